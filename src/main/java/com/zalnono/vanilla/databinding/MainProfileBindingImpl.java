/*
 * Keeps a profile form in step with a Profile object and forwards text edits to a listener.
 * setProfile and setListener store the variable, set a bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits. When the profile bit or the full-invalidate bit is
 * set, it copies name, surname, email and their error messages into the views, greys the root and
 * disables the three inputs once the profile is saved. Text watchers are attached only on a full
 * invalidation, and each text change comes back through _internalCallbackOnTextChanged with the
 * current profile.
 */
package com.zalnono.vanilla.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.generated.callback.OnTextChanged;

public class MainProfileBindingImpl extends MainProfileBinding implements com.zalnono.vanilla.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts the three views that have ids but no bound value into slots 6, 7 and 8 of the bindings
     * array. Slot 0 is the root and slots 1 to 5 are the bound inputs and error texts, as the
     * casts in the private constructor show.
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
    // text change callbacks
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mOldSurnameAndroidTextAttrChanged;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mOldEmailAndroidTextAttrChanged;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mOldNameAndroidTextAttrChanged;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Asks mapBindings for nine slots, one more than the highest index 8 read in the private
     * constructor.
     */
    public MainProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The cast order must follow the superclass constructor's parameter order. Slots 1, 3 and 5
     * are all CustomEditText, so swapping two of them would still compile but would put email text
     * into the name field.
     */
    private MainProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.zalnono.vanilla.ui.views.CustomEditText) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.zalnono.vanilla.ui.views.CustomEditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.zalnono.vanilla.ui.views.CustomEditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.profileEmail.setTag(null);
        this.profileName.setTag(null);
        this.profileNameError.setTag(null);
        this.profileSurname.setTag(null);
        this.profileSurnameError.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mOldSurnameAndroidTextAttrChanged = new OnTextChanged(this, 2);
        mOldEmailAndroidTextAttrChanged = new OnTextChanged(this, 3);
        mOldNameAndroidTextAttrChanged = new OnTextChanged(this, 1);
        // Runs last, after every field is set. It sets only bit 0x4, which passes the 0x5 value
        // mask and also triggers the one-time watcher setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone makes executeBindings run both
                // blocks; the starting value of -1 is replaced here.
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

    /**
     * Bit 0x1 makes the next executeBindings refresh every view value from the new profile. Null
     * is accepted and binds null texts with the inputs enabled.
     */
    public void setProfile(@Nullable com.zalnono.vanilla.ui.profile.Profile Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is set, but executeBindings has no branch for it; the callbacks read mListener each
     * time they fire, so a new listener takes effect on the next edit.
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
        // Reads and clears the flags under the lock, so bits set by a setter during the update
        // stay for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileSurname = null;
        java.lang.String profileEmail = null;
        int colorBackgroundColor = 0;
        boolean profileIsSaved = false;
        java.lang.String profileName = null;
        com.zalnono.vanilla.ui.profile.Profile profile = mProfile;
        java.lang.String profileErrorMessageSName = null;
        java.lang.String profileErrorMessageName = null;
        com.zalnono.vanilla.ui.profile.CreateProfileContract.BindingListener listener = mListener;
        boolean profileIsSavedInvProfileIsSaved1Int12 = false;

        // Mask 0x5 is the profile bit or the full-invalidate bit. Example: after setProfile the
        // flags are 0x1, so values refresh and the watcher block is skipped; right after
        // construction they are 0x4, and both blocks run.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null profile every string stays null and isSaved stays false, which gives
                // a transparent background and enabled inputs.
                if (profile != null) {
                    // read surname
                    profileSurname = profile.getSurname();
                    // read errorMessageSurname
                    profileErrorMessageSName = profile.getErrorMessageSurname();
                    // read email
                    profileEmail = profile.getEmail();
                    // read profile.errorMessageName
                    profileErrorMessageName = profile.getErrorMessageName();
                    // read name
                    profileName = profile.getName();
                    // read isSaved
                    profileIsSaved = profile.isSaved();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(profileIsSaved) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // read isSaved ? @color/alpha_grey_2 : @android:color/transparent
            colorBackgroundColor = ((profileIsSaved) ? (getColorFromResource(rootLayout, R.color.alpha_grey_2)) : (getColorFromResource(rootLayout, android.R.color.transparent)));
            // read !isSaved
            profileIsSavedInvProfileIsSaved1Int12 = !profileIsSaved;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(colorBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileEmail, profileEmail);
            this.profileEmail.setEnabled(profileIsSavedInvProfileIsSaved1Int12);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, profileName);
            this.profileName.setEnabled(profileIsSavedInvProfileIsSaved1Int12);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileNameError, profileErrorMessageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileSurname, profileSurname);
            this.profileSurname.setEnabled(profileIsSavedInvProfileIsSaved1Int12);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileSurnameError, profileErrorMessageSName);
        }
        // Runs only on a full invalidation. The callback objects are final, so a profile swap
        // needs no new watchers.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.profileEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(mOldEmailAndroidTextAttrChanged), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.profileName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(mOldNameAndroidTextAttrChanged), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.profileSurname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(mOldSurnameAndroidTextAttrChanged), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // profile
        com.zalnono.vanilla.ui.profile.Profile profile = mProfile;
        // listener
        com.zalnono.vanilla.ui.profile.CreateProfileContract.BindingListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Cases match the source ids given in the constructor; any other id does nothing. A null
        // listener drops the edit, and the profile is passed on even when it is null.
        switch(sourceId) {
            case 2: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onSurnameChanged(callbackArg_0, profile);
                }
                break;
            }
            case 3: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onEmailChanged(callbackArg_0, profile);
                }
                break;
            }
            case 1: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onNameChanged(callbackArg_0, profile);
                }
                break;
            }
        }
    }
}
