/*
 * Loads the items and rights of a bundle for the content set on it, prices the bundle, and builds
 * a purchase from the results. Fetched data is kept in fields, so calls depend on order. getPrice
 * needs the media info that getBundleDetailWithRights stored. getPurchaseDetails needs both the
 * offer chosen by getPrice and the bundle stored by requestBundleDetails. isCanWatch reads the
 * same stored media info.
 */
package com.zalnono.vanilla.interactors.collections;

import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.bo.contentdiscovery.ListenerContentDiscoveryGeneric;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.AVSBundle;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.SolutionOffer;
import com.zalnono.vanilla.net.model.content.GetPriceResponse;
import com.zalnono.vanilla.net.model.content.rights.VariantsContentRights;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import rx.Single;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CollectionsUseCaseImpl implements CollectionsUseCase {

    /**
     * Filled only by the bundle-details callback, and cleared first each time. It stays empty
     * until a request completes.
     */
    final List<IContent> bundleDetails = new ArrayList<>();
    private final ContentDiscoveryBO contentDiscoveryBO;
    private final ContentUseCase contentUseCase;
    private final RequestFactory requestFactory;
    /**
     * Written by the bundle-details callback. It stays null until the first successful request.
     */
    AVSBundle bundle;
    private IContent content;
    private MediaInfo mediaInfo;
    /**
     * The first offer from the last successful price response. It is cleared when that response
     * has no offers.
     */
    private SolutionOffer solutionOffer;

    public CollectionsUseCaseImpl(ContentDiscoveryBO contentDiscoveryBO, ContentUseCase contentUseCase, RequestFactory requestFactory) {
        this.contentDiscoveryBO = contentDiscoveryBO;
        this.contentUseCase = contentUseCase;
        this.requestFactory = requestFactory;
    }

    @Override public void setContent(IContent content) {
        this.content = content;
    }

    @Override
    public IContent getContent() {
        return content;
    }

    @Override
    public Single<List<Content>> requestBundleDetails() {
        // Without content there is nothing to ask for, so an empty list is emitted and no request
        // is made.
        if (content == null) {
            Timber.d("There is no Content to getBundleDetails");
            return Single.just(Collections.<Content>emptyList());
        }

        // The content id and AGL path are read when this method is called. The request itself runs
        // only when the Single is subscribed, and each subscription sends a new one.
        String contentId = Integer.toString(content.getContentId());
        String aglPath = requestFactory.getAglPath();

        return Single.create(subscriber -> {
            try {
                contentDiscoveryBO.getBundleDetails(aglPath, contentId, null, new ListenerContentDiscoveryGeneric() {
                    @Override
                    public void onGetBundleDetailsCompleted(AVSResponse response, List<Content> content, AVSBundle bundle) {
                        // The bundle and the item list are stored before the result is emitted, so
                        // getBundle and getBundleItemsCount already match it when subscribers run.
                        CollectionsUseCaseImpl.this.bundle = bundle;
                        bundleDetails.clear();
                        if (content != null) {
                            bundleDetails.addAll(content);
                        }
                        // Delivery is skipped once the subscriber has gone, because the callback
                        // can arrive after the caller stopped listening.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onSuccess(content);
                        }
                    }

                    @Override
                    public void onContentDiscoveryError(AVSException exception) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(exception);
                        }
                    }
                });
            } catch (Exception e) {
                // Synchronous failures while starting the request are reported through the Single
                // instead of being thrown to the subscriber.
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Single<MediaInfo> getBundleDetailWithRights() {
        // The old media info is cleared first, so isCanWatch returns false until a new response is
        // mapped.
        mediaInfo = null;
        if (content == null) {
            Timber.d("There is no Content to getBundleDetailWithRights");
            return Single.just(null);
        }
        // The map stores each emitted media info in the field and passes the same value on.
        return contentUseCase.getBundleDetailWithRights(content.getContentId(), content.isPushDownloadable())
                .map(mediaInfo -> this.mediaInfo = mediaInfo);
    }

    @Override
    public Single<Double> getPrice() {
        // This dereferences the stored media info, so a successful getBundleDetailWithRights must
        // come before it. The price call is subscribed on the IO scheduler.
        return contentUseCase.getPrice(mediaInfo.getContentRightsList())
                .subscribeOn(Schedulers.io())
                .flatMap(this::onPriceReceived);
    }

    /**
     * Only the first offer is used. For offers [A, B], A is stored and A's final price is emitted.
     * An unsuccessful response becomes an error carrying its message and leaves the stored offer
     * unchanged.
     */
    private Single<Double> onPriceReceived(final GetPriceResponse response) {
        if (response.isSuccessful()) {
            List<SolutionOffer> solutions = response.getList();
            if (CollectionUtils.isEmpty(solutions)) {
                solutionOffer = null;
                return Single.error(new Exception("No solution offers"));
            }
            SolutionOffer offer = solutions.get(0);
            solutionOffer = offer;
            return Single.just(offer.getFinalPrice());
        }
        String message = response.getMessage();
        return Single.error(new Exception(message));
    }

    @Override
    public Purchase getPurchaseDetails(String pin) {
        // Assembled from the offer chosen by getPrice and the bundle from requestBundleDetails, so
        // both must have completed. The item type is always "TVOD".
        Purchase purchase = new Purchase();
        purchase.itemId = Integer.valueOf(solutionOffer.getSoId());
        purchase.itemName = bundle.getBundleTitle();
        purchase.price = solutionOffer.getFinalPrice();
        purchase.itemDescription = bundle.getLongDescription();
        purchase.itemType = "TVOD";
        purchase.pin = pin;
        purchase.solutionOfferTitle = solutionOffer.getPriceCategoryDescription();
        purchase.currency = solutionOffer.getCurrency();
        return purchase;
    }

    @Override
    public int getBundleItemsCount() {
        // Reflects only the last completed requestBundleDetails, and is 0 before then.
        return bundleDetails.size();
    }

    @Override
    public AVSBundle getBundle() {
        return bundle;
    }

    @Override
    public boolean isCanWatch() {
        // Returns false when no media info is stored or its rights list is empty.
        if (mediaInfo != null) {
            List<? extends IVariant> contentRightsList = mediaInfo.getContentRightsList();

            if (!CollectionUtils.isEmpty(contentRightsList)) {
                final VariantsContentRights vcr = new VariantsContentRights();
                // Takes the first variant that can watch. If none can, the fresh
                // VariantsContentRights is returned as the default, and its own isCanWatch answer
                // becomes the result.
                IVariant contentRight = Iterables.find(contentRightsList, IVariant::isCanWatch, vcr);

                return contentRight.isCanWatch();
            }
        }
        return false;
    }
}
