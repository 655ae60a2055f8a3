/*
 * Shows a package name as the title and its description as the body, read from the PACKAGE_NAME
 * and PACKAGE_DESCRIPTION arguments. The caller must set these before the dialog is shown. OK just
 * closes the dialog and sends no result.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnono.vanilla.R;

public class PackageInfoDialogFragment extends AbstractOkDialogFragment {

    private static final String OK_TEXT = "OK";

    @Override
    protected View getTitleView() {
        return null;
    }

    @Override
    protected String getOKText() {
        return OK_TEXT;
    }

    @Override
    protected void performOK(DialogInterface dialog, int which) {
        //nothing to do
    }

    @Override
    protected String getTitle() {
        return getArguments().getString("PACKAGE_NAME");
    }

    @Override
    protected View getRootView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_package_info, null, false);
        TextView packageDescriptionTextView = (TextView) rootView.findViewById(R.id.textView_package_description);
        // A missing PACKAGE_DESCRIPTION key yields null, which leaves the text view empty.
        packageDescriptionTextView.setText(getArguments().getString("PACKAGE_DESCRIPTION"));
        return rootView;
    }

    @Override
    public String getDialogTag() {
        return PackageInfoDialogFragment.class.getSimpleName();
    }
}
