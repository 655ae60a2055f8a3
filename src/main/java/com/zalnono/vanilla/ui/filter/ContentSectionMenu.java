/*
 * Builds the single-choice "content section" filter menu on top of SearchCriteriaMenu, where each
 * entry is a label plus a query parameter name and value. bind adds "all" first, then the optional
 * legacy, VOD-type and subscription groups. For a logged-in user, the subscription group
 * asynchronously asks for subscription purchase history and adds a "purchased" entry if
 * subscriptions exist. That entry is found by its parameter pair rather than by index, since its
 * position depends on which groups were added.
 */
package com.zalnono.vanilla.ui.filter;

import android.content.Context;
import android.util.AttributeSet;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.VOD_TYPE;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.details.ContentUseCase;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Searching content section submenu.
 *
 */

public class ContentSectionMenu extends SearchCriteriaMenu {
    @Inject UserBO userBO;
    @Inject ContentUseCase contentUseCase;
    /**
     * Records that the purchased entry came from the purchase-history response, as opposed to a
     * direct addPurchaseMenuItem call.
     */
    protected boolean isPurchaseMenuItemForced = false;

    public ContentSectionMenu(Context context) {
        super(context);
    }

    public ContentSectionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentSectionMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean bind(final FilterMenu.OnMenuItemClickListener listener) {
        return bind(listener, true, true, true);
    }

    public boolean bind(final FilterMenu.OnMenuItemClickListener listener, boolean withSubscriptionItems) {
        return bind(listener, true, true, withSubscriptionItems);
    }

    /**
     * Bind this menu's items to {@link FilterMenu.OnMenuItemClickListener}.
     */
    public boolean bind(final FilterMenu.OnMenuItemClickListener listener, boolean withVodTypes, boolean showLegacySegments, boolean withSubscriptionItems) {
        // If the base bind fails, the method returns before injection or any entries are added.
        if (!super.bind(R.string.search_content_section_all, R.id.content_section_title, R.id.content_section_arrow, R.color.white, R.color.brand_text_highlight_color, listener)) {
            return false;
        }
        // Injects
        ((VanillaApplication) getContext().getApplicationContext()).getAppComponent().inject(this);
        // Add sub menu items
        addCriteria(R.string.search_content_section_all, "", "");
        if(showLegacySegments)
        {
            addCriteria(R.string.search_content_section_series, "filter_objectSubtype", "series");
            addCriteria(R.string.search_content_section_movies, "filter_objectSubtype", "movie");
            addCriteria(R.string.search_content_section_music, "filter_objectSubtype", "music");
            // One entry filters on three comma-separated genres at once.
            addCriteria(R.string.search_content_section_kids, "filter_genres", "kids,family,animation");
        }
        if(withVodTypes)
        {
            addCriteria(R.string.search_content_section_subscription, "filter_ContentType", VOD_TYPE.SVOD.toString());
            addCriteria(R.string.search_content_section_rentals, "filter_ContentType", VOD_TYPE.TVOD.toString());
        }
        if(withSubscriptionItems)
        {
            addSubscriptionsRelatedItems();
        }

        setAllItemIndex(0);
        isMultiSelect = false;
        isMenuCaptionUpdateOnSelection = true;
        return true;
    }

    /**
     * Does nothing for a logged-out user. Otherwise the history request runs on an io thread and
     * its result is handled on the main thread. Errors are swallowed, so a failed request just
     * leaves the purchased entry out. keepLoadRequest receives the subscription and a reference
     * back to this method.
     */
    protected void addSubscriptionsRelatedItems()
    {
        if (userBO.isLoggedIn()) {
            keepLoadRequest(contentUseCase.getSubscriptionsPurchaseHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.subscriptionsAvailable()) {
                        forceAddPurchaseMenuItem();
                    }
                }, e -> {}), this::addSubscriptionsRelatedItems);
        }
    }

    protected void forceAddPurchaseMenuItem()
    {
        // The flag is set even when the entry already exists, since addPurchaseMenuItem then
        // returns without adding it.
        isPurchaseMenuItemForced = true;
        addPurchaseMenuItem();
    }

    public void addPurchaseMenuItem()
    {
        // The existence check makes repeated calls add the entry at most once.
        if (isPurchaseMenuItemAdded()) {
            return;
        }

        addCriteria(R.string.search_content_section_purchased, "URL_PARAM_SCOPE", "CUSTOMERVOD");
    }

    public void removePurchaseMenuItem()
    {
        removeCriteria("URL_PARAM_SCOPE", "CUSTOMERVOD");
    }

    public boolean isPurchaseMenuItemAdded()
    {
        return findParam("URL_PARAM_SCOPE", "CUSTOMERVOD") >= 0;
    }

    public boolean isPurchaseMenuItemSelected()
    {
        // findParam returns a negative index when the entry is absent; that case reports
        // unselected before isSelectedItem is asked.
        int purchaseFilterIndex = findParam("URL_PARAM_SCOPE", "CUSTOMERVOD");
        if (purchaseFilterIndex < 0) {
            return false;
        }
        return isSelectedItem(purchaseFilterIndex);
    }

    public boolean isPurchaseMenuItemForced() {
        return isPurchaseMenuItemForced;
    }
}
