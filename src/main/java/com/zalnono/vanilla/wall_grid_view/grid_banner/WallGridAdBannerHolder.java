/*
 * Grid holder that loads an ad banner into its ad_container, choosing the banner by the bound
 * cell's title. Each bind cancels the previous ad request, requests the ad through the
 * application's AdUseCase on a computation thread and passes the result to WidgetUtil on the main
 * thread; taps on this holder do nothing.
 */
package com.zalnono.vanilla.wall_grid_view.grid_banner;

import android.view.View;
import android.widget.FrameLayout;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.utils.WidgetUtil;
import com.zalnono.vanilla.wall_grid_view.WallGridHolder;
import com.zalnono.vanilla.wall_grid_view.WallGridItem;
import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridItemClickListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class WallGridAdBannerHolder<I extends WallGridItem> extends WallGridHolder<I> {

    /**
     * The ad request for the currently bound item, kept so the next bind can cancel it.
     */
    private Subscription mAdSubscription;

    public WallGridAdBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(final View v) {

    }

    @Override
    public void bind(final I item, final IWallGridItemClickListener listener) {
        mItem = item;

        // Holders are recycled, so a request started for the previous item is cancelled before it
        // can fill this container.
        if (mAdSubscription != null) {
            mAdSubscription.unsubscribe();
            mAdSubscription = null;
        }

        final String sectionTitle = mItem.getCellItem().getTitle();

        try {
            // Looks up the enum constant with exactly this name: a title of "" (the cell item
            // default) or any other non-matching name throws and is caught below.
            final AdBannerPosition bannerPosition = AdBannerPosition.valueOf(sectionTitle);

            final AdUseCase adUseCase = getAdUseCase();

            final FrameLayout adContainer = (FrameLayout) itemView.findViewById(R.id.ad_container);

            mAdSubscription = adUseCase.getAdRequestFor(bannerPosition)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            adDetails -> WidgetUtil.loadAdBanner(adContainer, adDetails),
                            Timber::e
                    );

        } catch (final IllegalArgumentException e) {
            // The title does not name a banner position, so no banner is loaded
        }
    }

    private AdUseCase getAdUseCase() {
        return ((VanillaApplication) itemView.getContext()
                .getApplicationContext()).getAppComponent()
                .getAdUseCase();
    }
}
