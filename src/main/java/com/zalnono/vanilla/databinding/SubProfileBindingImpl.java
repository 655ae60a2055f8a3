/*
 * Binds one sub-profile list item to a Profile and passes its name edits and remove clicks to a
 * listener. The setters mark bits in mDirtyFlags and request a rebind, and executeBindings reads
 * and clears those bits. On a profile change or full invalidation it writes the name and its
 * error, puts a select-option message in profileSurnameError when the filter is invalid, and
 * disables the name, type spinner and remove button once the profile is saved. A full invalidation
 * also attaches the one text watcher and the one click listener, and both report to the listener
 * along with the current profile.
 */
package com.zalnono.vanilla.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.generated.callback.OnClickListener;
import com.zalnono.vanilla.generated.callback.OnTextChanged;

public class SubProfileBindingImpl extends SubProfileBinding implements com.zalnono.vanilla.generated.callback.OnClickListener.Listener, com.zalnono.vanilla.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 6 to 8 hold the three id-only views. Slot 0 is the root, and slots 1 to 5 are the
     * remove text, name, name error, type spinner and surname error, going by the constructor
     * casts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name_container, 6);
        sViewsWithIds.put(R.id.profile_icon, 7);
        sViewsWithIds.put(R.id.bottom_gap, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // text change callback
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mOldNameAndroidTextAttrChanged;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mOldOnRemoveClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Nine slots, one more than the highest index 8 that the constructor reads.
     */
    public SubProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SubProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Must follow the superclass parameter order. Slots 3 and 5 are both TextView error
        // fields, so swapping them would compile but show each message in the other view.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.zalnono.vanilla.ui.views.CustomEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.profileName.setTag(null);
        this.profileNameError.setTag(null);
        this.profileSurnameError.setTag(null);
        this.profileType.setTag(null);
        this.removeProfile.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mOldOnRemoveClickListener = new OnClickListener(this, 1);
        mOldNameAndroidTextAttrChanged = new OnTextChanged(this, 2);
        // Sets only bit 0x4, so the first pass both fills the values and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setProfile((com.zalnono.vanilla.ui.profile.Profile) variable);
        }
        else if (2 == variableId) {
            setListener((com.zalnono.vanilla.ui.profile.CreateProfileContract.BindingListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfile(@Nullable com.zalnono.vanilla.ui.profile.Profile Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * The listener bit 0x2 updates no view, because the callbacks read mListener each time they
     * fire.
     */
    public void setListener(@Nullable com.zalnono.vanilla.ui.profile.CreateProfileContract.BindingListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileNameAndProfileIsSavedStringErrorProfileSelectOption1StringEmptyString = null;
        int colorBackgroundColor = 0;
        java.lang.String profileName = null;
        boolean profileIsSaved = false;
        boolean profileIsSavedInv = false;
        com.zalnono.vanilla.ui.profile.Profile profile = mProfile;
        java.lang.String profileErrorMessageName = null;
        boolean profileIsFilterValid = false;
        com.zalnono.vanilla.ui.profile.CreateProfileContract.BindingListener listener = mListener;

        // Example: a saved profile with a valid filter gets a grey background, a disabled name
        // field, spinner and remove button, and empty_string in profileSurnameError. A null
        // profile counts as unsaved with an invalid filter, so the controls stay enabled and
        // error_profile_select_option is shown.
        if ((dirtyFlags & 0x5L) != 0) {



                if (profile != null) {
                    // read name
                    profileName = profile.getName();
                    // read profile.errorMessageName
                    profileErrorMessageName = profile.getErrorMessageName();
                    // read isSaved
                    profileIsSaved = profile.isSaved();
                    // read isFilterValid
                    profileIsFilterValid = profile.isFilterValid();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(profileIsSaved) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }
            // read isSaved ? @color/alpha_grey_2 : @android:color/transparent
            colorBackgroundColor = ((profileIsSaved) ? (getColorFromResource(rootLayout, R.color.alpha_grey_2)) : (getColorFromResource(rootLayout, android.R.color.transparent)));
            // read !isSaved
            profileIsSavedInv = !profileIsSaved;
            if((dirtyFlags & 0x5L) != 0) {
                if(profileIsFilterValid) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read profile.isFilterValid ? @string/empty_string : @string/error_profile_select_option
            profileNameAndProfileIsSavedStringErrorProfileSelectOption1StringEmptyString = ((profileIsFilterValid) ? (profileSurnameError.getResources().getString(R.string.empty_string)) : (profileSurnameError.getResources().getString(R.string.error_profile_select_option)));
        }
        // profileSurnameError gets the filter message computed above, not a surname error from the
        // profile.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(colorBackgroundColor));
            this.profileName.setEnabled(profileIsSavedInv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, profileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileNameError, profileErrorMessageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileSurnameError, profileNameAndProfileIsSavedStringErrorProfileSelectOption1StringEmptyString);
            this.profileType.setEnabled(profileIsSavedInv);
            this.removeProfile.setEnabled(profileIsSavedInv);
        }
        // Set only on full invalidation; the callback objects are final, so later profile swaps
        // keep using them.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.profileName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(mOldNameAndroidTextAttrChanged), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.removeProfile.setOnClickListener(mOldOnRemoveClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // profile
        com.zalnono.vanilla.ui.profile.Profile profile = mProfile;
        // listener
        com.zalnono.vanilla.ui.profile.CreateProfileContract.BindingListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        // A null listener drops the click, and onRemoveClick may receive a null profile.
        if (listenerJavaLangObjectNull) {

            listener.onRemoveClick(profile);
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // profile
        com.zalnono.vanilla.ui.profile.Profile profile = mProfile;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.zalnono.vanilla.ui.profile.CreateProfileContract.BindingListener listener = mListener;



        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        // Only the name field has a watcher, so every event here is a name change. The start,
        // before and count arguments are not passed on.
        if (listenerJavaLangObjectNull) {

            listener.onNameChanged(callbackArg_0, profile);
        }
    }
}
