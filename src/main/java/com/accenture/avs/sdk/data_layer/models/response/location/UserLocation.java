package com.accenture.avs.sdk.data_layer.models.response.location;

/**
 * User location related data.
 */
public final class UserLocation {
    /**
     * Detected country ISO code.
     */
    public String detectedIsoCode;

    /**
     * Registered country ISO code.
     */
    public String countryIsoCode;

    /**
     * Registered country name.
     */
    public String countryName;

    /**
     * Currency ISO code related to the countryIsoCode.
     */
    public String currencyCode;

    /**
     * Language ISO code.
     */
    public String languageIsoCode;

    /**
     * Language name.
     */
    public String language;

    /**
     * Channel id suffix.
     */
    public String channelIdSuffix;


    /**
     * Builds a readable summary of all fields; any unset field prints as the text null.
     */
    @Override
    public String toString(){
        return "detectedIsoCode" + detectedIsoCode +
                ",  countryIsoCode: " + countryIsoCode +
                ", channelIdSuffix: " + channelIdSuffix +
                ", countryName: " + countryName +
                ", currencyCode: " + currencyCode +
                ", languageIsoCode: " + languageIsoCode +
                ", language: " + language;
    }
}
