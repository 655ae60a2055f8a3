/*
 * Builds a radio group from a list of option labels and checks the label that matches a saved
 * value. newInstance turns the saved value into an index once and stores it with the title and the
 * labels as arguments. getRootView creates one button per label and uses the label's index as the
 * button's view id. The checked id that the button handlers send is therefore an index into that
 * list. Cancel reports only to a target fragment.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.environments.InitEnvironmentActivity;

/**
 * Single-choice settings dialog. On OK the target fragment (or the environment chooser) gets the
 * checked option's index under SELECTED_SETTINGS_OPTION.
 */
public class SettingsOptionsDialogFragment extends AbstractOkCancelDialogFragment {

    private static final String TAG = SettingsOptionsDialogFragment.class.getSimpleName();
    private static final String OK_TEXT = "OK";
    private static final String CANCEL_TEXT = "CANCEL";

    private RadioGroup radioGroup;

    public static SettingsOptionsDialogFragment newInstance(String title, String[] optionList,
                                                            String optionFromPref) {
        SettingsOptionsDialogFragment dialogFragment = new SettingsOptionsDialogFragment();

        // A capacity of 3 matches the three arguments stored below; it is only a sizing hint.
        Bundle bundle = new Bundle(3);
        bundle.putString("SETTINGS_OPTION_TITLE", title);
        bundle.putStringArray("SETTINGS_OPTION_LIST", optionList);
        // Example: options {"Low", "High"} with a saved value of "High" store 1. A saved value not
        // in the list stores -1, so no button starts checked.
        bundle.putInt("SETTINGS_OPTION_ID_FROM_PREF", calculateIndexFromPref(optionList, optionFromPref));
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    protected void performOK(DialogInterface dialog, int which) {
        if (getTargetFragment() != null) {
            Intent i = new Intent();
            // Button ids equal their indexes, so this is the option index. If no button is
            // checked, RadioGroup returns -1.
            i.putExtra("SELECTED_SETTINGS_OPTION", radioGroup.getCheckedRadioButtonId());
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
        }
        // With no target fragment, the environment chooser that shows it gets request code 7.
        if (getActivity() instanceof InitEnvironmentActivity && getTargetFragment() == null) {
            Intent i = new Intent().putExtra("SELECTED_SETTINGS_OPTION", radioGroup.getCheckedRadioButtonId());
            ((InitEnvironmentActivity) getActivity()).onActivityResult(7, Activity.RESULT_OK, i);
        }
    }

    @Override
    protected void performCancel(DialogInterface dialog, int which) {
        // Unlike OK, Cancel has no activity fallback: without a target fragment it reports
        // nothing.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    protected String getTitle() {
        // Null arguments or a missing title give an empty title.
        if (getArguments() != null && getArguments().getString("SETTINGS_OPTION_TITLE") != null) {
            return getArguments().getString("SETTINGS_OPTION_TITLE");
        }
        return "";
    }

    @Override
    protected View getTitleView() {
        return null;
    }

    @Override
    protected View getRootView() {

        String[] optionList = getArguments().getStringArray("SETTINGS_OPTION_LIST");

        FrameLayout rootView = (FrameLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_fragment_option, null);

        // Without an option list, null is returned as the root view and radioGroup is never
        // assigned.
        if (getArguments() != null && optionList != null) {
            radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
            radioGroup.setOrientation(RadioGroup.VERTICAL);
            // Uses the same padding on all four sides, taken from one dimension resource.
            int paddingTopBottom = getResources().getDimensionPixelSize(R.dimen.settings_padding_top_bottom);
            radioGroup.setPadding(paddingTopBottom, paddingTopBottom, paddingTopBottom, paddingTopBottom);

            int optionFromPref = getArguments().getInt("SETTINGS_OPTION_ID_FROM_PREF");

            for (int i = 0; i < optionList.length; i++) {
                RadioButton rb = new RadioButton(getContext());
                rb.setText(optionList[i]);
                // Using the index as the view id lets getCheckedRadioButtonId map straight back to
                // a position in optionList.
                rb.setId(i);
                radioGroup.addView(rb);

                // When -1 is stored, no i matches, so every button stays unchecked.
                if (i == optionFromPref) {
                    rb.setChecked(true);
                }
            }
            return rootView;
        }
        return null;
    }

    @Override
    protected String getOKText() {
        return OK_TEXT;
    }

    @Override
    protected String getCancelText() {
        return CANCEL_TEXT;
    }

    @Override
    public String getDialogTag() {
        return TAG;
    }

    /**
     * Returns the index of the given option string in the option list, or -1 if it is not found.
     */
    private static int calculateIndexFromPref(String[] optionList, String optionFromPref) {
        // Matching uses equals, so it is case-sensitive. The first match wins if labels repeat,
        // and a null optionFromPref never matches.
        for (int i = 0; i < optionList.length; i++) {
            if (optionList[i].equals(optionFromPref)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
