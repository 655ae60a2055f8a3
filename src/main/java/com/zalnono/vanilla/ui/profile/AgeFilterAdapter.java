/*
 * Feeds the fixed age-filter list to a spinner-style widget. The base ArrayAdapter creates or
 * reuses each row from the list-item layout. A data binding is then attached to that row and given
 * the filter for its position, for both the closed view and the dropdown rows, and the prompt at
 * position 0 is reported as not enabled.
 */
package com.zalnono.vanilla.ui.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.databinding.FilterDropdownListItemBinding;
import com.zalnono.vanilla.databinding.FilterListItemBinding;

public class AgeFilterAdapter extends ArrayAdapter<AgeFilter> {

    /* ============================== STATIC VARIABLES ==============================*/

    /* ============================== STATIC METHODS ==============================*/

    /* ============================== ESSENTIAL VARIABLES ==============================*/

    /* ============================== DEPENDENCY INJECTION ==============================*/

    /* ============================== CALLBACKS ==============================*/

    /* ============================== CONSTRUCTOR ==============================*/
    public AgeFilterAdapter(Context context){
        super(context, R.layout.profile_age_filter_list_item, R.id.filter_item_name, AgeFilter.FILTER_LIST);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // executePendingBindings applies the binding immediately, so a recycled row shows the new
        // filter before it is returned rather than on the next frame.
        FilterListItemBinding binding = DataBindingUtil.bind(super.getView(position, convertView, parent));
        binding.setFilter(getItem(position));
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        FilterDropdownListItemBinding binding = DataBindingUtil.bind(super.getDropDownView(position, convertView, parent));
        binding.setFilter(getItem(position));
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public boolean isEnabled(int position) {
        // A disabled row cannot be picked from the dropdown, so the user can only choose a real
        // filter, although code may still select position 0, as getFilterPosition does for unknown
        // names.
        return position != 0;
    }

    /* ============================== PUBLIC METHODS ==============================*/

    /* ============================== GETTERS / SETTERS ==============================*/

    /* ============================== PRIVATE METHODS ==============================*/

    /* ============================== EVENT LISTENERS ==============================*/

}
