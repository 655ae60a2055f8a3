/*
 * Backs a list with one main profile row at index 0 followed by any number of sub-profile rows,
 * each bound to a Profile kept in an internal list. The constructor seeds the main profile,
 * addSubProfile appends rows, removeSubProfile drops one, and notifyItemsSaved marks a prefix of
 * rows saved. After each change it also notifies the neighbouring row, because the bottom gap
 * depends on which row is last. The binding listener set through setBindingListener is handed to
 * every bound row, so it should be set before rows are bound.
 */
package com.zalnono.vanilla.ui.profile;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.databinding.MainProfileBinding;
import com.zalnono.vanilla.databinding.SubProfileBinding;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class ProfileAdapter extends CreateProfileContract.Adapter {

    private static final int MAIN_PROFILE = 0;
    private static final int SUB_PROFILE = 1;

    private final List<Profile> profiles = new ArrayList<>();
    private CreateProfileContract.BindingListener listener;

    private String errorName = "";
    private String errorSurname = "";

    ProfileAdapter() {
        // initial element is the main profile
        profiles.add(new Profile(true /*isMainProfile*/));
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The view type from getItemViewType picks the layout; both branches share one holder
        // class through its two constructors.
        if(viewType == MAIN_PROFILE) {
            MainProfileBinding binding
                    = DataBindingUtil.inflate(inflater, R.layout.item_new_profile, parent, false);

            ProfileViewHolder viewHolder = new ProfileViewHolder(binding);

            return viewHolder;

        } else {
            SubProfileBinding binding
                    = DataBindingUtil.inflate(inflater, R.layout.item_new_subprofile, parent, false);

            ProfileViewHolder viewHolder = new ProfileViewHolder(binding);

            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        final Profile profile = profiles.get(position);

        // For example, with three profiles position 0 gets doSaveAction false, and position 2 is
        // the last sub-profile, so only it shows its gap.
        if (viewType == MAIN_PROFILE) {
            // bottom gap is shown only when the main profile is the only one
            final boolean doSaveAction = profiles.size() == 1;
            holder.bindToMainProfile(profile, doSaveAction, listener);

        } else {
            final int lastIndex = profiles.size() - 1;
            final boolean isLastSubProfile = (position == lastIndex);

            holder.bindToSubProfile(profile, isLastSubProfile, listener);
        }
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    Profile getItem(int position) {

        // Returns null instead of throwing on an empty list or an out-of-range position; with
        // three items, position 3 logs the bounds 0-2.
        if(profiles.isEmpty()) {
            Timber.e("getItem(int): no items available");
            return null;
        }

        final int lastIndex = profiles.size() - 1;

        if(position < 0 || position > lastIndex) {
            Timber.e("getItem(int): position %s is out of bounds: 0-%s", position, lastIndex);
            return null;
        }

        return profiles.get(position);
    }

    @Override
    public void setBindingListener(CreateProfileContract.BindingListener listener) {
        this.listener = listener;
    }

    @Override
    public int addSubProfile() {

        profiles.add(new Profile(false /*isMainProfile*/));

        final int lastIndex = profiles.size() - 1;

        notifyItemInserted(lastIndex);
        // previous item is no longer the last one, so it changed
        notifyItemChanged(lastIndex - 1);

        return lastIndex;
    }

    @Override
    public void removeSubProfile(Profile profile) {

        // Profile does not override equals, so lookup is by identity: only the exact instance held
        // in the list is found.
        final int index = profiles.indexOf(profile);

        if(index < 0) {
            // profile not in the list
            return;
        }

        profiles.remove(profile);
        notifyItemRemoved(index);

        // The row above the removed one may now be the last, so it is rebound to update its bottom
        // gap.
        if(index > 0) {
            final int previousIndex = index - 1;
            notifyItemChanged(previousIndex);
        }
    }

    @Override
    void notifyItemChanged(Profile profile) {
        final int index = profiles.indexOf(profile);

        if(index < 0) {
            // profile not in the list
            return;
        }

        notifyItemChanged(index);
    }

    @Override
    void notifyItemsSaved(int position) {

        if(profiles.isEmpty()) {
            Timber.e("notifyItemsSaved(int): no items available");
            return;
        }

        final int lastIndex = profiles.size() - 1;
        if(position < 0 || position > lastIndex) {
            Timber.e("notifyItemsSaved(int): position %s is out of 0-%s bounds", position, lastIndex);
            return;
        }

        // Marks every row from 0 through position: with position 2, rows 0, 1 and 2 are saved and
        // a range of 3 items starting at 0 is refreshed.
        for(int i = 0; i <= position; i++) {
            profiles.get(i).setSaved(true);
        }

        // first index is main profile, all following - sub-profiles
        notifyItemRangeChanged(/*startIndex*/0, position + 1);
    }

    @Override
    public int getItemViewType(int position) {

        if(position == 0) {

            // only first item is the main profile, all following items are sub-profiles
            return MAIN_PROFILE;
        } else {

            return SUB_PROFILE;
        }
    }

}
