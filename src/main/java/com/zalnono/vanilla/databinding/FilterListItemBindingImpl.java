/*
 * Keeps the list row's name text and colour in step with an AgeFilter through a bit mask of
 * pending changes. setFilter ORs in 0x1 and invalidateAll sets 0x2, and each then requests a
 * rebind. executeBindings swaps the mask for zero under the object lock. When either low bit was
 * set, it rereads the filter and writes the name and its colour. Hint filters show the hint
 * colour, and others show the item colour.
 */
package com.zalnono.vanilla.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FilterListItemBindingImpl extends FilterListItemBinding {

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

    public FilterListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are collected: index 0 is the root RelativeLayout and index 1 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FilterListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.filterItemName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes the name even if no filter is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with 0x2, which still passes the 0x3 check.
                mDirtyFlags = 0x2l;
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
        // Only id 1, the filter, is accepted; other ids return false, and a value of another type
        // throws ClassCastException.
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
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        // Property id 1 matches the id setVariable handles.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the base was given a local field count of 0,
        // so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step keeps a change made during the pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String filterIsHintGetNameFilterName = null;
        boolean filterIsHint = false;
        int colorIpavsVanillaUiProfileProfileInputHintTextColorColorIpavsVanillaUiProfileProfileFilterItemTextColorColor = 0;
        com.zalnono.vanilla.ui.profile.AgeFilter filter = mFilter;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null filter the name stays null and isHint false, so null text is set
                // with the item colour.
                if (filter != null) {
                    // read filter.isHint
                    filterIsHint = filter.isHint();
                    // read filter.name
                    filterIsHintGetNameFilterName = filter.getName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(filterIsHint) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                    // read filter.isHint ? @color/profile_input_hint_text_color : @color/profile_filter_item_text_color
                    colorIpavsVanillaUiProfileProfileInputHintTextColorColorIpavsVanillaUiProfileProfileFilterItemTextColorColor = getColorFromResource(filterItemName, ((filterIsHint) ? (com.zalnono.vanilla.R.color.profile_input_hint_text_color) : (com.zalnono.vanilla.R.color.profile_filter_item_text_color)));
        }
        // Example: a hint filter set through setFilter gives a copy of 0x1, the name from getName
        // and the hint colour; a second pass with no change sees 0 and skips.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterItemName, filterIsHintGetNameFilterName);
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
