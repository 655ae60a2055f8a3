package com.zalnono.vanilla.ui.dialog_fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * Dialog with OK and Cancel buttons. Cancelling it otherwise (Back, a tap outside) counts as
 * Cancel, so performCancel runs however the dialog is left without OK.
 */
public abstract class AbstractOkCancelDialogFragment extends AbstractOkDialogFragment {

    protected abstract String getCancelText();

    protected abstract void performCancel(DialogInterface dialog, int which);

    @Override
    void addButtons(AlertDialog.Builder builder) {
        super.addButtons(builder);
        builder.setNegativeButton(getCancelText(), this::performCancel);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        performCancel(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
