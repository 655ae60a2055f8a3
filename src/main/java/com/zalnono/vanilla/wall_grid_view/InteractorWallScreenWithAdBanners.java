/*
 * Wall interactor for untyped items that adds ad banner positions to each loaded batch before
 * passing it to the base class's processing. onItemsLoaded picks the path from the page number and
 * the section name: later pages, a first section, a last section, or a plain unsectioned result. A
 * bottom banner is added only when the batch is the last data, judged before any banner is
 * inserted. Subclasses supply the two banner positions, and either may be null to skip that
 * banner.
 */
package com.zalnono.vanilla.wall_grid_view;

import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.wall_grid_view.listeners.IListenerWallScreen;

import java.util.List;

@SuppressWarnings("unused")
public abstract class InteractorWallScreenWithAdBanners extends InteractorWallScreenImpl<Object> {
    public InteractorWallScreenWithAdBanners(String contentUrl) {
        super(contentUrl);
    }

    protected void onItemsLoaded(List<Object> containers, String sectionName, int totalRecords,
                                 IListenerWallScreen<Object> listener) {

        List<Object> containersList = containers;
        // Measured before banners are inserted. The inserted banners are then counted by the
        // process* call, so they add to pageRecordsCount.
        boolean isLastData = isLastData(containersList);

        // Pages after the first get only a bottom banner, whatever the section name.
        if (currentPage > 1) {
            addBottomAdBanner(containersList, isLastData);
            processContentNextPage(containersList, totalRecords, listener);
        } else if (sectionName.equals("Best Match")) {
            addTopAdBanner(containersList);
            processContentSectionFirst(containersList, sectionName, totalRecords, listener);
        } else if (sectionName.equals("Other Results")) {
            addBottomAdBanner(containersList, isLastData);
            processContentSectionLast(containersList, sectionName, totalRecords, listener);
        } else {
            addTopAdBanner(containersList);
            addBottomAdBanner(containersList, isLastData);
            processContent(containersList, totalRecords, listener);
        }
    }

    private void addTopAdBanner(List<Object> containers) {
        AdBannerPosition topBannerPosition = getTopBannerPosition();

        if (topBannerPosition != null) {
            // Changes the caller's list in place, so the list must be modifiable.
            containers.add(0, topBannerPosition);
        }
    }

    protected abstract AdBannerPosition getTopBannerPosition();

    private void addBottomAdBanner(List<Object> containers, boolean isLastData) {
        if (isLastData) {
            AdBannerPosition bottomBannerPosition = getBottomBannerPosition();

            if (bottomBannerPosition != null) {
                containers.add(bottomBannerPosition);
            }
        }
    }

    protected abstract AdBannerPosition getBottomBannerPosition();
}
