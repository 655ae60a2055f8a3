package com.zalnono.vanilla.ui.dialog_fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's alert dialogs: a custom title view, or else a plain title, above the
 * subclass's root view. Subclasses are shown under getDialogTag().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Used when getTitleView() gives none; null or "" leaves the dialog untitled.
     */
    protected abstract String getTitle();

    protected abstract View getTitleView();

    protected abstract View getRootView();

    public abstract String getDialogTag();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View titleView = getTitleView();
        if (titleView != null) {
            builder.setCustomTitle(titleView);
        } else {
            String title = getTitle();
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
        }
        View rootView = getRootView();
        if (rootView != null) {
            builder.setView(rootView);
        }
        addButtons(builder);
        return builder.create();
    }

    /**
     * The plain dialog has no buttons; its root view dismisses it.
     */
    void addButtons(AlertDialog.Builder builder) {
    }
}
