/*
 * Contract for content, rights, pricing, purchase, data-bundle and push-notification calls, each
 * answered asynchronously through RxJava. Every method returns a Single that emits one response or
 * an error, except purchase, which returns an Observable. ContentRepository implements it: it
 * takes request values such as agl path, channel and locale from a RequestFactory and forwards
 * each call to a ContentService.
 */
package com.zalnono.vanilla.data.content;

import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetailsResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseHistoryResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseResponse;
import com.accenture.avs.sdk.objects.IVariant;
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

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;

public interface ContentDataSource {
    Single<ContentDetailResponse> getContentDetail(int contentId);

    /**
     * Form with an explicit channel; the two-argument overload below lets the implementation
     * supply the channel from its current request.
     */
    Single<AggregatedContentDetailResponse> getAggregatedContentDetail(int contentId, String channel, boolean ageLimitPIN);

    Single<AggregatedContentDetailResponse> getAggregatedContentDetail(int contentId, boolean ageLimitPIN);

    Single<AggregatedContentDetailResponse> getBundleDetail(int bundleId);

    Single<AggregatedContentDetailResponse> getGroupOfBundleDetail(int groupId);

    /**
     * When ageLimitPIN is true, ContentRepository adds the query parameter pd=1 to the rights
     * request.
     */
    Single<AggregatedContentRightsResponse> getContentRights(int contentId, String channel, boolean ageLimitPIN);

    /**
     * Rights are requested for every variant in the list, each identified by its cp id.
     */
    Single<AggregatedContentRightsResponse> getAggregatedContentRights(List<? extends IVariant> listVariant);

    Single<ContentListResponse> getContentList(int contentId, Map<String, Object> params);

    /**
     * Only the first variant's solution offers are priced, and a null or empty list sends an empty
     * offer list.
     */
    Single<GetPriceResponse> getPrice(List<? extends IVariant> setSolutionOffers);

    /**
     * This is the only method returning an Observable rather than a Single, so subscribers should
     * not rely on the single-emission contract here.
     */
    Observable<PurchaseResponse> purchase(Purchase purchase);

    /**
     * The params map is modified: deltaThreshold is added to it before it is sent, so it must be
     * non-null and mutable.
     */
    Single<StopContentResponse> stopContent(int deltaThreshold, Map<String, Object> params);

    Single<ProductDetailsResponse> getProductByContent(int contentId, String purchaseType);

    Single<BundledProductResponse> getBundleProductPricing(Map<String, String> queryStrings);

    Single<DataBundlePurchaseResponse> purchaseData(DataBundlePurchase purchase);

    /**
     * Counterpart to purchaseData that takes a DataBundleNoPinPurchase body instead of a
     * DataBundlePurchase.
     */
    Single<DataBundlePurchaseResponse> noPinPurchaseData(DataBundleNoPinPurchase purchase);

    Single<SimpleResponse> updateDataPurchaseRecord(DataBundlePurchaseUpdate updatePurchaseRecord);

    Single<PurchaseHistoryResponse> getCombinedPurchaseHistory(String type);

    Single<DataBalanceResponse> getDataBalance();

    Single<DataBundleDetailsResponse> getDataBundleDetails();

    Single<DataChildAccountsResponse> getUserChildAccounts();

    Single<SimpleResponse> pushNotificationsRegistration(PushNotificationsRegistrationRequest registrationRequest);

    Single<PushNotificationsDetailsResponse> pushNotificationsDetails(PushNotificationsDetailsRequest registrationRequest);
}
