package com.accenture.avs.sdk.data_layer.models.request;

import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.UserBO;

/**
 * Class with prepared requests that are needed from the SDK
 */

public final class RequestFactory {
    /**
     * Used whenever no language was given or it was given as an empty string, so every request
     * always carries a locale.
     */
    private static final String DEFAULT_LANGUAGE = "ENG";

    /**
     * The suffix is appended with no separator, so a suffix must bring its own leading underscore,
     * e.g. "_EMEA_ZA" gives "VIDEOPLAY_EMEA_ZA".
     */
    private static final String REGION_PREFIX = "VIDEOPLAY";
    private static final String DEFAULT_REGION_SUFFIX = "_EMEA_ZA";

    private final UserBO userBO;
    private final String deviceType;
    /**
     * Both stay null until setLocationInfo is called, and the defaults apply until then.
     */
    private String channelIdSuffix;
    private String language;

    public RequestFactory(UserBO userBO, boolean isForTablet) {
        this.userBO = userBO;
        // The device type is only sent by buildPropertiesRequest.
        deviceType = isForTablet ? "TABLET_ANDROID" : "ANDROID";
    }


    /**
     * Build simple request - use it only for request that does not need login
     *
     * @return correctly set base request
     */
    public BaseRequest buildSimpleRequest() {
        return getCommonSimpleRequestBuilder().build();
    }

    /**
     * Build simple request - use it for logged in users
     *
     * @return correctly set base request with login
     */
    public BaseRequest buildSimpleRequestLoggedIn() {
        // This runs after the common setup, so it overrides the login status read from userBO.
        return getCommonSimpleRequestBuilder().setLoggedIn(true).build();
    }

    /**
     * Build simple request - use it for anonymous users
     *
     * @return correctly set base request with login set to false
     */
    public BaseRequest buildSimpleRequestAnonymous() {
        return getCommonSimpleRequestBuilder().setLoggedIn(false).build();
    }

    /**
     * Build correctly set simple request builder based on current localization and login status
     *
     * @return correctly set simple request builder
     */
    private SimpleRequest.Builder getCommonSimpleRequestBuilder() {
        SimpleRequest.Builder builder = new SimpleRequest.Builder();
        setupCommonPathConfiguration(builder);
        return builder;
    }

    /**
     * Build request that needs cookie - use this method only in the case when you already have cookie(vcAcr)
     *
     * @param cookie cookie(vcAcr) that you have received before for same ipAddress
     * @return correctly set request that contain cookie and has configured builder
     */
    public CookieRequest buildCookieRequest(String cookie) {
        CookieRequest.Builder builder = new CookieRequest.Builder();
        setupCommonPathConfiguration(builder);
        builder.setIpAddress(cookie);
        return builder.build();
    }

    /**
     * Build a properties request
     */
    public PropertiesRequest buildPropertiesRequest() {
        PropertiesRequest.Builder builder = new PropertiesRequest.Builder();
        setupCommonPathConfiguration(builder);
        builder.setDeviceType(deviceType);
        return builder.build();
    }

    /**
     * Build a menu request
     */
    public MenuRequest buildMenuRequest(boolean isUserLoggedIn, String customCluster) {
        MenuRequest.Builder builder = new MenuRequest.Builder();
        setupCommonPathConfiguration(builder);
        // This explicit flag replaces the userBO login status set by the common setup, so it must
        // come after that step.
        builder.setLoggedIn(isUserLoggedIn);
        builder.setCustomCluster(customCluster);
        return builder.build();
    }

    /**
     * Build a page request
     */
    public PageRequest buildPageRequest(String pageId) {
        PageRequest.Builder builder = new PageRequest.Builder();
        setupCommonPathConfiguration(builder);
        builder.setPageId(pageId);
        return builder.build();
    }

    /**
     * Build new tray request
     */
    public BaseRequest buildTrayRequest() {
        return buildSimpleRequest();
    }

    /**
     * Get agl path without query so that it can be compared with path from server
     *
     * @return path that can be compared to server path
     */
    public String getAglPath() {
        // A new request is built on each call, so the path reflects the current location info.
        return buildSimpleRequest().getAglPath();
    }


    /**
     * A null or empty argument falls back to the default. Only requests built after this call are
     * affected.
     */
    public void setLocationInfo(String channelIdSuffix, String language) {
        this.channelIdSuffix = channelIdSuffix;
        this.language = language;
    }

    /**
     * Setup common configuration to the path
     *
     * @param builder the request builder that is going to be used
     */
    private void setupCommonPathConfiguration(BaseRequest.Builder builder) {
        // This sets the default login status, which callers may override after this method
        // returns.
        builder.setLoggedIn(userBO.isLoggedIn());
        String currentLanguage = getLanguageForRequest();
        if (!TextUtils.isEmpty(currentLanguage)) {
            builder.setLocale(currentLanguage);
        }
        String currentRegion = getRegionForRequest();
        if (!TextUtils.isEmpty(currentRegion)) {
            builder.setRegion(currentRegion);
        }
    }

    /**
     * @return the expected region for the current/last localization
     */
    public String getRegionForRequest() {
        // With no suffix this gives "VIDEOPLAY_EMEA_ZA", and with suffix "_X" it gives
        // "VIDEOPLAY_X".
        return REGION_PREFIX + (TextUtils.isEmpty(channelIdSuffix) ? DEFAULT_REGION_SUFFIX : channelIdSuffix);
    }

    /**
     * @return the expected language for the current/last localization
     */
    private String getLanguageForRequest() {
        return TextUtils.isEmpty(language) ? DEFAULT_LANGUAGE : language;
    }

}
