/*
 * Binding for the profile age filter list row layout, with one name text view and an AgeFilter
 * variable; it matches the dropdown row binding minus the description view. Every inflate and bind
 * overload ends in ViewDataBinding with that layout's id, and the ones without a component use
 * DataBindingUtil's default.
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

public abstract class FilterListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView filterItemName;

  /**
   * Null until setFilter runs; getFilter returns it as is.
   */
  @Bindable
  protected AgeFilter mFilter;

  protected FilterListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView filterItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterItemName = filterItemName;
  }

  public abstract void setFilter(AgeFilter filter);

  @Nullable
  public AgeFilter getFilter() {
    return mFilter;
  }

  @NonNull
  public static FilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout parameters, as in
    // LayoutInflater.
    return ViewDataBinding.<FilterListItemBinding>inflateInternal(inflater, R.layout.profile_age_filter_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FilterListItemBinding>inflateInternal(inflater, R.layout.profile_age_filter_list_item, null, false, component);
  }

  public static FilterListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here tells the base bind which layout the view must come from.
    return (FilterListItemBinding)bind(component, view, R.layout.profile_age_filter_list_item);
  }
}
