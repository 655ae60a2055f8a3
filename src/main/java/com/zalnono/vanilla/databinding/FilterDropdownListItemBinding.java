/*
 * Binding for the profile age filter dropdown row layout, holding its name and description text
 * views and an AgeFilter variable. The static inflate and bind methods all end in ViewDataBinding,
 * either inflating that layout or attaching to an existing view of it. The overloads without a
 * component pass DataBindingUtil's default component. The subclass decides how setFilter stores
 * the filter and refreshes the views.
 */
package com.zalnono.vanilla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.profile.AgeFilter;

public abstract class FilterDropdownListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView filterItemDescription;

  @NonNull
  public final TextView filterItemName;

  /**
   * Stays null until setFilter runs; getFilter returns it as is.
   */
  @Bindable
  protected AgeFilter mFilter;

  protected FilterDropdownListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView filterItemDescription, TextView filterItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterItemDescription = filterItemDescription;
    this.filterItemName = filterItemName;
  }

  public abstract void setFilter(AgeFilter filter);

  @Nullable
  public AgeFilter getFilter() {
    return mFilter;
  }

  @NonNull
  public static FilterDropdownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterDropdownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a supplied root only provides layout parameters, as in
    // LayoutInflater.
    return ViewDataBinding.<FilterDropdownListItemBinding>inflateInternal(inflater, R.layout.profile_age_filter_dropdown_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FilterDropdownListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterDropdownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent, so the row starts detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<FilterDropdownListItemBinding>inflateInternal(inflater, R.layout.profile_age_filter_dropdown_list_item, null, false, component);
  }

  public static FilterDropdownListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterDropdownListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the view to come from the dropdown row layout, whose id is passed to the base bind.
    return (FilterDropdownListItemBinding)bind(component, view, R.layout.profile_age_filter_dropdown_list_item);
  }
}
