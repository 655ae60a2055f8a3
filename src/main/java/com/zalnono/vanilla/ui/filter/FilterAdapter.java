/*
 * Presents one flat list that mixes String group headers and Filter rows, choosing the row type by
 * instanceof. Each filter row finds its group by scanning back to the nearest header, stamps that
 * name on its Filter, and forwards checkbox and row taps to the FilterListener. Each getView call
 * inflates a fresh row and ignores the passed-in view.
 */
package com.zalnono.vanilla.ui.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnono.vanilla.R;

import java.io.Serializable;
import java.util.List;

/**
 * Adapter for the filter list shown in {@link FilterActivity}.
 */
public class FilterAdapter extends BaseAdapter {

    private static final int TYPE_FILTER_GROUP_ITEM = 0;
    private static final int TYPE_FILTER_LIST_ITEM = 1;
    /**
     * The count is 2 because ListView expects view types numbered from 0 up to the count minus
     * one.
     */
    private static final int TYPE_MAX_COUNT = TYPE_FILTER_LIST_ITEM + 1;

    private FilterListener listener;
    /**
     * String entries are headers and every other entry is treated as a Filter; the list is held as
     * getFilterList returns it.
     */
    private List<Serializable> filterList;
    /**
     * Scratch value overwritten by each getView call; it is only meaningful inside the call that
     * set it.
     */
    private String filterGroupName;
    private Context context;

    FilterAdapter(Context context, FilterManager filterManager) {
        this.context = context;
        this.filterList = filterManager.getFilterList();
    }

    void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return filterList.size();
    }

    @Override
    public Serializable getItem(int position) {
        return filterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a String is reported as a filter row and later cast to Filter.
        return !(filterList.get(position) instanceof String) ? TYPE_FILTER_LIST_ITEM : TYPE_FILTER_GROUP_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_FILTER_GROUP_ITEM:
                // Inflating anew on every call means no listener from an earlier row can remain on
                // the view.
                view = View.inflate(context, R.layout.filter_group_item, null);
                TextView filterName = (TextView) view.findViewById(R.id.filter_group_name);

                // The filter rows below this header find its name by looking back from their own
                // position, so the order in which rows are drawn does not matter.
                filterGroupName = (String) getItem(position);
                filterName.setText(FilterManager.getFilterName(context, filterGroupName));
                break;
            case TYPE_FILTER_LIST_ITEM:
                view = View.inflate(context, R.layout.filter_child_item, null);
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_filter_child);
                TextView filterChildName = (TextView) view.findViewById(R.id.filter_child_name);

                Filter filter = (Filter) getItem(position);
                filterGroupName = findGroupName(position);
                // FilterActivity finds a filter's siblings through this stamped name, so a row
                // must be drawn before its filter can be grouped correctly.
                filter.setGroupName(filterGroupName);
                filterChildName.setText(FilterManager.getFilterName(context, filter.getType()));
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.filter_child_checkbox);
                checkbox.setButtonDrawable(R.drawable.checkbox_filter_background);
                // The state is set before the change listener is attached, so showing it does not
                // fire onFilterChecked.
                checkbox.setChecked(filter.isChecked());

                // setFilterListener must run before any row is tapped, because listener is
                // dereferenced without a check.
                checkbox.setOnCheckedChangeListener((compoundButton, checked) -> listener.onFilterChecked(filter, checked));

                // A tap anywhere on the row sends the opposite of the filter's current state.
                relativeLayout.setOnClickListener(v -> listener.onFilterChecked(filter, !filter.isChecked()));
                break;
            default:
                break;
        }
        return view;
    }


    /**
     * Returns the name of the nearest group header at or before the given position.
     */
    private String findGroupName(int position) {
        // Walks back from the row itself. For ["genre", A, B, "sort", C], position 2 gives "genre"
        // and position 4 gives "sort"; a row with no header before it gets null.
        for (int i = position; i >= 0; i--) {
            Serializable item = filterList.get(i);
            if (item instanceof String) {
                return (String) item;
            }
        }
        return null;
    }

    void setFilterManager(FilterManager filterManager) {
        // Takes the manager's current list and triggers a full redraw.
        this.filterList = filterManager.getFilterList();
        notifyDataSetChanged();
    }


    interface FilterListener {
        void onFilterChecked(Filter filter, boolean checked);
    }
}
