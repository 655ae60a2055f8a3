/*
 * Maps content data-source responses into MediaInfo objects for the details screens and chains the
 * steps. A base detail loads first, and then rights, products, prices, episodes or seasons are
 * merged into that same object by the response models' update methods. flatMap is used where a
 * later request needs a value from an earlier result, and zipWith where two independent requests
 * are combined. Any failing request therefore fails the combined Single, except a failed bundle
 * price lookup, which is swallowed. Purchase, data-bundle, history, balance and account calls pass
 * straight through to the data source, and push registration first checks the locale.
 */
package com.zalnono.vanilla.ui.details;

import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetail;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseHistoryResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.ContentBundle;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.zalnono.vanilla.data.content.ContentDataSource;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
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
import com.zalnono.vanilla.net.model.content.details.PlatformVariant;
import com.zalnono.vanilla.net.model.content.details.TechnicalPackage;
import com.zalnono.vanilla.net.model.content.download.SimpleResponse;
import com.zalnono.vanilla.net.model.content.rights.VariantsContentRights;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;

public final class ContentUseCaseImpl implements ContentUseCase {
    /**
     * Technical package name that marks content as prime-time; only the first variant's packages
     * are searched for it.
     */
    private static final String PRIMETIME_PACKAGE = "MC_PrimeTime";
    /**
     * Source of every response this class maps. Apart from it and localeUseCase the class keeps no
     * state, so calls do not affect one another.
     */
    private final ContentDataSource contentDataSource;
    /**
     * Consulted only by push-notification registration, to gate it on a South African locale.
     */
    private final LocaleUseCase localeUseCase;

    public ContentUseCaseImpl(ContentDataSource contentDataSource, LocaleUseCase localeUseCase) {
        this.contentDataSource = contentDataSource;
        this.localeUseCase = localeUseCase;
    }

    //region Details Screen
    @Override
    public Single<MediaInfo> getAggregatedContentDetail(int contentId, final boolean refresh) {
        // refresh is passed through to the data source; the response builds a new MediaInfo that
        // the other chains then enrich.
        return contentDataSource.getAggregatedContentDetail(contentId, refresh)
                .map(AggregatedContentDetailResponse::createMediaInfo);
    }

    @Override
    public Single<MediaInfo> getAggregatedContentDetail(int contentId, final String epiosdeId, final boolean refresh) {
        return contentDataSource.getAggregatedContentDetail(contentId, epiosdeId, refresh)
                .map(AggregatedContentDetailResponse::createMediaInfo);
    }

    @Override
    public Single<MediaInfo> checkAggregatedContentRights(MediaInfo mediaInfo) {
        // Rights are queried by the MediaInfo's variants rather than by its content id, and the
        // response writes them back into the same object, which is then emitted.
        return contentDataSource.getAggregatedContentRights(mediaInfo.getVariantsList())
                .map(rightsResponse -> rightsResponse.updateMediaInfo(mediaInfo));
    }

    @Override
    public Single<MediaInfo> getAggregatedContentDetailWithRights(int contentId, final boolean refresh) {
        // flatMap rather than zip: the rights call needs the MediaInfo's content id, so it can
        // only start after the detail has arrived.
        return getAggregatedContentDetail(contentId, refresh).flatMap(info -> getContentRights(info, refresh));
    }

    @Override
    public Single<Boolean> checkPrimeTimePackage(int contentId, boolean refresh) {
        // Reuses the aggregated detail lookup, so refresh has the same effect here; the Single
        // emits false, rather than failing, when no prime-time package is found.
        return getAggregatedContentDetail(contentId, refresh)
                .map(this::hasPrimeTimePackage);
    }

    @Override
    public Single<Boolean> checkPrimeTimeEligible(int contentId, boolean refresh) {
        return contentDataSource.getContentRights(contentId, "", refresh)
                .map(response -> {
                    // getFirst returns the supplied empty rights object when the list is empty, so
                    // an empty response yields that object's isPrimeTimeEligible value instead of
                    // an exception. The null check covers a list whose first element is null.
                    VariantsContentRights variant = Iterables.getFirst(response.getVariantsContentRights(), new VariantsContentRights());

                    return variant != null && variant.isPrimeTimeEligible();
                });
    }

    @Override
    public Single<Boolean> checkPrimeTimeEligibleWithPushDownload(int contentId, boolean refresh) {
        return contentDataSource.getContentRights(contentId, "", refresh)
                .map(response -> {
                    // Same query and first-variant test as checkPrimeTimeEligible above.
                    VariantsContentRights variant = Iterables.getFirst(response.getVariantsContentRights(), new VariantsContentRights());

                    return variant != null && variant.isPrimeTimeEligible();
                });
    }

    /**
     * True only when the first variant is a PlatformVariant and one of its technical packages has
     * the prime-time name. Null info, no variants, another variant type or no packages all give
     * false. Example: packages [A, MC_PrimeTime] on variant 0 give true, but the same packages on
     * variant 1 give false.
     */
    private boolean hasPrimeTimePackage(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return false;
        }

        List<? extends IVariant> variants = mediaInfo.getVariantsList();

        if (variants == null || variants.isEmpty()) {
            return false;
        }

        IVariant iVariant = variants.get(0);

        if (iVariant instanceof PlatformVariant) {
            List<TechnicalPackage> technicalPackages = ((PlatformVariant) iVariant).technicalPackages;

            if (technicalPackages != null && !technicalPackages.isEmpty()) {
                for (TechnicalPackage technicalPackage : technicalPackages) {
                    if (PRIMETIME_PACKAGE.equals(technicalPackage.packageName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public Single<MediaInfo> getContentRights(MediaInfo mediaInfo, boolean refresh) {
        // Rights are looked up by the content id with an empty second argument, then written into
        // the given MediaInfo, which is the value emitted.
        return contentDataSource.getContentRights(mediaInfo.getContentId(), "", refresh)
                .map(rightsResponse -> rightsResponse.updateMediaInfo(mediaInfo));
    }

    @Override
    public Single<MediaInfo> getContentDetail(int id) {
        return contentDataSource.getContentDetail(id)
                .map(ContentDetailResponse::createMediaInfo);
    }

    @Override
    public Single<MediaInfo> getContentDetailWithRights(int id, boolean refresh) {
        // Starts from the plain content detail, not the aggregated one that
        // getAggregatedContentDetailWithRights uses.
        return getContentDetail(id).flatMap(info -> getContentRights(info, refresh));
    }

    @Override
    public Single<MediaInfo> getContentDetailWithRightsAndProduct(int id, boolean refresh) {
        // The product lookup is for the VOD type of this id and is zipped with the
        // detail-and-rights result; the product response writes its products into the MediaInfo.
        return getContentDetailWithRights(id, refresh)
                .zipWith(contentDataSource.getProductByContent(id, Content.Type.VOD.toString()),
                        (info, response) -> response.updateProducts(info));
    }

    @Override
    public Single<MediaInfo> getContentDetailWithRightsProductAndPrices(int id, boolean refresh) {
        // Prices come last because getProductPrices reads the product list that the previous step
        // filled in.
        return getContentDetailWithRightsAndProduct(id, refresh).flatMap(this::getProductPrices);
    }
    //endregion

    //region Episode Browsing
    @Override
    public Single<MediaInfo> getBundleDetail(int id, boolean refresh) {
        // The aggregated detail and the bundle detail for the same id are independent, so they are
        // zipped; the bundle response adds the episodes to the MediaInfo.
        return getAggregatedContentDetail(id, refresh)
                .zipWith(contentDataSource.getBundleDetail(id), (info, response) -> response.updateEpisodes(info));
    }

    @Override
    public Single<MediaInfo> getBundleDetailWithRights(int id, boolean refresh) {
        return getAggregatedContentDetailWithRights(id, refresh)
                .zipWith(contentDataSource.getBundleDetail(id), (info, response) -> response.updateEpisodes(info));
    }
    //endregion

    //region Season Browsing
    @Override
    public Single<MediaInfo> getGroupOfBundle(int id, boolean refresh) {
        // Same pattern as getBundleDetail, but the group-of-bundle response fills the content
        // list, which getGroupOfBundleWithRights then reads as the seasons.
        return getAggregatedContentDetail(id, refresh)
                .zipWith(contentDataSource.getGroupOfBundleDetail(id), (info, response) -> response.updateContents(info));
    }

    @Override
    public Single<MediaInfo> getGroupOfBundleWithRights(int id, boolean refresh) {
        return getAggregatedContentDetailWithRights(id, refresh)
                .zipWith(contentDataSource.getGroupOfBundleDetail(id), (info, response) -> response.updateContents(info))
                .flatMap(info -> {
                    // Once the seasons are in, the first season's episodes are loaded into the
                    // same MediaInfo; with no seasons, the original id is used. Example: seasons
                    // with content ids 501 and 502 lead to getBundleDetail(501), and an empty
                    // season list leads to getBundleDetail(id).
                    Integer firstSeasonContentId = getFirstSeasonContentId(info);
                    int contentId = firstSeasonContentId != null ? firstSeasonContentId : id;
                    return Single.just(info).zipWith(contentDataSource.getBundleDetail(contentId),
                            (seasonInfo, response) -> response.updateEpisodes(seasonInfo));
                });
    }

    private Integer getFirstSeasonContentId(MediaInfo contentInfo) {
        // Maps the content list to ids in order and returns the first one, or null when the list
        // is empty.
        List<Integer> seasonIds = Lists.transform(contentInfo.getContentList(), IContent::getContentId);

        return seasonIds.size() > 0 ? seasonIds.get(0) : null;
    }

    private int getSeasonBundleId(MediaInfo contentInfo) {
        // Scans the bundles in order and returns the id of the first one whose type is
        // GROUP_OF_BUNDLES. -1 means none was found, and the caller tests for it before making a
        // request.
        List<ContentBundle> contentBundles = contentInfo.getBundles();

        for (int i = 0; i < contentBundles.size(); i++) {
            if (contentBundles.get(i).getBundleType().equals("GROUP_OF_BUNDLES")) {
                return contentBundles.get(i).getBundleId();
            }
        }

        return -1;
    }

    @Override
    public Single<MediaInfo> getContentDetailWithProductAndRights(int id, boolean refresh) {
        // Unlike getContentDetailWithRightsAndProduct, this starts from the aggregated detail and
        // then adds the series title.
        return getAggregatedContentDetailWithRights(id, refresh)
                .zipWith(contentDataSource.getProductByContent(id, Content.Type.VOD.toString()),
                        (info, response) -> response.updateProducts(info))
                .flatMap(info -> {
                    Integer seasonId = getSeasonBundleId(info);
                    Single<MediaInfo> zip = Single.just(info);

                    // The bundle's detail is fetched to set the series title only when a
                    // group-of-bundles bundle exists; otherwise info is emitted unchanged.
                    if (seasonId != -1) {
                        zip = zip.zipWith(contentDataSource.getBundleDetail(seasonId),
                                (seasonInfo, response) -> response.updateSeriesTitle(seasonInfo));
                    }

                    return zip;
                });
    }

    @Override
    public Single<MediaInfo> getContentDetailWithProductPricesAndRights(int id, boolean refresh) {
        return getContentDetailWithProductAndRights(id, refresh).flatMap(this::getProductPrices);
    }

    private Single<MediaInfo> getProductPrices(MediaInfo info) {
        List<ProductDetail> products = info.getProductList();

        // No products means no price requests, and the same MediaInfo is returned at once.
        if (products.isEmpty()) {
            return Single.just(info);
        }

        // Every product's pricing request shares this content duration.
        String duration = info.getContentDuration();

        List<Single<Boolean>> retrievedPrices = new ArrayList<>();

        for (ProductDetail product : products) {
            retrievedPrices.add(getPriceForProduct(product, duration));
        }

        // The per-product Booleans are discarded. Prices were written into the ProductDetail
        // objects held by info, so waiting for all the requests and then emitting info is enough.
        return Single.zip(retrievedPrices, zipResults -> true).map(result -> info);
    }

    private Single<Boolean> getPriceForProduct(ProductDetail product, String videoDuration) {
        // A product without data needs no bundle price and counts as done immediately.
        boolean isContainsData = product.isContainsData();

        if (!isContainsData) {
            return Single.just(true);
        }

        // The request sends the product's name and current price and the video duration, plus
        // fixed quality and tenant values.
        Map<String, String> options = new HashMap<>();
        options.put("itemName", product.itemName);
        options.put("price", String.valueOf(product.itemPrice));
        options.put("videoDuration", videoDuration);
        options.put("quality", "1700000");
        options.put("tenant", "tenant_1");

        // a failed pricing request leaves the product price unchanged
        return contentDataSource.getBundleProductPricing(options)
                .map(bundledProductResponse -> updateBundledProductPrice(bundledProductResponse, product))
                .onErrorResumeNext(Single.just(true));
    }

    /**
     * Overwrites both the item price and the discounted price with the returned bundle price, but
     * only when the response reports success; an unsuccessful response keeps the old prices.
     * Always returns true, since the caller only needs to know the request completed.
     */
    private boolean updateBundledProductPrice(BundledProductResponse bundleProductResponse, ProductDetail product) {
        if (bundleProductResponse.isSuccessful()) {
            double bundlePrice = bundleProductResponse.getResult().getBundlePrice();
            product.itemPrice = bundlePrice;
            product.discountedPrice = bundlePrice;
        }

        return true;
    }

    //endregion

    //region ContentListScreen
    @Override
    public Single<List<Content>> getContentList(int id, Map<String, Object> options) {
        // Unwraps the list from the response; the options go to the data source unchanged.
        return contentDataSource.getContentList(id, options).map(ContentListResponse::getContentList);
    }
    //endregion

    //region Data Bundle Purchases

    @Override
    public Single<DataBundleDetailsResponse> getDataBundleDetails() {
        return contentDataSource.getDataBundleDetails();
    }

    @Override
    public Single<DataBundlePurchaseResponse> purchaseData(DataBundlePurchase dataBundlePurchase) {
        return contentDataSource.purchaseData(dataBundlePurchase);
    }

    @Override
    public Observable<PurchaseResponse> purchase(Purchase purchaseRecord) {
        return contentDataSource.purchase(purchaseRecord);
    }

    @Override
    public Single<DataBundlePurchaseResponse> noPinPurchaseData(DataBundleNoPinPurchase dataBundlePurchase) {
        return contentDataSource.noPinPurchaseData(dataBundlePurchase);
    }

    @Override
    public Single<SimpleResponse> updateDataPurchaseRecord(DataBundlePurchaseUpdate dataBundlePurchaseUpdate) {
        return contentDataSource.updateDataPurchaseRecord(dataBundlePurchaseUpdate);
    }

    @Override
    public Single<PurchaseHistoryResponse> getCombinedPurchaseHistory(String type) {
        return contentDataSource.getCombinedPurchaseHistory(type);
    }

    @Override
    public Single<PurchaseHistoryResponse> getSubscriptionsPurchaseHistory() {
        // Reuses the combined history call, with the subscription type string as its filter.
        return contentDataSource.getCombinedPurchaseHistory(PurchaseDetail.Type.Subscription.toString());
    }

    @Override
    public Single<DataBalanceResponse> getDataBalance() {
        return contentDataSource.getDataBalance();
    }

    @Override
    public Single<StopContentResponse> stopContent(int contentId, Map<String, Object> options) {
        return contentDataSource.stopContent(contentId, options);
    }

    @Override
    public Single<DataChildAccountsResponse> getUserChildAccounts() {
        return contentDataSource.getUserChildAccounts();
    }

    @Override
    public Single<SimpleResponse> pushNotificationsRegistration(String fireBaseTopic, String fireBaseTokenId) {
        // A single topic is sent as a one-element list through the list overload, so both
        // overloads reach the same locale check.
        List<String> fireBaseTopics = new ArrayList<>();
        fireBaseTopics.add(fireBaseTopic);

        return pushNotificationsRegistration(fireBaseTopics, fireBaseTokenId);
    }

    @Override
    public Single<SimpleResponse> pushNotificationsRegistration(List<String> fireBaseTopic, String fireBaseTokenId) {
        PushNotificationsRegistrationRequest request = new PushNotificationsRegistrationRequest();
        request.fireBaseTokenId = fireBaseTokenId;
        request.fireBaseTopic = fireBaseTopic;

        return pushNotificationsRegistration(request);
    }

    private Single<SimpleResponse> pushNotificationsRegistration(PushNotificationsRegistrationRequest requestBody) {
        // Registration goes ahead when either the detected or the registered locale is South
        // African. Only when neither is does it emit an error, without contacting the data source.
        if (!localeUseCase.isDetectedSouthAfrica() && !localeUseCase.isRegisteredSouthAfrica()) {
            return Single.error(new Exception("Push notification registration outside South Africa!"));
        }

        return contentDataSource.pushNotificationsRegistration(requestBody);
    }

    @Override
    public Single<PushNotificationsDetailsResponse> pushNotificationsDetails(String fireBaseTokenId) {
        PushNotificationsDetailsRequest request = new PushNotificationsDetailsRequest();
        request.fireBaseTokenId = fireBaseTokenId;

        return pushNotificationsDetails(request);
    }

    private Single<PushNotificationsDetailsResponse> pushNotificationsDetails(PushNotificationsDetailsRequest request) {
        return contentDataSource.pushNotificationsDetails(request);
    }

    //endregion

    @Override
    public Single<GetPriceResponse> getPrice(List<? extends IVariant> variants) {
        return contentDataSource.getPrice(variants);
    }
}
