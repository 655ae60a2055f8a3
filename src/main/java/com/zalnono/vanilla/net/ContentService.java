/*
 * Declares the Retrofit endpoints for catalogue content, playback rights, purchases, data bundles,
 * downloads, live channels and push registration. A Retrofit instance built elsewhere turns each
 * method into an HTTP call. Relative URLs take three shapes built from the constants below: one
 * pre-built {AGL} prefix, six separate path segments, or the fixed "/AVS/besc?action=" endpoint
 * with the action name baked into the URL. Most methods return an RxJava 1 Single or Observable,
 * which makes the request when subscribed. getCdnSync instead returns a Call for blocking use. The
 * interface holds no state beyond its constants.
 */
package com.zalnono.vanilla.net;

import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.request.body.PurchaseValidation;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.data_layer.models.response.cdn.CdnResponse;
import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetailsResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseHistoryResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseResponse;
import com.zalnono.vanilla.net.model.bundles.BundledProductResponse;
import com.zalnono.vanilla.net.model.bundles.DataBalanceResponse;
import com.zalnono.vanilla.net.model.bundles.DataBundleDetailsResponse;
import com.zalnono.vanilla.net.model.bundles.DataBundleNoPinPurchase;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchase;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchaseResponse;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchaseUpdate;
import com.zalnono.vanilla.net.model.bundles.DataChildAccountsResponse;
import com.zalnono.vanilla.net.model.cloud_messages.PushNotificationsDetailsRequest;
import com.zalnono.vanilla.net.model.cloud_messages.PushNotificationsDetailsResponse;
import com.zalnono.vanilla.net.model.cloud_messages.PushNotificationsRegistrationRequest;
import com.zalnono.vanilla.net.model.content.ContentListResponse;
import com.zalnono.vanilla.net.model.content.GetPriceResponse;
import com.zalnono.vanilla.net.model.content.StopContentResponse;
import com.zalnono.vanilla.net.model.content.details.AggregatedContentDetailResponse;
import com.zalnono.vanilla.net.model.content.details.ContentDetailResponse;
import com.zalnono.vanilla.net.model.content.download.DownloadDelete;
import com.zalnono.vanilla.net.model.content.download.DownloadInit;
import com.zalnono.vanilla.net.model.content.rights.AggregatedContentRightsResponse;
import com.zalnono.vanilla.net.model.search.LiveChannelListResponse;
import com.zalnono.vanilla.net.model.subscriptions.ProductWithPackagesResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;
import rx.Single;

/**
 * Interface fields are implicitly public static final, so these names are compile-time constants
 * that can be used inside annotations; a placeholder constant must keep matching the {NAME} in its
 * URL template, or Retrofit rejects the method.
 */
public interface ContentService {

    String STOP_CONTENT = "StopContent";
    String PATH_AGL = "AGL";
    String PATH_TENANT = "TENANT";
    String PATH_APPVERSION = "APPVERSION";
    String PATH_CLUSTER = "CLUSTER";
    String PATH_LOCALE = "LOCALE";
    String PATH_CHANNEL = "CHANNEL";
    String PATH_REGION = "REGION";
    String AGL_REQUEST = "/{" + PATH_TENANT + "}/{" + PATH_APPVERSION + "}/{" + PATH_CLUSTER + "}/{" + PATH_LOCALE + "}/{" + PATH_CHANNEL + "}/{" + PATH_REGION + "}";
    String AGL_REQUEST_NEW = "{" + PATH_AGL + "}";
    String AS_JSON = "asJson";
    String PURCHASE = "/USER/PURCHASE";
    String VALIDATE_PURCHASE = "/USER/VALIDATEPURCHASE";
    String USER_PURCHASE_DATA = "/USER/PURCHASEDATA";
    String USER_PIN = "userPin";
    String CHANNEL = "channel";
    String STOP = "stop";
    String DELTA = "delta";
    String PUSH_NOTIFICATIONS_REGISTRATION = "/USER/PUSHNOTIFICATIONSREGISTRATION";
    String PUSH_NOTIFICATION_DETAILS = "/USER/PUSHNOTIFICATIONDETAILS";
    String BESC_REQUEST = "/AVS/besc?action=";
    String AGGREGATED_CONTENT_RIGHTS = "CheckAggregatedContentRights";
    String REQUIRED_JSON = "reqJSON";
    String BUNDLE_CONTENT_ID = "bundleContentId";
    String CHECK_CONTENT_RIGHTS = "CheckContentRights";
    String CONTENT_ID = "contentId";
    String TYPE = "type";
    String USER_GET_CDN = "/USER/GETCDN";
    String SIZE = "size";
    String SKIP_INF_SPAN = "skipInfSpan";
    String LANGUAGE = "lang";
    String CATEGORY_ID = "catToRetrieve";
    /**
     * Starts with "&", so it only makes sense right after an action name appended to BESC_REQUEST.
     */
    String CHANNEL_ANDROID = "&channel=ANDROID";
    String CONTENT_DETAIL_PATH = "/CONTENT/DETAIL/VOD/{" + CONTENT_ID + "}";
    String GET_CONTENT_LIST = "GetContentList";
    String CONTENT_RIGHTS = "/CONTENT/RIGHTS/{" + CONTENT_ID + "}";
    String USER_GET_DATA_BALANCE = "/USER/GETDATABALANCE";
    String TENANT = "tenant";
    String USER_COMBINED_PURCHASE_HISTORY = "/USER/COMBINEDPURCHASEHISTORY";
    String TENANT_PATH = "/DCQ/templates/";
    String CONTENT_DCQ_DETAIL_VOD = "/CONTENT/DCQ/DETAIL/VOD";
    String IS_DOWNLOAD = "isDownload";
    String QUALITY = "quality";
    String IS_VLC = "isVlc";
    String DEVICE_ID = "deviceId";
    String DEVICE_ID_TYPE = "deviceIdType";
    String ORDER_BY = "orderBy";
    String SORT_ORDER = "sortOrder";
    String ID = "id";
    String IS_FIRST = "isFirst";
    String PRICE = "price";
    String CONTENT_PRICE = "/CONTENT/PRICE";
    String CONTENT_BUNDLE_DETAIL = "/CONTENT/BUNDLE/DETAIL/{bundleContentId}";
    String USER_CHILD_ACCOUNTS = "/USER/CHILDACCOUNTS";
    String CP_ID = "cp_id";
    String CONTENT_GOB_DETAIL = "/CONTENT/GOB/DETAIL/{" + CONTENT_ID + "}";
    String DOWNLOAD_INIT = "/USER/DOWNLOAD/INIT";
    String DOWNLOAD_DELETE = "/USER/DOWNLOAD/DELETE";
    String LIVE_GET_CHANNEL_LIST = "/LIVE/GETCHANNELLIST";
    String REGION_ID = "regionId";
    String FROM = "from";
    String GET_LIVE_CHANNEL_LIST = "GetLiveChannelList";
    String DELTA_TRESHOLD = "deltaThreshold";
    String VIDEO_DURATION = "videoDuration";
    String NOTIFY_DOWNLOAD = "NotifyDownload";
    /**
     * PD holds the same query name; notifyDownload refers to PUSH_DOWNLOAD.
     */
    String PUSH_DOWNLOAD = "pd";
    String PD = "pd";
    String ITEM_NAME = "itemName";
    String ITEM_TYPE = "itemType";
    String BUNDLE_ID = "bundleId";
    String CONTENT_GET_PRODUCT_BY_CONTENT = "/CONTENT/GETPRODUCTBYCONTENT";
    String GET_BUNDLE_PRODUCT_PRICING = "/GETBUNDLEPRODUCTPRICING";
    String GET_PRODUCT_WITH_PACKAGES = "/GetProductWithPackages";
    String QUERY_SOLUTION_OFFER_IDS = "solutionOfferIds";
    String USER_UPDATE_DATA_PURCHASE_RECORD = "/USER/UPDATEDATAPURCHASERECORD";
    String CHILD_PROFILE_ID = "childProfileId";
    String BOOKMARK = "bookmark";
    String DATA_BUNDLE_DETAILS = "/DATA/BUNDLE/DETAILS";
    String TECHNICAL_PACKAGES = "technicalPackages";
    /**
     * Same value as QUERY_SOLUTION_OFFER_IDS; getProductWithPackages uses this one.
     */
    String SOLUTION_OFFER_IDS = "solutionOfferIds";

    /**
     * Posts the Purchase body on the single prefix and emits the PurchaseResponse through an
     * Observable; the explicit Content-Type sets the body's media type instead of leaving it to
     * the converter.
     */
    @Headers("Content-Type: application/json")
    @POST(AGL_REQUEST_NEW + PURCHASE)
    Observable<PurchaseResponse> purchase(@Path(value = PATH_AGL, encoded = true) String path, @Body Purchase purchase);

    @POST(AGL_REQUEST_NEW + VALIDATE_PURCHASE)
    Observable<PurchaseResponse> validatePurchase(@Path(value = PATH_AGL, encoded = true) String path, @Body PurchaseValidation purchaseValidation);

    @Headers("Content-Type: application/json")
    @POST(AGL_REQUEST + USER_PURCHASE_DATA)
    Single<DataBundlePurchaseResponse> purchaseData(@Path(PATH_TENANT) String tenant,
                                                    @Path(PATH_APPVERSION) String appVersion,
                                                    @Path(PATH_CLUSTER) String cluster,
                                                    @Path(PATH_LOCALE) String locale,
                                                    @Path(PATH_CHANNEL) String channel,
                                                    @Path(PATH_REGION) String region,
                                                    @Body DataBundlePurchase dataBundlePurchase);


    /**
     * Same URL and headers as purchaseData; the two requests differ only in the serialized body,
     * DataBundleNoPinPurchase versus DataBundlePurchase.
     */
    @Headers("Content-Type: application/json")
    @POST(AGL_REQUEST + USER_PURCHASE_DATA)
    Single<DataBundlePurchaseResponse> noPinPurchaseData(@Path(PATH_TENANT) String tenant,
                                                    @Path(PATH_APPVERSION) String appVersion,
                                                    @Path(PATH_CLUSTER) String cluster,
                                                    @Path(PATH_LOCALE) String locale,
                                                    @Path(PATH_CHANNEL) String channel,
                                                    @Path(PATH_REGION) String region,
                                                    @Body DataBundleNoPinPurchase dataBundleNoPinPurchase);


    /**
     * Action and channel are already in the URL, so categoryId and the map entries are appended,
     * e.g. categoryId 12 with map {size=20} gives
     * "/AVS/besc?action=GetContentList&channel=ANDROID&catToRetrieve=12&size=20"; entries follow
     * the map's iteration order, and Retrofit rejects null keys or values.
     */
    @GET(BESC_REQUEST + GET_CONTENT_LIST + CHANNEL_ANDROID)
    Single<ContentListResponse> getContentList(@Query(CATEGORY_ID) int categoryId, @QueryMap Map<String, Object> additionalParams);

    /**
     * contentId fills the {contentId} segment, e.g. 501 gives "<prefix>/CONTENT/DETAIL/VOD/501".
     */
    @GET(AGL_REQUEST_NEW + CONTENT_DETAIL_PATH)
    Single<ContentDetailResponse> getContentDetail(@Path(value = PATH_AGL, encoded = true) String path, @Path(CONTENT_ID) int contentId);

    @GET(AGL_REQUEST_NEW + CONTENT_RIGHTS)
    Single<AggregatedContentRightsResponse> getContentRights(@Path(value = PATH_AGL, encoded = true) String path, @Path(CONTENT_ID) int contentId, @Query(USER_PIN) String userPin, @QueryMap Map<String, String> optionalParams);

    /**
     * Unlike getContentList, the URL carries no fixed channel, so the caller supplies it;
     * requiredJson travels as one URL-encoded query value, not as a body.
     */
    @GET(BESC_REQUEST + AGGREGATED_CONTENT_RIGHTS)
    Single<AggregatedContentRightsResponse> getAggregatedContentRights(@Query(CHANNEL) String channel, @Query(REQUIRED_JSON) String requiredJson);

    /**
     * channel, contentId and type are appended as queries; the result is the SimpleResponse from
     * the imported package, not the app's own model.
     */
    @GET(BESC_REQUEST + CHECK_CONTENT_RIGHTS)
    Single<SimpleResponse> checkContentRights(@Query(CHANNEL) String channel, @Query(CONTENT_ID) int contentId, @Query(TYPE) String type);

    /**
     * Every parameter after the action name comes from the map, so the caller builds the whole
     * query, channel included.
     */
    @GET(BESC_REQUEST + STOP_CONTENT)
    Single<StopContentResponse> stopContent(@QueryMap Map<String, Object> params);

    /**
     * The Single form sends the request on subscription; getCdnSync hits the identical URL.
     */
    @GET(AGL_REQUEST_NEW + USER_GET_CDN)
    Single<CdnResponse> getCdn(@Path(value = PATH_AGL, encoded = true) String path, @QueryMap Map<String, Object> params);

    /**
     * Returns a Call that the caller runs with execute() on the current thread; a Call runs only
     * once, so clone() it to repeat.
     */
    @GET(AGL_REQUEST_NEW + USER_GET_CDN)
    Call<CdnResponse> getCdnSync(@Path(value = PATH_AGL, encoded = true) String path, @QueryMap Map<String, Object> params);

    /**
     * The tenant is sent twice: once as the first path segment and once, through tenant2, as the
     * tenant query; the two arguments are independent and not checked against each other.
     */
    @GET(AGL_REQUEST + USER_GET_DATA_BALANCE)
    Single<DataBalanceResponse> getDataBalance(@Path(PATH_TENANT) String tenant,
                                               @Path(PATH_APPVERSION) String appVersion,
                                               @Path(PATH_CLUSTER) String cluster,
                                               @Path(PATH_LOCALE) String locale,
                                               @Path(PATH_CHANNEL) String channel,
                                               @Path(PATH_REGION) String region,
                                               @Query(TENANT) String tenant2);

    /**
     * Same argument layout as getDataBalance, including the second tenant query, but against the
     * bundle-details path.
     */
    @GET(AGL_REQUEST + DATA_BUNDLE_DETAILS)
    Single<DataBundleDetailsResponse> getDataBundleDetails(@Path(PATH_TENANT) String tenant,
                                                           @Path(PATH_APPVERSION) String appVersion,
                                                           @Path(PATH_CLUSTER) String cluster,
                                                           @Path(PATH_LOCALE) String locale,
                                                           @Path(PATH_CHANNEL) String channel,
                                                           @Path(PATH_REGION) String region,
                                                           @Query(TENANT) String tenant2);

    /**
     * The Content-Type header sits on a GET with no body, so Retrofit sends it as a plain request
     * header; itemType is the only query.
     */
    @GET(AGL_REQUEST + USER_COMBINED_PURCHASE_HISTORY)
    @Headers("Content-Type: application/json")
    Single<PurchaseHistoryResponse> getCombinedPurchaseHistory(@Path(PATH_TENANT) String tenant,
                                                               @Path(PATH_APPVERSION) String appVersion,
                                                               @Path(PATH_CLUSTER) String cluster,
                                                               @Path(PATH_LOCALE) String locale,
                                                               @Path(PATH_CHANNEL) String channel,
                                                               @Path(PATH_REGION) String region,
                                                               @Query(ITEM_TYPE) String itemType);

    /**
     * contentId is a query here rather than a path segment, e.g. 501 and "en" give
     * "<prefix>/CONTENT/DCQ/DETAIL/VOD?contentId=501&lang=en".
     */
    @GET(AGL_REQUEST_NEW + CONTENT_DCQ_DETAIL_VOD)
    Single<AggregatedContentDetailResponse> getAggregatedContentDetail(@Path(value = PATH_AGL, encoded = true) String path,
                                                                       @Query(CONTENT_ID) int contentId,
                                                                       @Query(LANGUAGE) String language);

    @GET
    Single<ResponseBody> getSubtitles(@Url String url);

    /**
     * Returns the same AggregatedContentDetailResponse type as getAggregatedContentDetail and
     * getBundle, with the id as a path segment.
     */
    @GET(AGL_REQUEST_NEW + CONTENT_GOB_DETAIL)
    Single<AggregatedContentDetailResponse> getGroupOfBundle(@Path(value = PATH_AGL, encoded = true) String path, @Path(CONTENT_ID) int contentId);

    /**
     * The id goes into both the path and the query through two separate arguments, e.g. 77 and 77
     * give "<prefix>/CONTENT/BUNDLE/DETAIL/77?bundleContentId=77"; nothing forces them to be
     * equal.
     */
    @GET(AGL_REQUEST_NEW + CONTENT_BUNDLE_DETAIL)
    Single<AggregatedContentDetailResponse> getBundle(@Path(value = PATH_AGL, encoded = true) String path, @Path(BUNDLE_CONTENT_ID) int bundleContentId, @Query(BUNDLE_CONTENT_ID) int bundleContentId2);

    /**
     * As in getAggregatedContentRights, the request data travels as one JSON string in the reqJSON
     * query, but on the single-prefix path.
     */
    @GET(AGL_REQUEST_NEW + CONTENT_PRICE)
    Single<GetPriceResponse> getPrice(@Path(value = PATH_AGL, encoded = true) String path, @Query(REQUIRED_JSON) String requiredJson);

    /**
     * Needs only the six path segments; there is no query and no body.
     */
    @Headers("Content-Type: application/json")
    @GET(AGL_REQUEST + USER_CHILD_ACCOUNTS)
    Single<DataChildAccountsResponse> getUserChildAccounts(@Path(PATH_TENANT) String tenant,
                                                           @Path(PATH_APPVERSION) String appVersion,
                                                           @Path(PATH_CLUSTER) String cluster,
                                                           @Path(PATH_LOCALE) String locale,
                                                           @Path(PATH_CHANNEL) String channel,
                                                           @Path(PATH_REGION) String region);

    /**
     * The return type is the app's own SimpleResponse, written fully qualified because the
     * imported SimpleResponse has the same simple name; the map adds query parameters next to the
     * DownloadInit body.
     */
    @POST(AGL_REQUEST_NEW + DOWNLOAD_INIT)
    Single<com.zalnono.vanilla.net.model.content.download.SimpleResponse> initDownload(@Path(value = PATH_AGL, encoded = true) String path,
                                        @Body DownloadInit downloadInit,
                                        @QueryMap Map<String, String> map);

    /**
     * Java picks between the two overloads by argument types, here a String and an int; both hit
     * the same path but send different queries.
     */
    @GET(AGL_REQUEST_NEW + LIVE_GET_CHANNEL_LIST)
    Single<LiveChannelListResponse> getLiveChannelList(@Path(value = PATH_AGL, encoded = true) String path,
                                                       @Query(TECHNICAL_PACKAGES) String technicalPackages,
                                                       @Query(SIZE) int size);

    /**
     * size is a String here, so calls passing three Strings after the path land on this overload;
     * any null among regionId, from and size is left out of the query.
     */
    @GET(AGL_REQUEST_NEW + LIVE_GET_CHANNEL_LIST)
    Single<LiveChannelListResponse> getLiveChannelList(@Path(value = PATH_AGL, encoded = true) String path,
                                                       @Query(REGION_ID) String regionId,
                                                       @Query(FROM) String from,
                                                       @Query(SIZE) String size);

    /**
     * Posts the registration request on the six-segment prefix and returns the app's own
     * SimpleResponse.
     */
    @Headers("Content-Type: application/json")
    @POST(AGL_REQUEST + PUSH_NOTIFICATIONS_REGISTRATION)
    Single<com.zalnono.vanilla.net.model.content.download.SimpleResponse> pushNotificationsRegistration(@Path(PATH_TENANT) String tenant,
                                                         @Path(PATH_APPVERSION) String appVersion,
                                                         @Path(PATH_CLUSTER) String cluster,
                                                         @Path(PATH_LOCALE) String locale,
                                                         @Path(PATH_CHANNEL) String channel,
                                                         @Path(PATH_REGION) String region,
                                                         @Body PushNotificationsRegistrationRequest request);

    /**
     * Same prefix and header as the registration call, but returns a dedicated details response.
     */
    @Headers("Content-Type: application/json")
    @POST(AGL_REQUEST + PUSH_NOTIFICATION_DETAILS)
    Single<PushNotificationsDetailsResponse> pushNotificationsDetails(@Path(PATH_TENANT) String tenant,
                                                                      @Path(PATH_APPVERSION) String appVersion,
                                                                      @Path(PATH_CLUSTER) String cluster,
                                                                      @Path(PATH_LOCALE) String locale,
                                                                      @Path(PATH_CHANNEL) String channel,
                                                                      @Path(PATH_REGION) String region,
                                                                      @Body PushNotificationsDetailsRequest request);

    /**
     * contentId, type and channel are all queries, with the channel given by the caller rather
     * than fixed in the URL.
     */
    @GET(AGL_REQUEST_NEW + CONTENT_GET_PRODUCT_BY_CONTENT)
    Single<ProductDetailsResponse> getProductByContent(@Path(value = PATH_AGL, encoded = true) String path, @Query(CONTENT_ID) int contentId,
                                                        @Query(TYPE) String type, @Query(CHANNEL) String channel);

    /**
     * Every query comes from params; the path starts with "/" and follows the prefix directly,
     * without a USER or CONTENT segment.
     */
    @GET(AGL_REQUEST_NEW + GET_BUNDLE_PRODUCT_PRICING)
    Single<BundledProductResponse> getBundleProductPricing(@Path(value = PATH_AGL, encoded = true) String path,
                                                           @QueryMap Map<String, String> params);

    /**
     * solutionOfferIds is sent as a single query string, so the caller must join several ids into
     * that string.
     */
    @GET(AGL_REQUEST_NEW + GET_PRODUCT_WITH_PACKAGES)
    Single<ProductWithPackagesResponse> getProductWithPackages(@Path(value = PATH_AGL, encoded = true) String path,
                                                           @Query(SOLUTION_OFFER_IDS) String solutionOfferIds);

    /**
     * Counterpart of initDownload; posts a DownloadDelete body with no extra query parameters.
     */
    @POST(AGL_REQUEST_NEW + DOWNLOAD_DELETE)
    Single<com.zalnono.vanilla.net.model.content.download.SimpleResponse> deleteDownload(@Path(value = PATH_AGL, encoded = true) String path,
                                          @Body DownloadDelete downloadDelete);

    /**
     * Follows the purchaseData layout, with an explicit JSON Content-Type for the update body.
     */
    @Headers("Content-Type: application/json")
    @POST(AGL_REQUEST + USER_UPDATE_DATA_PURCHASE_RECORD)
    Single<com.zalnono.vanilla.net.model.content.download.SimpleResponse> updateDataPurchaseRecord(@Path(PATH_TENANT) String tenant,
                                                                   @Path(PATH_APPVERSION) String appVersion,
                                                                   @Path(PATH_CLUSTER) String cluster,
                                                                   @Path(PATH_LOCALE) String locale,
                                                                   @Path(PATH_CHANNEL) String channel,
                                                                   @Path(PATH_REGION) String region,
                                                                   @Body DataBundlePurchaseUpdate dataBundlePurchaseUpdate);

    /**
     * Action and channel are fixed in the URL; contentId, delta and stop are passed as Strings,
     * and pushDownload is a boxed Integer, so null drops the pd query entirely.
     */
    @GET(BESC_REQUEST + NOTIFY_DOWNLOAD + CHANNEL_ANDROID)
    Single<com.zalnono.vanilla.net.model.content.download.SimpleResponse> notifyDownload(@Query(CONTENT_ID) String strContentId,
                                          @Query(TYPE) String type,
                                          @Query(DELTA) String strDelta,
                                          @Query(STOP) String strStop,
                                          @Query(PUSH_DOWNLOAD) Integer pushDownload);
}
