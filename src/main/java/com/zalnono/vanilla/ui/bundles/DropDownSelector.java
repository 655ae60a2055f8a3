/*
 * Implements a generic drop-down picker: a TextView shows the current choice and a ListView holds
 * the options, which a click on either the TextView or the ImageButton shows or hides. setData
 * fills the inner ArrayAdapter, picks a starting selection and then sizes the ListView from its
 * measured rows, capped by maxVisibleItemsCount. Picking a row reads the record stored as that
 * row's tag, makes it the current selection and hides the list. Making a selection updates the
 * TextView label and calls the optional OnItemSelectedListener, while clearing it only blanks the
 * label.
 */
package com.zalnono.vanilla.ui.bundles;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public abstract class DropDownSelector<V extends DropDownSelectorRecord> implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private ImageButton buttonView;
    private TextView selectionView;

    private V currentSelection;
    private OnItemSelectedListener onItemSelectedListener;

    private DropDownListAdapter adapter;
    /**
     * Open/closed flag read by onClick to decide whether to show or hide the list; it starts true,
     * so the first click shows the list.
     */
    private boolean isClosed = true;
    /**
     * Any value of zero or less means no cap; a positive value smaller than the item count limits
     * how many rows the height calculation adds up.
     */
    private int maxVisibleItemsCount = -1;

    /**
     * Both the selection TextView and the drop button send clicks to onClick, so either one
     * toggles the list; viewResourceId is the row layout and textViewResourceId the TextView
     * inside it that receives each record's label.
     */
    public DropDownSelector(TextView selectionView,
                            ListView listView,
                            ImageButton dropView,
                            int viewResourceId,
                            int textViewResourceId) {
        this.selectionView = selectionView;
        selectionView.setOnClickListener(this);
        this.listView = listView;
        this.buttonView = dropView;
        dropView.setOnClickListener(this);
        adapter = new DropDownListAdapter(listView.getContext(), viewResourceId, textViewResourceId);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
    }

    public void setDivider(int dividerDrawableId) {
        Drawable divider = listView.getContext().getResources().getDrawable(dividerDrawableId);
        listView.setDivider(divider);
    }

    public void setMaxVisibleItemsCount(int maxVisibleItemsCount) {
        this.maxVisibleItemsCount = maxVisibleItemsCount;
    }

    /**
     * Preselects the first item and so calls the listener, or clears the selection when the list
     * is empty; for example, [A, B] selects A.
     */
    public void setData(List<V> items) {
        V sel = items.size() > 0 ? items.iterator().next() : null;
        setData(items, sel);
    }

    /**
     * The selection is set before the adapter is refilled and does not have to be one of the
     * items; setCurSel notifies the listener but clearCurSel does not, and the height is
     * recomputed last so it counts the new rows.
     */
    public void setData(List<V> items, V selection) {
        if (items.size() == 0) {
            clearCurSel();
        } else if (selection == null) {
            clearCurSel();
        } else {
            setCurSel(selection);
        }
        adapter.setData(items);
        adapter.notifyDataSetChanged();
        updateListViewHeight();
    }

    /**
     * Worked example: 5 rows of 40px each, a cap of 3, a 1px divider and 4px padding top and
     * bottom give 3*40 + 2*1 + 8 = 130px.
     */
    public void updateListViewHeight() {
        int totalHeight = 0;
        int count = adapter.getCount();
        if (maxVisibleItemsCount > 0 && maxVisibleItemsCount < count)
            count = maxVisibleItemsCount;

        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter build a fresh row each time, and measure(0, 0)
            // measures it with UNSPECIFIED specs, so each row reports its natural height.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(count - 1, 0))
                        + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * When selectionView is set, item must be non-null because its label is read; the listener
     * fires on every call, even when the same item is chosen again.
     */
    public void setCurSel(V item) {
        currentSelection = item;
        if (selectionView != null)
            selectionView.setText(item.getLabel());
        if (onItemSelectedListener != null)
            onItemSelectedListener.onItemSelected(item);
    }

    public void clearCurSel() {
        currentSelection = null;
        if (selectionView != null)
            selectionView.setText("");
    }

    public V getCurSel() {
        return currentSelection;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<V> listener) {
        onItemSelectedListener = listener;
    }

    /**
     * The button's activated state is set to match the open state after each toggle.
     */
    @Override
    public void onClick(View view) {
        if (isClosed) {
            openListView();
            buttonView.setActivated(true);
        } else {
            closeListView();
            buttonView.setActivated(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The record is read from the tag that getView sets; the cast to V is unchecked.
        V profile = (V) view.getTag();
        setCurSel(profile);
        closeListView();
    }

    public void openListView() {
        listView.setVisibility(View.VISIBLE);
        isClosed = false;
    }

    public void closeListView() {
        listView.setVisibility(View.GONE);
        isClosed = true;
    }


    /**
     * Row adapter that writes getLabel() into the chosen TextView and stores the record on the row
     * view.
     */
    private class DropDownListAdapter extends ArrayAdapter<V> {

        private int textViewResourceId = 0;

        public DropDownListAdapter(Context context, int viewResourceId, int textViewResourceId) {
            super(context, viewResourceId, textViewResourceId);
            this.textViewResourceId = textViewResourceId;
        }

        /**
         * Replaces the whole contents, so rows from an earlier setData do not remain.
         */
        public void setData(List<V> data) {
            clear();
            addAll(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // ArrayAdapter fills the TextView with toString(), so the label is written over it
            // here when a TextView id was given.
            if (textViewResourceId > 0) {
                TextView v = view.findViewById(textViewResourceId);
                if (v != null) {
                    DropDownSelectorRecord item = getItem(position);
                    if (item != null)
                        v.setText(item.getLabel());
                }
            }
            // the item is kept as tag and read back in onItemClick
            view.setTag(getItem(position));
            return view;
        }
    }

    public interface OnItemSelectedListener<V> {
        void onItemSelected(V item);
    }
}
