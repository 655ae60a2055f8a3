/*
 * Binds one profile row, either the main profile or a sub-profile, to its data-binding object and
 * wires the input views to the shared binding listener. The main-profile constructor keeps only
 * the binding. The sub-profile constructor also binds the annotated views and fills the age-filter
 * spinner, so the spinner is set up only on sub-profile rows. Each bind call sets the profile and
 * listener, flushes pending bindings, toggles the bottom gap and attaches touch listeners that
 * report interaction before the normal click.
 */
package com.zalnono.vanilla.ui.profile;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.databinding.MainProfileBinding;
import com.zalnono.vanilla.databinding.SubProfileBinding;

final class ProfileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.profile_type)
    Spinner ageFilterSpinner;
    @BindView(R.id.bottom_gap)
    View bottomGapView;

    private MainProfileBinding mainProfileBinding;
    private SubProfileBinding subProfileBinding;


    ProfileViewHolder(MainProfileBinding binding) {
        super(binding.getRoot());
        this.mainProfileBinding = binding;
    }

    ProfileViewHolder(SubProfileBinding subProfileBinding) {
        super(subProfileBinding.getRoot());
        this.subProfileBinding = subProfileBinding;
        ButterKnife.bind(this, itemView);
        initSpinner();
    }

    void bindToMainProfile(Profile profile, boolean doSaveAction, CreateProfileContract.BindingListener listener) {
        mainProfileBinding.setProfile(profile);
        mainProfileBinding.setListener(listener);
        mainProfileBinding.executePendingBindings();

        // The main constructor does not bind the annotated views, so the gap view is looked up
        // here on every bind.
        bottomGapView = itemView.findViewById(R.id.bottom_gap);
        bottomGapView.setVisibility(doSaveAction ? View.VISIBLE : View.GONE);

        // Report any touch on the input fields to the listener.
        itemView.findViewById(R.id.profile_name).setOnTouchListener(getOnTouchListener(profile, listener));
        itemView.findViewById(R.id.profile_surname).setOnTouchListener(getOnTouchListener(profile, listener));
        itemView.findViewById(R.id.profile_email).setOnTouchListener(getOnTouchListener(profile, listener));
    }

    private View.OnTouchListener getOnTouchListener(Profile profile, CreateProfileContract.BindingListener listener) {
        // A new listener is created per field on each bind, capturing the current profile so that
        // a recycled holder reports the profile it now shows.
        return (view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onAnyInteractionEvent(profile);
                view.performClick();
            }
            // Returning false leaves the touch unconsumed, so the field still gets its normal
            // touch handling after the listener is told.
            return false;
        };
    }

    void bindToSubProfile(Profile profile, boolean isLastSubProfile, CreateProfileContract.BindingListener listener) {
        subProfileBinding.setProfile(profile);
        subProfileBinding.setListener(listener);
        subProfileBinding.executePendingBindings();
        // The selection listener is attached before the selection is set below, so a selection
        // changed there is reported through onFilterChanged like a user choice.
        ageFilterSpinner.setOnItemSelectedListener(getOnItemSelectedListener(profile, listener));
        // select the profile's current filter value
        updateSelectedFilter(profile.getAgeFilter());

        bottomGapView.setVisibility(isLastSubProfile ? View.VISIBLE : View.GONE);

        // Report any touch on the input fields to the listener.
        itemView.findViewById(R.id.profile_name).setOnTouchListener(getOnTouchListener(profile, listener));

        ageFilterSpinner.setOnTouchListener(getOnTouchListener(profile, listener));
    }

    private void initSpinner() {
        Context context = ageFilterSpinner.getContext();
        AgeFilterAdapter adapter = new AgeFilterAdapter(context);
        adapter.setDropDownViewResource(R.layout.profile_age_filter_dropdown_list_item);
        ageFilterSpinner.setAdapter(adapter);
    }

    private void updateSelectedFilter(String ageFilter) {
        final int position = AgeFilter.getFilterPosition(ageFilter);
        ageFilterSpinner.setSelection(position);
    }

    private AdapterView.OnItemSelectedListener getOnItemSelectedListener(Profile profile, CreateProfileContract.BindingListener listener) {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast assumes the spinner's adapter holds AgeFilter items.
                AgeFilter filter = (AgeFilter) ageFilterSpinner.getItemAtPosition(i);
                listener.onFilterChanged(filter, profile);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                // A null filter tells the listener that the spinner has no selection.
                listener.onFilterChanged(null, profile);
            }
        };
    }
}
