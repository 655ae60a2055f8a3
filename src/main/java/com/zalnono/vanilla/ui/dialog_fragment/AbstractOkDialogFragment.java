package com.zalnono.vanilla.ui.dialog_fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialog with one OK button: a tap runs performOK, which hands any result on, then the dialog
 * closes.
 */
public abstract class AbstractOkDialogFragment extends BaseDialogFragment {

    protected abstract String getOKText();

    protected abstract void performOK(DialogInterface dialog, int which);

    @Override
    void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(getOKText(), this::performOK);
    }
}
