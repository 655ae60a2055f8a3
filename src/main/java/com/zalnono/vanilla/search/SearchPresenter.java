/*
 * Drives the wall grid for three sources (search, a tray, and content similar to a given item) by
 * giving the base presenter a matching interactor. For search it also manages a purchase menu
 * item. After containers load for a logged-in user outside the customer VOD scope, it adds the
 * item when a page holds TVOD content and removes it when a checked page holds none.
 */
package com.zalnono.vanilla.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.accenture.avs.sdk.data_layer.models.VOD_TYPE;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.wall_grid_view.WallGridView;
import com.zalnono.vanilla.wall_grid_view.adapters.AvsPresenterWallScreen;
import com.zalnono.vanilla.wall_grid_view.adapters.MoreLikeThisInteractor;
import com.zalnono.vanilla.wall_grid_view.adapters.TrayInteractor;
import com.zalnono.vanilla.wall_grid_view.interfaces.ViewWallScreen;

import java.util.List;
import java.util.Map;

public class SearchPresenter extends AvsPresenterWallScreen {

    /**
     * isPurchaseMenuAdded tracks whether the item is shown; isPurchaseMenuUsed turns the check off
     * while the load is scoped to customer VOD; isForcePurchaseMenuItemCheck makes the next loaded
     * page be checked even if the item is already shown.
     */
    private boolean isPurchaseMenuAdded;
    private boolean isPurchaseMenuUsed;
    private boolean isForcePurchaseMenuItemCheck;

    public SearchPresenter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    void initMoreLikeThis(@NonNull ViewWallScreen view, @NonNull WallGridView wallGridView, @NonNull IContent content) {
        init(new MoreLikeThisInteractor(content), view, wallGridView);
    }

    void initTray(@NonNull ViewWallScreen view, @NonNull WallGridView wallGridView, @NonNull String trayPageToken) {
        init(new TrayInteractor(trayPageToken), view, wallGridView);
    }

    public void initSearch(@NonNull ViewWallScreen view, @NonNull WallGridView wallGridView, @NonNull String searchText, String scope) {
        init(new SearchInteractor(activity, searchText, scope), view, wallGridView);
    }

    @Override
    protected void onContainersLoaded(@NonNull List<Object> containers) {
        super.onContainersLoaded(containers);
        if (userBO.isLoggedIn() && !isPurchaseMenuUsed) {
            // Once the item is shown, later pages are not scanned until a new loadItems sets the
            // force flag, so the item stays in place while paging.
            if (!isPurchaseMenuAdded || isForcePurchaseMenuItemCheck) {
                checkTvod(containers);
            }
        }
    }

    /**
     * Stops at the first IContent of TVOD type and skips containers that are not IContent. The
     * force flag is cleared on both paths, so only the first page after each load is rechecked.
     * The view must implement SearchAllResultsContract.View, or the casts throw.
     */
    private boolean checkTvod(List<Object> containers) {
        for (Object container : containers) {
            if (container instanceof IContent) {
                if (((IContent) container).is(VOD_TYPE.TVOD)) {
                    if (!isPurchaseMenuAdded) {
                        ((SearchAllResultsContract.View) view).addPurchaseMenuItem();
                        isPurchaseMenuAdded = true;
                    }
                    isForcePurchaseMenuItemCheck = false;
                    return true;
                }
            }
        }
        if (isPurchaseMenuAdded) {
            isPurchaseMenuAdded = false;
            ((SearchAllResultsContract.View) view).removePurchaseMenuItem();
        }
        isForcePurchaseMenuItemCheck = false;
        return false;
    }

    @Override
    public void loadItems(@NonNull Map<String, String> priQuery, String orderBy, String sortOrder) {
        super.loadItems(priQuery, orderBy, sortOrder);
        String scope = priQuery.get("URL_PARAM_SCOPE");
        // Example: the scope "customervod" matches regardless of case and turns the check off,
        // while a missing or empty scope leaves it on.
        isPurchaseMenuUsed = !TextUtils.isEmpty(scope) && scope.equalsIgnoreCase("CUSTOMERVOD");
        isForcePurchaseMenuItemCheck = true;
    }
}
