/*
 * Binding for the new profile item layout, exposing its eight views as final fields and two
 * variables, a Profile and a CreateProfileContract.BindingListener. The abstract setters leave
 * storage and view refresh to a subclass, while the getters return the stored values, null until
 * set. Each static inflate and bind overload leads into ViewDataBinding with the item_new_profile
 * layout id. The overloads without a component pass DataBindingUtil's default.
 */
package com.zalnono.vanilla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.profile.CreateProfileContract;
import com.zalnono.vanilla.ui.profile.Profile;
import com.zalnono.vanilla.ui.views.CustomEditText;

public abstract class MainProfileBinding extends ViewDataBinding {
  @NonNull
  public final View bottomGap;

  @NonNull
  public final RelativeLayout nameContainer;

  @NonNull
  public final CustomEditText profileEmail;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final CustomEditText profileName;

  @NonNull
  public final TextView profileNameError;

  @NonNull
  public final CustomEditText profileSurname;

  @NonNull
  public final TextView profileSurnameError;

  /**
   * Null until setProfile runs; getProfile returns it as stored.
   */
  @Bindable
  protected Profile mProfile;

  /**
   * Held the same way as the profile; getListener returns null before setListener is called.
   */
  @Bindable
  protected CreateProfileContract.BindingListener mListener;

  /**
   * Views arrive already found in the inflated layout and are stored once; the final fields never
   * change for the life of the binding.
   */
  protected MainProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomGap, RelativeLayout nameContainer, CustomEditText profileEmail,
      ImageView profileIcon, CustomEditText profileName, TextView profileNameError,
      CustomEditText profileSurname, TextView profileSurnameError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGap = bottomGap;
    this.nameContainer = nameContainer;
    this.profileEmail = profileEmail;
    this.profileIcon = profileIcon;
    this.profileName = profileName;
    this.profileNameError = profileNameError;
    this.profileSurname = profileSurname;
    this.profileSurnameError = profileSurnameError;
  }

  public abstract void setProfile(Profile profile);

  @Nullable
  public Profile getProfile() {
    return mProfile;
  }

  /**
   * Abstract, so the subclass decides what a listener change refreshes.
   */
  public abstract void setListener(CreateProfileContract.BindingListener listener);

  @Nullable
  public CreateProfileContract.BindingListener getListener() {
    return mListener;
  }

  @NonNull
  public static MainProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a supplied root only provides layout parameters, as in
    // LayoutInflater.
    return ViewDataBinding.<MainProfileBinding>inflateInternal(inflater, R.layout.item_new_profile, root, attachToRoot, component);
  }

  @NonNull
  public static MainProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the item is inflated detached.
    return ViewDataBinding.<MainProfileBinding>inflateInternal(inflater, R.layout.item_new_profile, null, false, component);
  }

  public static MainProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an already inflated view of the item_new_profile layout instead of inflating a
    // new one.
    return (MainProfileBinding)bind(component, view, R.layout.item_new_profile);
  }
}
