/*
 * Defines the two sides of the package-detail screen. View lists what the presenter can make the
 * screen show. Presenter lists what the screen calls: initSearch once at creation, bind and unbind
 * around each resume, loadContent on filter changes and triggerNextPage on scroll.
 */
package com.zalnono.vanilla.ui.subscriptions;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.wall_grid_view.WallGridView;
import com.zalnono.vanilla.wall_grid_view.interfaces.ViewWallScreen;

import java.util.List;
import java.util.Map;

public interface SvodPackageDetailContract {

    interface View extends ViewWallScreen {

        void showEmptyPage();

        void showLiveChannels();

        void showOneTechnicalPackage();

        void showTwoTechnicalPackages(String optionalPackage);

        void updatePackageContent(List<Content> content, List<Content> extra);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Presenter {

        void initSearch(ViewWallScreen view, WallGridView contentListView, String customURL, String wallGridViewContentTypeVOD);

        /**
         * The screen calls this right after creating the presenter, before bind, when it picks the
         * starting tab.
         */
        boolean hasLiveChannels();

        void bind(String title);

        void unbind();

        void loadContent(Map<String, String> queryMap);
        void triggerNextPage(int itemsReserve);
    }

}
