/*
 * Defines the operations for one content bundle. A content item is set first. Its bundle items and
 * its media info with rights are then fetched as RxJava Singles, a price is obtained, and a
 * purchase request can be built.
 */
package com.zalnono.vanilla.interactors.collections;

import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.objects.AVSBundle;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;

import java.util.List;

import rx.Single;

public interface CollectionsUseCase {

    void setContent(IContent content);

    IContent getContent();

    Single<List<Content>> requestBundleDetails();

    Single<MediaInfo> getBundleDetailWithRights();

    Single<Double> getPrice();

    Purchase getPurchaseDetails(String pin);

    int getBundleItemsCount();

    AVSBundle getBundle();

    boolean isCanWatch();
}
