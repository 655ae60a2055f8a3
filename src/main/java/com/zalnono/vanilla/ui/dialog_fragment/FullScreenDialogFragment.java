/*
 * Base for dialogs whose content is inflated from a layout id that a subclass supplies, then
 * passed to prepareRootView once the view exists. Subclasses also supply a title and a theme. A
 * null or empty title removes the dialog's title area, and a negative theme falls back to the
 * default DialogFragment theme.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class FullScreenDialogFragment extends DialogFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getRootViewId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareRootView(view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Exactly one of these two branches runs. A non-empty title is set on the dialog; a null
        // or empty title turns off the window title feature instead.
        if (!TextUtils.isEmpty(getTitle())) {
            dialog.setTitle(getTitle());
        }

        if (TextUtils.isEmpty(getTitle())) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public int getTheme() {
        // Example: if getDialogTheme returns -1, the default theme is kept; if it returns 0 or
        // more, that value is used as the theme resource id.
        return getDialogTheme() < 0 ? super.getTheme() : getDialogTheme();
    }

    protected abstract int getRootViewId();

    protected abstract void prepareRootView(View rootView);

    /**
     * This tag should be used whenever the dialog is dispatched
     */
    public abstract String getDialogTag();

    protected abstract String getTitle();

    protected abstract int getDialogTheme();
}
