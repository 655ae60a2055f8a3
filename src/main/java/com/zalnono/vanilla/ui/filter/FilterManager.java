/*
 * Builds and holds the sort and content filters offered for one screen type. It also translates
 * between filter identifiers, display text, and the orderBy/sort-order strings. The constructor
 * fills filterList with group header strings and Filter objects in display order, then derives
 * filters, which keeps only the Filter objects. Every lookup and check works on filters, so
 * filters must be rebuilt whenever filterList grows, as addFilter does. The static helpers
 * getOrderBy, getSortOrder and getFilterType convert a filter identifier to a field and direction
 * and back. Instances are Serializable so they can travel in a Bundle or Intent.
 */
package com.zalnono.vanilla.ui.filter;

import android.content.Context;
import android.text.TextUtils;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterManager implements Serializable {
    public static final String FILTER_GROUP_SORT_BY = "FILTER_GROUP_SORT_BY";
    public static final String FILTER_GROUP_CONTENT_BY = "FILTER_GROUP_CONTENT_BY";
    public static final String FILTER_GROUP_NAME = "FILTER_GROUP_NAME";

    public static final String FILTER_AVAILABILITY = "FILTER_AVAILABILITY";

    public static final String FILTER_RELEVANCE = "FILTER_RELEVANCE";

    public static final String FILTER_TITLE_AZ = "FILTER_TITLE_AZ";
    public static final String FILTER_TITLE_ZA = "FILTER_TITLE_ZA";
    public static final String FILTER_CONTENT_TITLE_AZ = "FILTER_CONTENT_TITLE_AZ";
    public static final String FILTER_CONTENT_TITLE_ZA = "FILTER_CONTENT_TITLE_ZA";
    public static final String FILTER_TITLE_ALL_CONTENT = "FILTER_TITLE_ALL_CONTENT";
    public static final String FILTER_TITLE_MY_SUBSCRIBED_RENTED_CONTENT = "FILTER_TITLE_MY_SUBSCRIBED_RENTED_CONTENT";
    public static final String FILTER_PURCHASE_DATE_ASCENDING = "FILTER_PURCHASE_DATE_ASCENDING";
    public static final String FILTER_PURCHASE_DATE_DESCENDING = "FILTER_PURCHASE_DATE_DESCENDING";
    public static final String FILTER_EXPIRATION_DATE_ASCENDING = "FILTER_EXPIRATION_DATE_ASCENDING";
    public static final String FILTER_EXPIRATION_DATE_DESCENDING = "FILTER_EXPIRATION_DATE_DESCENDING";
    public static final String FILTER_YEAR_ASC = "FILTER_YEAR_ASC";
    public static final String FILTER_YEAR_DESC = "FILTER_YEAR_DESC";
    public static final String FILTER_DATE_DESC = "FILTER_DATE_DESC";
    public static final String FILTER_DATE_ASC = "FILTER_DATE_ASC";
    public static final String FILTER_MOST_WATCHED_DESC = "FILTER_MOST_WATCHED_DESC";
    public static final String FILTER_MOST_WATCHED_ASC = "FILTER_MOST_WATCHED_ASC";
    public static final String FILTER_RATED_DESC = "FILTER_RATED_DESC";
    public static final String FILTER_RATED_ASC = "FILTER_RATED_ASC";
    public static final String FILTER_EPISODE_NUMBER = "FILTER_EPISODE_NUMBER";
    public static final String FILTER_PROGRAM_START_TIME = "FILTER_PROGRAM_START_TIME";

    /**
     * These are the field names that getOrderBy pairs with "asc" or "desc" and that getFilterType
     * reads back. FILTER_BY_TITLE is also what getDefaultOrderBy returns.
     */
    private static final String FILTER_BY_TITLE = "title";
    private static final String FILTER_BY_CONTENT_TITLE = "contentTitle";
    private static final String FILTER_BY_YEAR = "year";
    public static final String FILTER_BY_DATE = "contractStartDate";
    public static final String FILTER_BY_POPULAR = "popular";
    public static final String FILTER_BY_RATING = "starRating";
    public static final String ORDER_BY_ASC = "asc";
    public static final String ORDER_BY_DESC = "desc";

    /**
     * A mixed list in display order: plain String entries are group headers, and Filter entries
     * are selectable rows.
     */
    private List<Serializable> filterList = new ArrayList<>();
    /**
     * Holds only the Filter entries of filterList, in the same order. It is rebuilt from
     * filterList and never edited on its own.
     */
    private List<Filter> filters;

    /**
     * Unknown types, including the empty string that create substitutes for null, reach the
     * default branch and leave both lists empty. For example, "FILTER_TYPE_MY_FAVOURITES" gives
     * filterList [FILTER_GROUP_SORT_BY, Filter(FILTER_TITLE_AZ), Filter(FILTER_TITLE_ZA)] and
     * filters with those two Filter entries. A null filterType passed directly throws
     * NullPointerException at the switch.
     */
    public FilterManager(String filterType) {
        // sort/content by filters
        switch (filterType) {
            // These types add no group header string, so filterList holds only Filter entries and
            // nothing starts checked.
            case "FILTER_TYPE_VIEW_ALL":
            case "FILTER_TYPE_SEARCH":
            case "FILTER_TYPE_CATEGORY":
			case "FILTER_TYPE_PACKAGE_GRID_VIEW":
                filterList.add(new Filter(FILTER_TITLE_AZ));
                filterList.add(new Filter(FILTER_TITLE_ZA));

                filterList.add(new Filter(FILTER_DATE_DESC));
                filterList.add(new Filter(FILTER_DATE_ASC));
                filterList.add(new Filter(FILTER_MOST_WATCHED_DESC));
                filterList.add(new Filter(FILTER_RATED_DESC));
                filterList.add(new Filter(FILTER_RATED_ASC));

                break;
            case "FILTER_TYPE_CONTENT_COLLECTION":
            case "FILTER_TYPE_SPECIAL_CONTENT":
                filterList.add(FILTER_GROUP_SORT_BY);
                filterList.add(new Filter(FILTER_AVAILABILITY));
                addSortByFilters();
                addContentByFilters(filterType);
                break;
            case "FILTER_TYPE_MY_PURCHASES":
                filterList.add(FILTER_GROUP_SORT_BY);
                filterList.add(new Filter(FILTER_PURCHASE_DATE_ASCENDING));
                filterList.add(new Filter(FILTER_PURCHASE_DATE_DESCENDING));
                filterList.add(new Filter(FILTER_EXPIRATION_DATE_ASCENDING));
                filterList.add(new Filter(FILTER_EXPIRATION_DATE_DESCENDING));
                addSortByFilters();
                break;
            case "FILTER_TYPE_MY_FAVOURITES":
                filterList.add(FILTER_GROUP_SORT_BY);
                addSortByFilters();
                break;
            case "FILTER_TYPE_RECENTLY_ADDED":
                filterList.add(new Filter(FILTER_DATE_DESC));
                break;
            case "FILTER_TYPE_CATCH_UP":
                filterList.add(new Filter(FILTER_DATE_DESC));
                filterList.add(new Filter(FILTER_DATE_ASC));
                break;
            default:
                break;
        }
        // Must come after the switch so that filters reflects everything added above.
        filters = getFiltersFromFilterList();
    }

    /**
     * Adds the content group only for logged-in users, and not for special content.
     * FILTER_TITLE_ALL_CONTENT starts checked, so that group has a selection from the start.
     */
    private void addContentByFilters(String filterType) {
        if (Util.isUserLoggedIn() && !"FILTER_TYPE_SPECIAL_CONTENT".equals(filterType)) {
            filterList.add(FILTER_GROUP_CONTENT_BY);
            Filter filterAllContent = new Filter(FILTER_TITLE_ALL_CONTENT);
            filterAllContent.setChecked(true);
            filterList.add(filterAllContent);
            filterList.add(new Filter(FILTER_TITLE_MY_SUBSCRIBED_RENTED_CONTENT));
        }
    }

    public static FilterManager create(String filterType) {
        FilterManager filterManager;
        if (filterType != null) {
            filterManager = new FilterManager(filterType);
        } else {
            filterManager = new FilterManager("");
        }
        return filterManager;
    }

    /**
     * Works like create(String), then appends defaultFilter as a new Filter when it is non-empty
     * and not already present. The appended filter is not checked by this call.
     */
    public static FilterManager create(String filterType, String defaultFilter) {
        FilterManager filterManager;
        if (filterType != null) {
            filterManager = new FilterManager(filterType);
        } else {
            filterManager = new FilterManager("");
        }

        if (!TextUtils.isEmpty(defaultFilter)) {
            filterManager.addFilter(defaultFilter);
        }

        return filterManager;
    }

    /**
     * Matches through Filter.is against filters only, so group header strings in filterList are
     * never found.
     */
    public boolean isAdded(String filter) {
        for (Filter item : filters) {
            if (item.is(filter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Duplicates are ignored. A new Filter goes to the end of filterList, after any group entries,
     * and filters is rebuilt so later lookups see it.
     */
    public void addFilter(String filter) {
        if (!isAdded(filter)) {
            filterList.add(new Filter(filter));
            filters = getFiltersFromFilterList();
        }
    }

    private void addSortByFilters() {
        filterList.add(new Filter(FILTER_TITLE_AZ));
        filterList.add(new Filter(FILTER_TITLE_ZA));
    }

    /**
     * Returns the empty string for identifiers that have no case here, such as FILTER_RELEVANCE or
     * FILTER_EPISODE_NUMBER. The content-title variants share the labels of the plain title ones.
     * A null type throws NullPointerException at the switch.
     */
    public static String getFilterName(Context context, String type) {
        String result = "";

        switch (type) {
            case FILTER_GROUP_SORT_BY:
                result = context.getString(R.string.filter_group_sort_by);
                break;
            case FILTER_GROUP_CONTENT_BY:
                result = context.getString(R.string.filter_group_content_by);
                break;
            case FILTER_CONTENT_TITLE_AZ:
            case FILTER_TITLE_AZ:
                result = context.getString(R.string.filter_title_az);
                break;
            case FILTER_CONTENT_TITLE_ZA:
            case FILTER_TITLE_ZA:
                result = context.getString(R.string.filter_title_za);
                break;
            case FILTER_TITLE_ALL_CONTENT:
                result = context.getString(R.string.filter_title_all_content);
                break;
            case FILTER_TITLE_MY_SUBSCRIBED_RENTED_CONTENT:
                result = context.getString(R.string.filter_title_my_subscribed_rented_content);
                break;
            case FILTER_PURCHASE_DATE_ASCENDING:
                result = context.getString(R.string.filter_purchase_date_ascending);
                break;
            case FILTER_PURCHASE_DATE_DESCENDING:
                result = context.getString(R.string.filter_purchase_date_descending);
                break;
            case FILTER_EXPIRATION_DATE_ASCENDING:
                result = context.getString(R.string.filter_expiration_date_ascending);
                break;
            case FILTER_EXPIRATION_DATE_DESCENDING:
                result = context.getString(R.string.filter_expiration_date_descending);
                break;
            case FILTER_AVAILABILITY:
                result = context.getString(R.string.filter_availability);
                break;
            case FILTER_GROUP_NAME:
                result = context.getString(R.string.filter_group_name);
                break;
            case FILTER_YEAR_ASC:
                result = context.getString(R.string.filter_year_asc);
                break;
            case FILTER_YEAR_DESC:
                result = context.getString(R.string.filter_year_desc);
                break;
            case FILTER_DATE_DESC:
                result = context.getString(R.string.filter_date_asc);
                break;
            case FILTER_DATE_ASC:
                result = context.getString(R.string.filter_date_desc);
                break;
            case FILTER_MOST_WATCHED_DESC:
                result = context.getString(R.string.filter_most_watched_desc);
                break;
            case FILTER_MOST_WATCHED_ASC:
                result = context.getString(R.string.filter_most_watched_asc);
                break;
            case FILTER_RATED_DESC:
                result = context.getString(R.string.filter_rated_desc);
                break;
            case FILTER_RATED_ASC:
                result = context.getString(R.string.filter_rated_asc);
                break;
        }

        return result;
    }

    /**
     * Falls back to getDefaultFilter (FILTER_TITLE_AZ) when filterList holds no Filter. Otherwise
     * it skips group header strings and takes the first Filter's toString.
     */
    public String getFirstFilterType() {
        String filterType = getDefaultFilter();
        for (Serializable item : filterList) {
            if (item instanceof Filter) {
                filterType = item.toString();
                break;
            }
        }
        return filterType;
    }

    /**
     * Does the same scan as getFirstFilterType but returns the Filter itself, or null when there
     * is none.
     */
    public Filter getFirstFilter() {
        Filter filter = null;
        for (Serializable item : filterList) {
            if (item instanceof Filter) {
                filter = (Filter) item;
                break;
            }
        }
        return filter;
    }

    /**
     * Both selected getters use the first checked filter across all groups. With nothing checked
     * they pass "" through and return "".
     */
    public String getSelectedOrderBy() {
        return getOrderBy(getCheckedFilterType());
    }

    public String getSelectedSortOrder() {
        return getSortOrder(getCheckedFilterType());
    }

    /**
     * Maps an identifier to the field it sorts on. Identifiers without a field, such as
     * FILTER_AVAILABILITY, give "". For example, FILTER_DATE_DESC gives FILTER_BY_DATE here and
     * "desc" from getSortOrder, so the pair is contractStartDate/desc.
     */
    public static String getOrderBy(String filter) {
        String result = "";

        switch (filter) {
            case FILTER_TITLE_AZ:
            case FILTER_TITLE_ZA:
                result = FILTER_BY_TITLE;
                break;
            case FILTER_CONTENT_TITLE_AZ:
            case FILTER_CONTENT_TITLE_ZA:
                result = FILTER_BY_CONTENT_TITLE;
                break;
            case FILTER_YEAR_ASC:
            case FILTER_YEAR_DESC:
                result = FILTER_BY_YEAR;
                break;
            case FILTER_DATE_ASC:
            case FILTER_DATE_DESC:
                result = FILTER_BY_DATE;
                break;
            case FILTER_MOST_WATCHED_ASC:
            case FILTER_MOST_WATCHED_DESC:
                result = FILTER_BY_POPULAR;
                break;
            case FILTER_RATED_ASC:
            case FILTER_RATED_DESC:
                result = FILTER_BY_RATING;
                break;
        }

        return result;
    }

    public static String getSortOrder(String filter) {
        String result = "";

        switch (filter) {
            case FILTER_TITLE_AZ:
            case FILTER_CONTENT_TITLE_AZ:
            case FILTER_YEAR_ASC:
            case FILTER_DATE_ASC:
            case FILTER_MOST_WATCHED_ASC:
            case FILTER_RATED_ASC:
                result = ORDER_BY_ASC;
                break;
            case FILTER_TITLE_ZA:
            case FILTER_CONTENT_TITLE_ZA:
            case FILTER_YEAR_DESC:
            case FILTER_DATE_DESC:
            case FILTER_MOST_WATCHED_DESC:
            case FILTER_RATED_DESC:
                result = ORDER_BY_DESC;
                break;
        }

        return result;
    }

    /**
     * Does the reverse of getOrderBy plus getSortOrder. Any direction other than "asc", compared
     * ignoring case, picks the descending identifier: ("ASC", "year") gives FILTER_YEAR_ASC, and
     * ("", "year") gives FILTER_YEAR_DESC. An unknown orderBy falls back to FILTER_TITLE_AZ. A
     * null orderBy throws at the switch, and a null orderDirection throws for any known orderBy.
     */
    public static String getFilterType(String orderDirection, String orderBy) {
        switch (orderBy) {
            case FILTER_BY_TITLE:
                return orderDirection.equalsIgnoreCase(ORDER_BY_ASC) ? FILTER_TITLE_AZ : FILTER_TITLE_ZA;
            case FILTER_BY_CONTENT_TITLE:
                return orderDirection.equalsIgnoreCase(ORDER_BY_ASC) ? FILTER_CONTENT_TITLE_AZ : FILTER_CONTENT_TITLE_ZA;
            case FILTER_BY_YEAR:
                return orderDirection.equalsIgnoreCase(ORDER_BY_ASC) ? FILTER_YEAR_ASC : FILTER_YEAR_DESC;
            case FILTER_BY_DATE:
                return orderDirection.equalsIgnoreCase(ORDER_BY_ASC) ? FILTER_DATE_ASC : FILTER_DATE_DESC;
            case FILTER_BY_POPULAR:
                return orderDirection.equalsIgnoreCase(ORDER_BY_ASC) ? FILTER_MOST_WATCHED_ASC : FILTER_MOST_WATCHED_DESC;
            case FILTER_BY_RATING:
                return orderDirection.equalsIgnoreCase(ORDER_BY_ASC) ? FILTER_RATED_ASC : FILTER_RATED_DESC;
            default:
                return getDefaultFilter();
        }
    }

    /**
     * Returns a new list, but its elements are the same Filter objects held in filters. Calling
     * setChecked on them therefore changes this manager's state, which is how the dialog's
     * onFilterChecked takes effect.
     */
    public List<Filter> getFilterListByGroup(String filterGroup) {
        List<Filter> filterListByGroup = new ArrayList<>();
        for (Filter filter : filters) {
            if (filterGroup.equals(filter.getGroupName())) {
                filterListByGroup.add(filter);
            }
        }
        return filterListByGroup;
    }

    public String getSortByCheckedFilter() {
        return getCheckedFilterType(FILTER_GROUP_SORT_BY);
    }

    /**
     * Returns the type of the first checked filter in the group, or "" when none in that group is
     * checked.
     */
    public String getCheckedFilterType(String filterGroup) {
        for (Filter filter : filters) {
            if (filterGroup.equals(filter.getGroupName()) && filter.isChecked()) {
                return filter.getType();
            }
        }
        return "";
    }

    public String getCheckedFilterType() {
        for (Filter filter : filters) {
            if (filter.isChecked()) {
                return filter.getType();
            }
        }
        return "";
    }

    /**
     * Returns null both for an empty list and when nothing is checked.
     */
    public Filter getCheckedFilter() {
        if (filters.size() == 0) {
            return null;
        }
        for (Filter filter : filters) {
            if (filter.isChecked()) {
                return filter;
            }
        }
        return null;
    }

    /**
     * Clears every checked filter and checks each one whose is() matches checkedItem. If nothing
     * matches, all filters end up unchecked. Returns this for chaining.
     */
    public FilterManager setCheckedFilter(String checkedItem) {
        for (Filter filter : filters) {
            if (filter.isChecked()) {
                filter.setChecked(false);
            }

            if (filter.is(checkedItem)) {
                filter.setChecked(true);
            }
        }
        return this;
    }

    private List<Filter> getFiltersFromFilterList() {
        List<Filter> filters = new ArrayList<>();
        for (Serializable item : filterList) {
            if (item instanceof Filter) {
                filters.add((Filter) item);
            }
        }
        return filters;
    }

    /**
     * Returns the live list rather than a copy. Adding to it directly does not update filters.
     */
    public List<Serializable> getFilterList() {
        return filterList;
    }

    /**
     * The three defaults describe the same choice: title in ascending order.
     */
    public static String getDefaultFilter() {
        return FILTER_TITLE_AZ;
    }

    public static String getDefaultOrderBy() {
        return FILTER_BY_TITLE;
    }

    public static String getDefaultSortOrder() {
        return ORDER_BY_ASC;
    }
}
