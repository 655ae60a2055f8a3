/*
 * Sort selector whose popup lists the filters held by a FilterManager rather than the base item
 * list. bind runs the base bind, reads the manager's checked filter and makes taps open
 * openFilterMenu. A tap in the popup marks the chosen filter checked in the manager, records it
 * here and tells the listener; getQueryParams turns the recorded filter type into orderBy and
 * sortOrder entries.
 */
package com.zalnono.vanilla.ui.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.zalnono.vanilla.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SortByMenu extends FilterMenu<Filter> {

    protected FilterManager filterManager = null;
    protected Filter selectedFilter = null;

    public SortByMenu(Context context) {
        super(context);
    }

    public SortByMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortByMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean bind(int titleResId, int titleViewId, int arrowViewId,
                         int normalColor, int highlightColor, FilterManager filterList, OnMenuItemClickListener listener) {
        boolean result = super.bind(titleResId, titleViewId, arrowViewId, normalColor, highlightColor, listener);
        if (!result) return false;

        filterManager = filterList;
        selectedFilter = filterManager.getCheckedFilter();

        // Must follow super.bind, which had set openStringItemsMenu as the handler; setting it
        // afterwards overwrites that one.
        setOnClickListener(this::openFilterMenu);
        return true;
    }

    /**
     * Shortcut that uses the fixed sort title, view ids and colors.
     */
    public boolean bind(FilterManager filterList, OnMenuItemClickListener listener) {
        return bind(R.string.sort_by,  R.id.title_sort, R.id.sort_options_arrow,
                R.color.white, R.color.brand_text_highlight_color, filterList, listener);
    }

    protected void openFilterMenu(View v) {
        PopupMenu menu = new PopupMenu(getContext(), this );
        Menu menuItems = menu.getMenu();

        // Positions in this list serve as menu ids and orders, so non-Filter entries are skipped
        // but keep their position, and a tapped order stays a valid index back into the list.
        List<Serializable> filterList = filterManager.getFilterList();

        for (int j=0; j < filterList.size(); j++) {
            Serializable entry = filterList.get(j);
            if (!(entry instanceof Filter)) continue;
            Filter f = (Filter)entry;
            String str = f.getType();
            String localizedString = FilterManager.getFilterName(getContext(), str);
            int justColor;
            // Opening the popup also resyncs selectedIndex, selectedString and selectedFilter with
            // whichever filter the manager has checked.
            if (f.isChecked()) {
                justColor = highlightColor;
                selectedIndex = j;
                selectedString = str;
                selectedFilter = f;
            } else {
                justColor = normalColor;
            }
            menuItems.add(0, j, j, getColoredString(localizedString, justColor));
        }
        setMenuActivated(true);
        menu.setOnDismissListener(m -> setMenuActivated(false));
        menu.setOnMenuItemClickListener(item -> {
            int index = item.getOrder();
            // The order maps straight back to the manager's list; the manager is updated by type
            // before the listener runs.
            selectedFilter = (Filter) filterManager.getFilterList().get(index);
            selectedIndex = index;
            selectedString = selectedFilter.getType();
            filterManager.setCheckedFilter(selectedString);
            Context context = getContext();
            // The listener receives the localized title of the tapped entry, while selectedString
            // keeps the filter type.
            if(onMenuItemClickListener.onItemSelected(selectedIndex, item.getTitle().toString(),
                                                        context.getResources().getString(R.string.sort_by))){
                menu.dismiss();
            }//if not dismiss - assume programm takes responsibility to set selected menu item
            return true;
        });
        menu.show();
    }

    public Filter getSelectedFilter() { return selectedFilter; }

    /**
     * Empty when no filter is recorded or setEnabled turned the menu off, which makes
     * getQueryParams add nothing.
     */
    public String getSelectedFilterType() {
        String type = "";
        if ((selectedFilter != null) && isEnabled) {
            type = selectedFilter.getType();
        }
        return type;
    }

    public boolean getQueryParams(Map<String, String> queryParams) {
        String type = getSelectedFilterType();
        if (type.isEmpty()) return false;

        // Both entries derive from the filter type through FilterManager; nothing is written when
        // there is no type.
        String orderBy = FilterManager.getOrderBy(type);
        String sortOrder = FilterManager.getSortOrder(type);
        queryParams.put("orderBy", orderBy);
        queryParams.put("sortOrder", sortOrder);
        return true;
    }
}
