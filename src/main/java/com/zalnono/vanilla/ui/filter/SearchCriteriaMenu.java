/*
 * Menu whose items are search criteria, each a caption plus a query parameter name and value,
 * which it turns into entries of a query map. Items are added one at a time through addCriteria,
 * which creates the list on first use. getQueryParams writes the selected, fully defined criteria
 * into the caller's map, merging values that share a parameter name into one comma-separated
 * string. Between detach and attach it drops an unfinished load and reruns it through the saved
 * reload action.
 */
package com.zalnono.vanilla.ui.filter;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Map;

import rx.Subscription;

/**
 * It implements the listener with only its default method, so an instance can serve as a listener
 * that always lets the popup close.
 */
public class SearchCriteriaMenu extends FilterMenu<SearchCriteriaMenu.SearchCriteria>
                                                            implements FilterMenu.OnMenuItemClickListener {

    private Subscription loadRequest;
    private Runnable reload;
    /**
     * Set when a running load was dropped on detach; cleared before the reload runs.
     */
    private boolean reloadOnAttach;

    public SearchCriteriaMenu(Context context) {
        super(context);
    }

    public SearchCriteriaMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchCriteriaMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the request that loads this menu's items. If the menu leaves the window before the
     * request ends, the request is dropped, and reload makes it again when the menu comes back.
     */
    protected void keepLoadRequest(Subscription request, Runnable reload) {
        loadRequest = request;
        this.reload = reload;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // reload runs at most once per dropped load, and only after keepLoadRequest, since
        // reloadOnAttach is set only while loadRequest is non-null.
        if (reloadOnAttach) {
            reloadOnAttach = false;
            reload.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A load that has already finished is not redone on the next attach.
        if (loadRequest != null && !loadRequest.isUnsubscribed()) {
            loadRequest.unsubscribe();
            reloadOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    public int addCriteria(int displayNameResId, String queryParameter, String parameterValue) {
        return addCriteria(getResources().getString(displayNameResId), queryParameter, parameterValue);
    }

    public int addCriteria(String displayName, String queryParameter, String parameterValue) {
        // The list is created on first use so addMenuItem always has one to append to; the return
        // is the new item's position.
        if (menuItems == null) {
            menuItems = new MenuItemList<SearchCriteriaMenu.SearchCriteria>();
        }
        return addMenuItem(new SearchCriteria(displayName, queryParameter, parameterValue));
    }

    public boolean removeCriteria(String queryParameter, String parameterValue) {
        // Removes the first item whose parameter and value both match; false when none does.
        int index = findParam(queryParameter, parameterValue);
        if (index < 0) return false;
        return removeMenuItem(index);
    }

    public SearchCriteria getSelectedCriteria() {
        return (SearchCriteria) getSelectedItem();
    }

    /**
     * Returns true only if at least one entry was written; items with an empty parameter or value,
     * such as a leading no-filter item, add nothing.
     */
    public boolean getQueryParams(Map<String, String> queryParams) {
        if (isEmpty()) return false;

        SearchCriteria criteria;
        boolean result = false;
        if (isMultiSelect) {
            for (MenuItem item : menuItems) {
                if (item.isSelected()) {
                    criteria = (SearchCriteria) item;
                    if (criteria.isDefined()) {
                        addParam(criteria, queryParams);
                        result = true;
                    }
                }
            }
        } else {
            criteria = getSelectedCriteria();
            if ((criteria != null) && criteria.isDefined()) {
                addParam(criteria, queryParams);
                result = true;
            }
        }
        return result;
    }

    protected void addParam(SearchCriteria criteria, Map<String, String> queryParams) {
        String value;
        // Several criteria with the same parameter share one entry. Example: filter_genres already
        // holds drama, and adding comedy gives drama,comedy; an existing empty value is replaced
        // by the new value without a leading comma.
        if (queryParams.containsKey(criteria.queryParameter)) {
            String allValues = queryParams.get(criteria.queryParameter);
            value = (allValues.isEmpty()) ? allValues : allValues + ",";
            value += criteria.parameterValue;
            queryParams.put(criteria.queryParameter, value);
        } else {
            queryParams.put(criteria.queryParameter, criteria.parameterValue);
        }
    }

    public int findParam(String queryParameter, String parameterValue) {
        if (isEmpty()) return -1;

        int i = 0;
        for (MenuItem item : menuItems) {
            // Uses the two-string equals overload, so both strings must match exactly.
            if (((SearchCriteria)item).equals(queryParameter, parameterValue)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Non-static inner class, so each item belongs to the menu that created it; its constructor is
     * package-visible, and addCriteria is the public way to make one.
     */
    public class SearchCriteria implements MenuItem {
        protected boolean isSelected = false;
        protected String displayName = "";
        protected String queryParameter = "";
        protected String parameterValue = "";

        SearchCriteria(String displayName, String queryParameter, String parameterValue) {
            this.displayName = displayName;
            this.queryParameter = queryParameter;
            this.parameterValue = parameterValue;
        }

        @Override
        public boolean isSelected() { return isSelected; }

        @Override
        public void setSelected(boolean value) { isSelected = value; }

        @Override
        public String getCaption() { return displayName; }

        /**
         * Defined only when both the parameter name and value are non-empty; undefined items never
         * reach the query map.
         */
        public boolean isDefined() {
            return !(queryParameter.isEmpty() || parameterValue.isEmpty());
        }

        /**
         * An overload taking two strings, not Object.equals; it compares parameter name and value
         * and ignores caption and selection.
         */
        public boolean equals(String queryParameter, String parameterValue) {
            return this.queryParameter.equals(queryParameter) && this.parameterValue.equals(parameterValue);
        }

        public String getQueryParameter() { return queryParameter; }

        public String getParameterValue() { return parameterValue; }
    }
}
