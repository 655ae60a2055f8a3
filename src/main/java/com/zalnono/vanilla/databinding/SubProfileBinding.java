/*
 * Declares the sub-profile item binding: final fields for its eight views, the profile and
 * listener variables with getters, and abstract setters that the implementing class fills in. The
 * static inflate and bind methods all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_new_subprofile. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalnono.vanilla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.profile.Profile;
import com.zalnono.vanilla.ui.views.CustomEditText;

public abstract class SubProfileBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected Profile mProfile;
    /**
     * Both variables are written by the subclass setters; getProfile and getListener return the
     * last value set, which may be null.
     */
    @Bindable
    protected com.zalnono.vanilla.ui.profile.CreateProfileContract.BindingListener mListener;

    /**
     * The subclass must pass the views in exactly this parameter order when it casts its bindings
     * array. Each view field is final and assigned only here.
     */
    protected SubProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull View bottomGap
        , @NonNull RelativeLayout nameContainer
        , @NonNull ImageView profileIcon
        , @NonNull CustomEditText profileName
        , @NonNull TextView profileNameError
        , @NonNull TextView profileSurnameError
        , @NonNull Spinner profileType
        , @NonNull TextView removeProfile
    ) {
        // The implementation passes 0 for _localFieldCount because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGap = bottomGap;
        this.nameContainer = nameContainer;
        this.profileIcon = profileIcon;
        this.profileName = profileName;
        this.profileNameError = profileNameError;
        this.profileSurnameError = profileSurnameError;
        this.profileType = profileType;
        this.removeProfile = removeProfile;
    }
    // views
    @NonNull
    public final View bottomGap;
    @NonNull
    public final RelativeLayout nameContainer;
    @NonNull
    public final ImageView profileIcon;
    @NonNull
    public final CustomEditText profileName;
    @NonNull
    public final TextView profileNameError;
    @NonNull
    public final TextView profileSurnameError;
    @NonNull
    public final Spinner profileType;
    @NonNull
    public final TextView removeProfile;

    /**
     * This class only holds mProfile; storing the value and scheduling a rebind are left to the
     * implementation.
     */
    public abstract void setProfile(@Nullable Profile profile);
    @Nullable
    public Profile getProfile() {
        return mProfile;
    }

    public abstract void setListener(@Nullable com.zalnono.vanilla.ui.profile.CreateProfileContract.BindingListener listener);
    @Nullable
    public com.zalnono.vanilla.ui.profile.CreateProfileContract.BindingListener getListener() {
        return mListener;
    }

    @NonNull
    public static SubProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SubProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<SubProfileBinding>inflateInternal(inflater, R.layout.item_new_subprofile, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root to a
     * container itself.
     */
    @NonNull
    public static SubProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SubProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<SubProfileBinding>inflateInternal(inflater, R.layout.item_new_subprofile, null, false, component);
    }
    /**
     * Wraps a view that is already inflated instead of creating one; the view must come from
     * item_new_subprofile.
     */
    public static SubProfileBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SubProfileBinding bind(@NonNull View view, @Nullable Object component) {
        return (SubProfileBinding)bind(component, view, R.layout.item_new_subprofile);
    }
}
