/*
 * Declares the content operations behind the details screens. Detail lookups return a MediaInfo
 * that later steps enrich with rights, products, prices, episodes or seasons. Purchase,
 * data-bundle, balance, child-account, push-registration and pricing calls return their own
 * response models. Every call is asynchronous and returns an rx Single, except purchase, which
 * returns an Observable. The refresh flag is handed to the data source by each lookup that takes
 * one.
 */
package com.zalnono.vanilla.ui.details;

import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseHistoryResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.zalnono.vanilla.net.model.bundles.DataBalanceResponse;
import com.zalnono.vanilla.net.model.bundles.DataBundleDetailsResponse;
import com.zalnono.vanilla.net.model.bundles.DataBundleNoPinPurchase;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchase;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchaseResponse;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchaseUpdate;
import com.zalnono.vanilla.net.model.bundles.DataChildAccountsResponse;
import com.zalnono.vanilla.net.model.cloud_messages.PushNotificationsDetailsResponse;
import com.zalnono.vanilla.net.model.content.GetPriceResponse;
import com.zalnono.vanilla.net.model.content.StopContentResponse;
import com.zalnono.vanilla.net.model.content.download.SimpleResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;

public interface ContentUseCase {

    /**
     * Takes a MediaInfo that already carries its variants and returns it with the rights found for
     * those variants applied.
     */
    Single<MediaInfo> checkAggregatedContentRights(MediaInfo mediaInfo);

    Single<MediaInfo> getAggregatedContentDetail(int contentId, boolean refresh);

    Single<MediaInfo> getAggregatedContentDetail(int contentId, String epiosdeId, boolean refresh);

    /**
     * Detail plus rights in one chain: the rights request needs the content id from the loaded
     * detail, so it starts only after the detail arrives.
     */
    Single<MediaInfo> getAggregatedContentDetailWithRights(int contentId, boolean refresh);

    Single<Boolean> checkPrimeTimePackage(int contentId, boolean refresh);

    Single<Boolean> checkPrimeTimeEligible(int contentId, boolean refresh);

    /**
     * In the implementation shown, this runs the same rights query and first-variant test as
     * checkPrimeTimeEligible.
     */
    Single<Boolean> checkPrimeTimeEligibleWithPushDownload(int contentId, boolean refresh);

    Single<MediaInfo> getContentDetail(int id);

    Single<MediaInfo> getContentRights(MediaInfo mediaInfo, boolean refresh);

    Single<MediaInfo> getContentDetailWithRights(int id, boolean refresh);

    /**
     * The With... names list the enrichment steps. The implementation builds each richer variant
     * by chaining the simpler ones, so a failure in any step fails the whole Single.
     */
    Single<MediaInfo> getContentDetailWithRightsAndProduct(int id, boolean refresh);

    Single<MediaInfo> getContentDetailWithRightsProductAndPrices(int id, boolean refresh);

    Single<MediaInfo> getContentDetailWithProductAndRights(int id, boolean refresh);

    Single<MediaInfo> getContentDetailWithProductPricesAndRights(int id, boolean refresh);

    Single<MediaInfo> getBundleDetailWithRights(int id, boolean refresh);

    Single<MediaInfo> getBundleDetail(int id, boolean refresh);

    Single<MediaInfo> getGroupOfBundle(int id, boolean refresh);

    Single<MediaInfo> getGroupOfBundleWithRights(int id, boolean refresh);

    Single<List<Content>> getContentList(int contentId, Map<String, Object> options);

    Single<DataBundleDetailsResponse> getDataBundleDetails();

    Single<DataBundlePurchaseResponse> purchaseData(DataBundlePurchase dataBundlePurchase);

    Single<SimpleResponse> updateDataPurchaseRecord(DataBundlePurchaseUpdate dataBundlePurchaseUpdate);

    Observable<PurchaseResponse> purchase(Purchase purchaseRecord);

    Single<DataBundlePurchaseResponse> noPinPurchaseData(DataBundleNoPinPurchase dataBundlePurchase);

    Single<PurchaseHistoryResponse> getCombinedPurchaseHistory(String type);

    /**
     * Same as getCombinedPurchaseHistory, with the subscription purchase type filled in.
     */
    Single<PurchaseHistoryResponse> getSubscriptionsPurchaseHistory();

    Single<DataBalanceResponse> getDataBalance();

    Single<StopContentResponse> stopContent(int contentId, Map<String, Object> options);

    Single<DataChildAccountsResponse> getUserChildAccounts();

    Single<SimpleResponse> pushNotificationsRegistration(String topic, String token);

    /**
     * The single-topic overload wraps its topic in a one-element list and ends up here; both fail
     * without a request unless a South African locale is detected or registered.
     */
    Single<SimpleResponse> pushNotificationsRegistration(List<String> topics, String token);

    Single<PushNotificationsDetailsResponse> pushNotificationsDetails(String token);

    Single<GetPriceResponse> getPrice(List<? extends IVariant> variants);
}
