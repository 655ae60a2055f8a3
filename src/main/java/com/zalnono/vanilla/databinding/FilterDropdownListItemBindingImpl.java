/*
 * Keeps the dropdown row's name and description texts and the name colour in step with an
 * AgeFilter, using a bit mask of pending changes. setFilter and invalidateAll mark bits and
 * request a rebind. executeBindings later takes and clears the mask under the object lock; if bit
 * 0x1 or 0x2 was set, it rereads the filter and writes all three view properties. The name gets
 * the hint colour when the filter reports a hint, and the item colour otherwise.
 */
package com.zalnono.vanilla.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FilterDropdownListItemBindingImpl extends FilterDropdownListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FilterDropdownListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three views into an array: index 0 is the root RelativeLayout,
        // 1 the name and 2 the description, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterDropdownListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.filterItemDescription.setTag(null);
        this.filterItemName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even before a filter is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x2, replacing the initial all-ones mask; 0x2 alone
                // still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Variable id 1 is the filter; any other id leaves state untouched and returns false, and
        // a value that is not an AgeFilter throws ClassCastException.
        if (1 == variableId) {
            setFilter((com.zalnono.vanilla.ui.profile.AgeFilter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilter(@Nullable com.zalnono.vanilla.ui.profile.AgeFilter Filter) {
        // The field is written before the flag is raised, so the rebind it requests reads the new
        // filter.
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that id 1 changed, the same id setVariable accepts.
        notifyPropertyChanged(1);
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
            // Copying and zeroing the mask under the lock means a setFilter during this pass sets
            // a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String filterName = null;
        java.lang.String filterDescription = null;
        boolean filterIsHint = false;
        int colorIpavsVanillaUiProfileProfileInputHintTextColorColorIpavsVanillaUiProfileProfileFilterItemTextColorColor = 0;
        com.zalnono.vanilla.ui.profile.AgeFilter filter = mFilter;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null filter keeps the defaults, null texts and isHint false, so the name gets
                // the item colour.
                if (filter != null) {
                    // read filter.isHint
                    filterIsHint = filter.isHint();
                    // read filter.name
                    filterName = filter.getName();
                    // read filter.description
                    filterDescription = filter.getDescription();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(filterIsHint) {
                        // Records which colour branch was taken, on the local copy only.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                    // read filter.isHint ? @color/profile_input_hint_text_color : @color/profile_filter_item_text_color
                    colorIpavsVanillaUiProfileProfileInputHintTextColorColorIpavsVanillaUiProfileProfileFilterItemTextColorColor = getColorFromResource(filterItemName, ((filterIsHint) ? (com.zalnono.vanilla.R.color.profile_input_hint_text_color) : (com.zalnono.vanilla.R.color.profile_filter_item_text_color)));
        }
        // Example: after setFilter the copy is 0x1, so all three view writes run; after a pass
        // with no changes the copy is 0 and nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterItemDescription, filterDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterItemName, filterName);
            this.filterItemName.setTextColor(colorIpavsVanillaUiProfileProfileInputHintTextColorColorIpavsVanillaUiProfileProfileFilterItemTextColorColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filter
        flag 1 (0x2L): null
        flag 2 (0x4L): filter.isHint ? @color/profile_input_hint_text_color : @color/profile_filter_item_text_color
        flag 3 (0x8L): filter.isHint ? @color/profile_input_hint_text_color : @color/profile_filter_item_text_color
    flag mapping end*/
}
