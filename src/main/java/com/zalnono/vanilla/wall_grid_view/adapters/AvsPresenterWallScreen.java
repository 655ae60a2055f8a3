/*
 * Turns loaded wall screen data into grid items. The constructor pulls imagesProvider and userBO
 * from the application's component, and init delegates to the base presenter before setting its
 * own loading listener. createItemAdapters rebuilds contentItems from a mixed list, making a
 * content cell for each IContent and a banner cell for each AdBannerPosition.
 */
package com.zalnono.vanilla.wall_grid_view.adapters;

import androidx.appcompat.app.AppCompatActivity;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.wall_grid_view.PresenterWallScreenImpl;
import com.zalnono.vanilla.wall_grid_view.WallGridView;
import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.grid_section.IWallGridSectionItem;
import com.zalnono.vanilla.wall_grid_view.interfaces.InteractorWallScreen;
import com.zalnono.vanilla.wall_grid_view.interfaces.ViewWallScreen;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Wall screen presenter which builds grid items for content and ad banners.
 */

public class AvsPresenterWallScreen extends PresenterWallScreenImpl<InteractorWallScreen, Object> {

    @Inject
    PosterImagesProvider imagesProvider;
    @Inject
    protected UserBO userBO;


    protected final AppCompatActivity activity;


    /**
     * The application context must be a VanillaApplication, or the cast throws ClassCastException.
     * Injection here fills imagesProvider before createItemAdapters passes it to content cells.
     */
    public AvsPresenterWallScreen(AppCompatActivity activity) {
        this.activity = activity;
        ((VanillaApplication)activity.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void init(InteractorWallScreen interactor, ViewWallScreen view, WallGridView gridView) {
        super.init(interactor, view, gridView);
        // Assigned after super.init, so it replaces any listener the base init may have set.
        loadingListener = new LoadingListener("Other Results");
    }

    @Override
    protected void createItemAdapters(List contentSet) {

        IWallGridCellItem item = null;

        final int count = contentSet.size();
        // Cleared first so the list holds only this call's items; for example, [content, null,
        // banner, "x"] gives a content cell followed by a banner cell.
        contentItems.clear();

        for (int index = 0; index < count; index ++) {
            Object object = contentSet.get(index);

            IContent content = null;

            if (object == null) continue;

            if (object instanceof IContent) {
                content = (IContent)object;
                item = new AvsGridContentItem(content, imagesProvider);
            } else if (object instanceof AdBannerPosition) {
                item = new AvsGridAdBannerItem((AdBannerPosition) object);
            }else {
                // Nulls and objects of any other type are skipped, so a stale item from an earlier
                // pass is never added again. The add below needs contentItems to be an ArrayList
                // at run time.
                continue;
            }
            ((ArrayList) contentItems).add(item);
        }
    }

    @Override
    protected IWallGridSectionItem createSectionItem(String sectionTitle) {
        return new AvsGridSectionItem(sectionTitle);
    }
}
