/*
 * Tells the user that a parent package is required and, on OK, asks the target fragment to open
 * its PIN entry dialog. The message is built by filling a string resource pattern with the
 * PACKAGE_REQUIRED argument. Cancel does nothing, and the title is empty.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.buy.BuyOptionDialogFragment;

public class RequiredPackageDialogFragment extends AbstractOkCancelDialogFragment {

    private static final String OK_TEXT = "OK";
    private static final String CANCEL_TEXT = "Cancel";

    @Override
    protected View getTitleView() {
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
    protected void performOK(DialogInterface dialog, int which) {
        // Requires a target set through setTargetFragment that is a BuyOptionDialogFragment; any
        // other fragment type makes this cast throw ClassCastException.
        BuyOptionDialogFragment buyOptionDialogFragment = (BuyOptionDialogFragment) getTargetFragment();
        buyOptionDialogFragment.openBuyInsertPinDialog(true, null);
    }

    @Override
    protected void performCancel(DialogInterface dialog, int which) {
        //do nothing
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected View getRootView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_package_required, null, false);
        TextView parentPackageTextView = (TextView) rootView.findViewById(R.id.textView_package_required);
        // String.format inserts the PACKAGE_REQUIRED value into the requires_parent_package
        // pattern read from resources.
        parentPackageTextView.setText(String.format(getString(R.string.requires_parent_package), getArguments().getString("PACKAGE_REQUIRED")));
        return rootView;
    }

    @Override
    public String getDialogTag() {
        return RequiredPackageDialogFragment.class.getSimpleName();
    }
}
