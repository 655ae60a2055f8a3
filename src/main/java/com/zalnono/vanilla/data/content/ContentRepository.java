/*
 * Implements ContentDataSource by turning each call into one ContentService request. Request
 * context comes from the RequestFactory at call time. Most methods read the agl path, channel or
 * locale, and the data-bundle, purchase-history and push-notification methods pass tenant, app
 * version, cluster, locale, channel and region. Two helpers build JSON bodies from variant lists:
 * one with each variant's cp id for rights, and one with each solution offer's so id for pricing.
 * Nothing is cached between calls, and both collaborators are final and set once in the
 * constructor.
 */
package com.zalnono.vanilla.data.content;

import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetailsResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseHistoryResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseResponse;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.SolutionOffer;
import com.zalnono.vanilla.net.ContentService;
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
import com.zalnono.vanilla.net.model.content.download.SimpleResponse;
import com.zalnono.vanilla.net.model.content.rights.AggregatedContentRightsResponse;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.common.collect.Iterables;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;

public class ContentRepository implements ContentDataSource {
    /**
     * Sent as an extra final argument, in addition to the request's own tenant, by
     * getDataBundleDetails and getDataBalance.
     */
    private static final String DEFAULT_TENANT = "tenant_1";
    /**
     * JSON keys used by the two body builders: the list keys wrap the arrays, and so_id and cp_id
     * name each entry's single field.
     */
    private static final String KEY_SOLUTION_OFFER_LIST = "solutionOfferList";
    private static final String KEY_VARIANTS_LIST = "variantsList";
    private static final String KEY_SO_ID = "so_id";
    private static final String KEY_CP_ID = "cp_id";

    private final ContentService service;
    private final RequestFactory requestFactory;

    /**
     * Both collaborators are needed. Every method calls service, and every method except
     * getContentList and stopContent also reads requestFactory; neither is null-checked.
     */
    public ContentRepository(ContentService service, RequestFactory requestFactory) {
        this.service = service;
        this.requestFactory = requestFactory;
    }

    @Override
    public Single<AggregatedContentDetailResponse> getAggregatedContentDetail(int contentId, boolean ageLimitPIN) {
        // Takes the channel from a freshly built simple request and delegates to the
        // three-argument overload, which builds a second request of its own.
        return getAggregatedContentDetail(contentId, requestFactory.buildSimpleRequest().getChannel(), ageLimitPIN);
    }

    @Override
    public Single<AggregatedContentDetailResponse> getAggregatedContentDetail(int contentId, String channel, boolean ageLimitPIN) {
        // The caller's channel is set on this request before its agl path and locale are read for
        // the service call.
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();

        baseRequest.setChannel(channel);

        return service.getAggregatedContentDetail(baseRequest.getAglPath(), contentId, baseRequest.getLocale());
    }

    @Override
    public Observable<PurchaseResponse> purchase(Purchase purchase) {
        // Posts the purchase body under the factory's agl path and returns the service's
        // Observable as it is.
        String aglPath = requestFactory.getAglPath();
        return service.purchase(aglPath, purchase);
    }

    @Override
    public Single<AggregatedContentRightsResponse> getAggregatedContentRights(List<? extends IVariant> listVariant) {
        // Unlike most calls here, this one reaches the service by channel rather than by agl path,
        // with the cp-id body built by getCpIdsAsJson.
        String channel = requestFactory.buildSimpleRequest().getChannel();
        String strABody = getCpIdsAsJson(listVariant);
        return service.getAggregatedContentRights(channel, strABody);
    }

    @Override
    public Single<ContentDetailResponse> getContentDetail(int contentId) {
        String aglPath = requestFactory.getAglPath();
        return service.getContentDetail(aglPath, contentId);
    }

    @Override
    public Single<AggregatedContentRightsResponse> getContentRights(int contentId, String channel, boolean ageLimitPIN) {
        String aglPath = requestFactory.getAglPath();
        // pd=1 is added only when the age-limit PIN flag is set; otherwise an empty query map is
        // sent.
        HashMap<String, String> queryStrings = new HashMap<>();
        if (ageLimitPIN) {
            queryStrings.put("pd", "1");
        }

        return service.getContentRights(aglPath, contentId, channel, queryStrings);
    }

    @Override
    public Single<BundledProductResponse> getBundleProductPricing(Map<String, String> queryStrings) {
        String aglPath = requestFactory.getAglPath();
        return service.getBundleProductPricing(aglPath, queryStrings);
    }

    /**
     * Builds {"variantsList":[{"cp_id":...},...]} with one entry per variant in list order. An
     * empty list gives {"variantsList":[]}, and a null list is rejected by Guava's
     * Iterables.transform before any JSON is built.
     */
    private String getCpIdsAsJson(List<? extends IVariant> listVariant) {
        // transform returns a lazy view, so each variant's getCpId runs while the loop below walks
        // the iterator, once per element.
        Iterator<JsonObject> variantsIterator = Iterables.transform(listVariant, solutionOffer -> {
            JsonObject solutionOfferJson = new JsonObject();
            solutionOfferJson.addProperty(KEY_CP_ID, solutionOffer.getCpId());
            return solutionOfferJson;
        }).iterator();

        JsonArray variantsArray = new JsonArray();
        while (variantsIterator.hasNext()) {
            variantsArray.add(variantsIterator.next());
        }

        JsonObject json = new JsonObject();
        json.add(KEY_VARIANTS_LIST, variantsArray);
        return json.toString();
    }

    @Override
    public Single<AggregatedContentDetailResponse> getBundleDetail(int bundleId) {
        String path = requestFactory.getAglPath();
        // The bundle id fills both id arguments of the service's getBundle call.
        return service.getBundle(path, bundleId, bundleId);
    }

    @Override
    public Single<AggregatedContentDetailResponse> getGroupOfBundleDetail(int groupId) {
        String path = requestFactory.getAglPath();
        return service.getGroupOfBundle(path, groupId);
    }

    @Override
    public Single<ProductDetailsResponse> getProductByContent(int contentId, String purchaseType) {
        // Agl path and channel are both read from this one request object.
        BaseRequest simpleRequest = requestFactory.buildSimpleRequest();
        String aglPath = simpleRequest.getAglPath();
        String channel = simpleRequest.getChannel();
        return service.getProductByContent(aglPath, contentId, purchaseType, channel);
    }

    @Override
    public Single<ContentListResponse> getContentList(int contentId, Map<String, Object> params) {
        // No request-factory values are used here; params goes to the service as given.
        return service.getContentList(contentId, params);
    }

    @Override
    public Single<DataBundleDetailsResponse> getDataBundleDetails() {
        // The same six request fields are passed in this order by every data-bundle,
        // purchase-history and push method below, and DEFAULT_TENANT follows them here as a
        // seventh argument.
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();

        return service.getDataBundleDetails(
                baseRequest.getTenant(),
                baseRequest.getAppVersion(),
                baseRequest.getCluster(),
                baseRequest.getLocale(),
                baseRequest.getChannel(),
                baseRequest.getRegion(),
                DEFAULT_TENANT
        );
    }

    @Override
    public Single<DataBundlePurchaseResponse> purchaseData(DataBundlePurchase purchase) {
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        // The six request fields are followed by the purchase body.
        return service.purchaseData(
                baseRequest.getTenant(),
                baseRequest.getAppVersion(),
                baseRequest.getCluster(),
                baseRequest.getLocale(),
                baseRequest.getChannel(),
                baseRequest.getRegion(),
                purchase
        );
    }

    @Override
    public Single<DataBundlePurchaseResponse> noPinPurchaseData(DataBundleNoPinPurchase purchase) {
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        return service.noPinPurchaseData(
                baseRequest.getTenant(),
                baseRequest.getAppVersion(),
                baseRequest.getCluster(),
                baseRequest.getLocale(),
                baseRequest.getChannel(),
                baseRequest.getRegion(),
                purchase
        );
    }

    @Override
    public Single<SimpleResponse> updateDataPurchaseRecord(DataBundlePurchaseUpdate updatePurchaseRecord) {
        // The six request fields are followed by the record update body.
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        return service.updateDataPurchaseRecord(
                baseRequest.getTenant(),
                baseRequest.getAppVersion(),
                baseRequest.getCluster(),
                baseRequest.getLocale(),
                baseRequest.getChannel(),
                baseRequest.getRegion(),
                updatePurchaseRecord
        );
    }

    @Override
    public Single<PurchaseHistoryResponse> getCombinedPurchaseHistory(String type) {
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        return service.getCombinedPurchaseHistory(
                baseRequest.getTenant(),
                baseRequest.getAppVersion(),
                baseRequest.getCluster(),
                baseRequest.getLocale(),
                baseRequest.getChannel(),
                baseRequest.getRegion(),
                type
        );
    }

    @Override
    public Single<DataBalanceResponse> getDataBalance() {
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        // Like getDataBundleDetails, this passes DEFAULT_TENANT after the six request fields.
        return service.getDataBalance(
                baseRequest.getTenant(),
                baseRequest.getAppVersion(),
                baseRequest.getCluster(),
                baseRequest.getLocale(),
                baseRequest.getChannel(),
                baseRequest.getRegion(),
                DEFAULT_TENANT
        );
    }

    @Override
    public Single<StopContentResponse> stopContent(int deltaThreshold, Map<String, Object> params) {
        // Writes into the caller's map, so a reused map keeps deltaThreshold afterwards, and an
        // unmodifiable map makes this throw UnsupportedOperationException.
        params.put("deltaThreshold", deltaThreshold);
        return service.stopContent(params);
    }

    @Override
    public Single<DataChildAccountsResponse> getUserChildAccounts() {
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        // This is the only call with the six request fields that passes no further argument after
        // region.
        return service.getUserChildAccounts(
                baseRequest.getTenant(),
                baseRequest.getAppVersion(),
                baseRequest.getCluster(),
                baseRequest.getLocale(),
                baseRequest.getChannel(),
                baseRequest.getRegion()
        );
    }

    @Override
    public Single<SimpleResponse> pushNotificationsRegistration(PushNotificationsRegistrationRequest registrationRequest) {
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        // The registration request follows the six request fields as the body.
        return service.pushNotificationsRegistration(
                baseRequest.getTenant(),
                baseRequest.getAppVersion(),
                baseRequest.getCluster(),
                baseRequest.getLocale(),
                baseRequest.getChannel(),
                baseRequest.getRegion(),
                registrationRequest
        );
    }

    @Override
    public Single<PushNotificationsDetailsResponse> pushNotificationsDetails(PushNotificationsDetailsRequest registrationRequest) {
        BaseRequest baseRequest = requestFactory.buildSimpleRequest();
        return service.pushNotificationsDetails(
                baseRequest.getTenant(),
                baseRequest.getAppVersion(),
                baseRequest.getCluster(),
                baseRequest.getLocale(),
                baseRequest.getChannel(),
                baseRequest.getRegion(),
                registrationRequest
        );
    }

    @Override
    public Single<GetPriceResponse> getPrice(List<? extends IVariant> listVariant) {
        // Pricing is addressed by agl path, with a body that lists solution-offer ids.
        String aglPath = requestFactory.getAglPath();
        String strABody = getSoIdsAsJson(listVariant);
        return service.getPrice(aglPath, strABody);
    }

    /**
     * Prices only the first variant's offers. If that variant holds offers with so ids 5 and 7,
     * the body is {"solutionOfferList":[{"so_id":5},{"so_id":7}]}, and later variants add nothing.
     */
    private String getSoIdsAsJson(List<? extends IVariant> listVariant) {
        // A null or empty variant list is replaced by an empty list, which gives
        // {"solutionOfferList":[]} instead of an exception.
        List<? extends SolutionOffer> solutionOffers = (CollectionUtils.isEmpty(listVariant) ? Collections.<SolutionOffer>emptyList() : listVariant.get(0).getSolutionOfferList());

        Iterator<JsonObject> variantsIterator = Iterables.transform(solutionOffers, solutionOffer -> {
            JsonObject solutionOfferJson = new JsonObject();
            solutionOfferJson.addProperty(KEY_SO_ID, solutionOffer.getSoId());
            return solutionOfferJson;
        }).iterator();

        JsonArray variantsArray = new JsonArray();
        while (variantsIterator.hasNext()) {
            variantsArray.add(variantsIterator.next());
        }

        JsonObject json = new JsonObject();
        json.add(KEY_SOLUTION_OFFER_LIST, variantsArray);
        return json.toString();
    }
}
