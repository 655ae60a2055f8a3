/*
 * Holds one country's locale settings: ISO codes, name, dial code, language and currency details,
 * and an IP string. Instances come from the constructor, from getDefault, or from Gson filling
 * fields by name inside CountryResponse, where absent keys leave fields null. The getters pass
 * each value through optString, so callers get an empty string instead of null. toString prints
 * the raw fields.
 */
package com.zalnono.vanilla.net.model.locale;

public final class Country {
    /**
     * Filler for every field that getDefault has no specific value for.
     */
    private static final String DEFAULT = "default";
    public static final String DEFAULT_COUNTRY_ISO_CODE = "ZA";
    public static final String DEFAULT_COUNTRY_NAME = "RESET TO DEFAULT: ";
    public static final String DEFAULT_DETECTED_ISO_CODE = "ZA";
    private static final String DEFAULT_LANGUAGE = "ENG";
    private static final String DEFAULT_LANGUAGE_ISO_CODE = "en";

    private String detectedIsoCode;
    private String countryIsoCode;
    private String channelIdSuffix;
    private String countryName;
    private String dialCode;
    private String language;
    private String languageIsoCode;
    private String currencyCode;
    private String currency;
    private String currencySymbol;
    private String decimalPlaces;
    private String countryIP;

    /**
     * The arguments take currency before currencyCode, which is not the field order, so callers
     * must pass them in argument order.
     */
    public Country(final String detectedIsoCode, final String countryIsoCode,
                   final String channelIdSuffix, final String countryName, final String dialCode,
                   final String language, final String languageIsoCode, final String currency,
                   final String currencyCode, final String currencySymbol, final String decimalPlaces,
                   final String countryIP) {
        this.detectedIsoCode = detectedIsoCode;
        this.countryIsoCode = countryIsoCode;
        this.channelIdSuffix = channelIdSuffix;
        this.countryName = countryName;
        this.dialCode = dialCode;
        this.language = language;
        this.languageIsoCode = languageIsoCode;
        this.currencyCode = currencyCode;
        this.currency = currency;
        this.currencySymbol = currencySymbol;
        this.decimalPlaces = decimalPlaces;
        this.countryIP = countryIP;
    }

    public String getCountryName() {
        return optString(countryName);
    }

    public String getDetectedIsoCode() {
        return optString(detectedIsoCode);
    }

    public String getCountryIsoCode() {
        return optString(countryIsoCode);
    }

    public String getLanguage() {
        return optString(language);
    }

    public String getLanguageIsoCode() {
        return optString(languageIsoCode);
    }

    public String getCountryIP() {
        return optString(countryIP);
    }

    public String getDialCode() {
        return optString(dialCode);
    }

    public String getCurrencySymbol() {
        return optString(currencySymbol);
    }

    @Override
    public String toString() {
        // Uses the raw fields, so a null value prints as null here even though the getters would
        // return an empty string.
        return "Country { "
                + "detectedIsoCode='" + detectedIsoCode + '\''
                + ", countryIsoCode='" + countryIsoCode + '\''
                + ", channelIdSuffix='" + channelIdSuffix + '\''
                + ", countryName='" + countryName + '\''
                + ", dialCode='" + dialCode + '\''
                + ", language='" + language + '\''
                + ", languageIsoCode='" + languageIsoCode + '\''
                + ", currencyCode='" + currencyCode + '\''
                + ", currency='" + currency + '\''
                + ", currencySymbol='" + currencySymbol + '\''
                + ", decimalPlaces='" + decimalPlaces + '\''
                + ", countryIP='" + countryIP + '\''
                + '}';
    }


    /**
     * Builds a placeholder country whose name is DEFAULT_COUNTRY_NAME and whose language is ENG
     * with ISO code en. The other nine fields hold the literal default, and the ZA constants are
     * not used here.
     */
    public static Country getDefault() {
        return new Country(DEFAULT, DEFAULT, DEFAULT, DEFAULT_COUNTRY_NAME,
						   DEFAULT, DEFAULT_LANGUAGE, DEFAULT_LANGUAGE_ISO_CODE, DEFAULT, DEFAULT,
						   DEFAULT, DEFAULT, DEFAULT);
    }

    /**
     * Maps null to an empty string and returns anything else unchanged, including an empty string.
     */
    private static String optString(final String str) {
        return null == str ? "" : str;
    }
}
