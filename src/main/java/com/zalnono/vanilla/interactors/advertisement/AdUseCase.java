/*
 * Contract for ad setup: it configures the CMS id, test banners and page-ad switching, resolves a
 * content item's ad string and AdType, gives banner requests per position, and inserts banners
 * into page strips.
 */
package com.zalnono.vanilla.interactors.advertisement;

import android.util.Pair;

import com.accenture.avs.sdk.data_layer.models.page.AvsStrip;
import com.accenture.avs.sdk.objects.IContent;

import java.util.List;

import rx.Single;

public interface AdUseCase {

    void setUpCmsId(String cmsId);

    void enableTestBanners(boolean enable);

    void setPageAdsDisabled(boolean pageAdsDisabled);

    Single<Pair<String, AdType>> setupAds(IContent k2AdObject);

    Single<AdDetails> getAdRequestFor(AdBannerPosition position, IContent content);

    Single<AdDetails> getAdRequestFor(AdBannerPosition position);

    void addBannersToPage(List<AvsStrip> strip);

}
