/*
 * Retrofit interface for the composer backend's GET endpoints. Each non-stub method fills the six
 * segments of DEFAULT_PATH (tenant, app version, cluster, locale, channel, region) and then
 * appends its own resource path and query parameters. Menu, menu profile, page label, tray and
 * properties calls return an Observable, while getPage returns a Single. The stub methods instead
 * take a complete address through @Url, which bypasses the segment template, or use the shorter
 * STUB_TRAY_PATH template; their return types are Observable, Single or a plain Call, so the
 * caller picks how the request is run.
 */
package com.accenture.avs.sdk.net.api;

import com.accenture.avs.sdk.data_layer.models.menu.MenuProfileResponse;
import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.data_layer.models.page.HomePage;
import com.accenture.avs.sdk.data_layer.models.response.PageLabelResponse;
import com.accenture.avs.sdk.data_layer.models.response.properties.PropertiesResponse;
import com.accenture.avs.sdk.data_layer.models.tray.TrayResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;
import rx.Single;

public interface ComposerService {

    String PATH_TENANT = "TENANT";
    String PATH_APPVERSION = "APPVERSION";
    String PATH_CLUSTER = "CLUSTER";
    String PATH_LOCALE = "LOCALE";
    String PATH_CHANNEL = "CHANNEL";
    String PATH_REGION = "REGION";

    String PARAM_PAGE_ID = "pageId";
    String PARAM_CONTENT_ID = "contentId";
    String PARAM_SCREEN_WIDTH = "screenWidth";
    String PARAM_MAX_RESULTS = "maxResults";
    String PARAM_FROM = "from";
    String PARAM_TO = "to";
    String PARAM_ORDER_BY = "orderBy";
    String PARAM_SORT_DIRECTION = "sortDirection";
    String PARAM_SORT_ORDER = "sortOrder";

    String PARAM_FILTER_FPB_RATING = "dFilter_fpb_rating";
    String PARAM_FILTER_FPB_RATING_DEFAULT_VALUE = "Y";

    String GET_MENU_PROFILE_PATH = "/USER/GETMENUPROFILE";
    String GET_PAGE_LABEL_PATH = "/USER/GETPAGELABEL";
    String PROPERTIES_PATH = "/config/properties";

    /**
     * Expands to "/{TENANT}/{APPVERSION}/{CLUSTER}/{LOCALE}/{CHANNEL}/{REGION}", with no trailing
     * slash, so every suffix appended to it decides whether a separator follows REGION.
     */
    String DEFAULT_PATH = "/{" + PATH_TENANT + "}/{" + PATH_APPVERSION + "}/{" + PATH_CLUSTER + "}/{" + PATH_LOCALE + "}/{" + PATH_CHANNEL + "}/{" + PATH_REGION + "}";
    /**
     * Fixed segment values for stub addresses; together with MENU_PATH, DEFAULT_STUB_MENU becomes
     * "/AGL/1.0/A/ENG/ANDROID/ALL/MENU/menu".
     */
    String DEFAULT_STUB_PAGE_PARAMS = "/" + "AGL" + "/" + "1.0" + "/" + "A" + "/" + "ENG" + "/" + "ANDROID" + "/" + "ALL";

    String MENU_PATH = "/MENU/menu";
    /**
     * Appended straight after {REGION} with no slash, so the pageId passed must start with "/" to
     * form its own segment: "/home" gives ".../ALL/home". Because it is bound with encoded = true,
     * Retrofit leaves slashes in the id unescaped.
     */
    String PAGE_PATH = "{ID}";
    /**
     * subType is joined directly to orchestration, so a value such as "/latest" becomes an extra
     * segment; both are bound encoded, so they can carry slashes.
     */
    String TRAY_PATH = "/{orchestration}{subType}";
    /**
     * Like PAGE_PATH, the tray value is joined to {REGION} without a separator and must bring its
     * own leading slash.
     */
    String STUB_TRAY_PATH = "{tray}";

    String DEFAULT_STUB_MENU = DEFAULT_STUB_PAGE_PARAMS + MENU_PATH;


    /*
        Menu
     */

    @GET(DEFAULT_PATH + MENU_PATH)
    Observable<MenuResponse> getMenu(@Path(PATH_TENANT) String tenant, @Path(PATH_APPVERSION) String appVersion, @Path(PATH_CLUSTER) String cluster,
            @Path(PATH_LOCALE) String locale, @Path(PATH_CHANNEL) String channel, @Path(PATH_REGION) String region, @Query("depth") int depth, @Query("nodeId") String nodeId);

    @GET(DEFAULT_PATH + GET_MENU_PROFILE_PATH)
    Observable<MenuProfileResponse> getMenuProfile(@Path(PATH_TENANT) String tenant, @Path(PATH_APPVERSION) String appVersion, @Path(PATH_CLUSTER) String cluster,
            @Path(PATH_LOCALE) String locale, @Path(PATH_CHANNEL) String channel, @Path(PATH_REGION) String region);


    /*
        Page
     */

    @GET(DEFAULT_PATH + PAGE_PATH)
    Single<HomePage> getPage(@Path(PATH_TENANT) String tenant, @Path(PATH_APPVERSION) String appVersion, @Path(PATH_CLUSTER) String cluster,
            @Path(PATH_LOCALE) String locale, @Path(PATH_CHANNEL) String channel, @Path(PATH_REGION) String region,
            @Path(value = "ID", encoded = true) String pageId, @Query("renderEngine") String renderEngine, @Query(PARAM_FROM) Integer from, @Query(PARAM_TO) Integer to);

    /**
     * contentId and screenWidth are primitive ints, so they are always sent. The Integer from, to
     * and maxResults parameters of getPage and getTray are left out of the query when they are
     * null.
     */
    @GET(DEFAULT_PATH + GET_PAGE_LABEL_PATH)
    Observable<PageLabelResponse> getPageLabel(@Path(PATH_TENANT) String tenant, @Path(PATH_APPVERSION) String appVersion, @Path(PATH_CLUSTER) String cluster,
            @Path(PATH_LOCALE) String locale, @Path(PATH_CHANNEL) String channel, @Path(PATH_REGION) String region,
            @Query(PARAM_PAGE_ID) String pageId, @Query(PARAM_CONTENT_ID) int contentId, @Query(PARAM_SCREEN_WIDTH) int screenWidth);


    /*
        Tray
     */

    @GET(DEFAULT_PATH + TRAY_PATH)
    Observable<TrayResponse> getTray(@Path(PATH_TENANT) String tenant, @Path(PATH_APPVERSION) String appVersion, @Path(PATH_CLUSTER) String cluster,
            @Path(PATH_LOCALE) String locale, @Path(PATH_CHANNEL) String channel, @Path(PATH_REGION) String region,
            @Path(value = "orchestration", encoded = true) String orchestration, @Path(value = "subType", encoded = true) String subType, @Query("dataSet") String dataSet,
            @Query("filters") String filters, @Query("ordering") String ordering, @Query(PARAM_MAX_RESULTS) Integer maxResults,
            @Query(PARAM_FROM) Integer from, @Query(PARAM_TO) Integer to);


    /*
        Other
     */

    @GET(DEFAULT_PATH + PROPERTIES_PATH)
    Observable<PropertiesResponse> getProperties(@Path(PATH_TENANT) String tenant, @Path(PATH_APPVERSION) String appVersion, @Path(PATH_CLUSTER) String cluster,
            @Path(PATH_LOCALE) String locale, @Path(PATH_CHANNEL) String channel, @Path(PATH_REGION) String region, @Query("deviceType") String deviceType);


    /*
        Stubs
     */
    @GET
    Observable<MenuResponse> getStubMenu(@Url String stub);

    /**
     * Same page model as getPage, but emitted as an Observable rather than a Single.
     */
    @GET
    Observable<HomePage> getStubPage(@Url String stub);

    /**
     * The three-argument overload below differs only in sending from and to instead of maxResults;
     * both take ints, so those values are always present in the query.
     */
    @GET
    Observable<TrayResponse> getStubTray(@Url String stub, @Query(PARAM_MAX_RESULTS) int size);

    @GET
    Observable<TrayResponse> getStubTray(@Url String stub, @Query(PARAM_FROM) int from, @Query(PARAM_TO) int to);

    /**
     * Builds the address from the segment template plus the tray suffix instead of taking a full
     * URL.
     */
    @GET(DEFAULT_PATH + STUB_TRAY_PATH)
    Observable<TrayResponse> getStubTray(@Path(PATH_TENANT) String tenant, @Path(PATH_APPVERSION) String appVersion, @Path(PATH_CLUSTER) String cluster,
            @Path(PATH_LOCALE) String locale, @Path(PATH_CHANNEL) String channel, @Path(PATH_REGION) String region,
            @Path(value = "tray", encoded = true) String tray);

    @GET
    Single<TrayResponse> getStubTray(@Url String stub);

    /**
     * Each map entry becomes a query parameter, so paging or filter keys can be chosen at run
     * time.
     */
    @GET
    Single<TrayResponse> getStubTray(@Url String stub, @QueryMap Map<String, Object> params);

    /**
     * Returns a Retrofit Call that the caller runs with execute or enqueue, without RxJava.
     */
    @GET
    Call<TrayResponse> getStubTrayCall(@Url String stub);

    @GET(DEFAULT_PATH + STUB_TRAY_PATH)
    Call<TrayResponse> getStubTrayCall(@Path(PATH_TENANT) String tenant, @Path(PATH_APPVERSION) String appVersion, @Path(PATH_CLUSTER) String cluster,
            @Path(PATH_LOCALE) String locale, @Path(PATH_CHANNEL) String channel, @Path(PATH_REGION) String region,
            @Path(value = "tray", encoded = true) String tray);

}
