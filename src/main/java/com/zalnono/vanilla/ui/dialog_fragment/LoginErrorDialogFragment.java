/*
 * Shows one error message with an OK button that dismisses the dialog. newInstance stores the
 * message under the KEY_TITLE argument, and getRootView reads it back into the message view. An
 * instance built without newInstance therefore has no arguments to read. Both title hooks return
 * null, so no separate title is shown.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnono.vanilla.R;

/**
 * Dialog showing a login error message with an OK button that dismisses it.
 */
public class LoginErrorDialogFragment extends BaseDialogFragment {
    private static final String TAG = LoginErrorDialogFragment.class.getSimpleName();
    private static final int ROOT_LAYOUT_ID = R.layout.dialog_login_error;

    /**
     * Only dismisses the dialog; no result goes back to any caller.
     */
    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public static LoginErrorDialogFragment newInstance(String title) {
        LoginErrorDialogFragment dialogFragment = new LoginErrorDialogFragment();

        Bundle args = new Bundle(1);
        args.putString("KEY_TITLE", title);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected View getTitleView() {
        return null;
    }

    @Override
    protected View getRootView() {
        // Despite the key name, this value is shown as the message body, not as a title.
        String errorMessage = getArguments().getString("KEY_TITLE");

        View rootView = LayoutInflater.from(getActivity()).inflate(ROOT_LAYOUT_ID, null, false);
        TextView errorMessageTextView = (TextView) rootView.findViewById(R.id.textView_message);
        errorMessageTextView.setText(errorMessage);

        View okButton = rootView.findViewById(R.id.button_ok);
        okButton.setOnClickListener(okListener);

        return rootView;
    }

        @Override
    public String getDialogTag() {
        return TAG;
    }
}
