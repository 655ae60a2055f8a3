/*
 * Collects a PIN through four single-character EditText cells, moving focus forward as each cell
 * fills and hiding the keyboard once the last one has text. onViewCreated finds the cells and
 * attaches a PinTextWatcher and this fragment's focus listener to each, and onResume clears them
 * and focuses the first cell. A cell that gains focus is emptied, so typing always overwrites.
 * Subclasses read the entered code with getPin and send failures to onPinError, which either turns
 * the cells red or shows a dialog through DialogViewer.
 */
package com.zalnono.vanilla.ui.buy;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.Util;

public abstract class PinDialog extends DialogFragment implements View.OnClickListener, View.OnFocusChangeListener {


    /**
     * Number of PIN cells; it matches the four cell ids and EditText fields declared below.
     */
    public static final int PIN_CODE_LENGTH = 4;

    //pin code cells
    private static final int PIN_CODE_CELL_1_ID = R.id.parental_control_edit_text_1;
    /**
     * These ids are used as case labels in onFocusChange and PinTextWatcher, so they must stay
     * compile-time constants.
     */
    private static final int PIN_CODE_CELL_2_ID = R.id.parental_control_edit_text_2;
    private static final int PIN_CODE_CELL_3_ID = R.id.parental_control_edit_text_3;
    private static final int PIN_CODE_CELL_4_ID = R.id.parental_control_edit_text_4;

    /**
     * Exposed to subclasses and assigned in initUI; showPinError makes this error layout visible.
     */
    protected LinearLayout insertPinLayoutError;
    protected RelativeLayout vgProgressBar;
    //pin code cells
    private EditText etPin1;
    private EditText etPin2;
    private EditText etPin3;
    private EditText etPin4;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature has to be removed here, before the dialog gets its content, or
        // requestFeature throws.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // A ColorDrawable with color 0 is fully transparent, so only the layout's own
            // background shows around the cells.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a partly typed PIN is discarded when the dialog comes back to
        // the foreground.
        resetPinCode();
    }

    private void initUI(View view) {
        insertPinLayoutError = (LinearLayout) view.findViewById(R.id.pin_layout_error);
        vgProgressBar = (RelativeLayout) view.findViewById(R.id.pin_progress_bar);
        //initialize pin code cells
        etPin1 = ((EditText) view.findViewById(PIN_CODE_CELL_1_ID));
        etPin2 = ((EditText) view.findViewById(PIN_CODE_CELL_2_ID));
        etPin3 = ((EditText) view.findViewById(PIN_CODE_CELL_3_ID));
        etPin4 = ((EditText) view.findViewById(PIN_CODE_CELL_4_ID));
        // The listeners are attached only after all four fields are assigned, because each
        // listener refers to the other cells.
        addTextChangeListeners();
        setOnFocusChangeListeners();
    }

    private void addTextChangeListeners() {
        etPin1.addTextChangedListener(new PinTextWatcher(etPin1));
        etPin2.addTextChangedListener(new PinTextWatcher(etPin2));
        etPin3.addTextChangedListener(new PinTextWatcher(etPin3));
        etPin4.addTextChangedListener(new PinTextWatcher(etPin4));
    }

    private void setOnFocusChangeListeners() {
        etPin1.setOnFocusChangeListener(this);
        etPin2.setOnFocusChangeListener(this);
        etPin3.setOnFocusChangeListener(this);
        etPin4.setOnFocusChangeListener(this);
    }

    /**
     * Clearing a cell fires its PinTextWatcher with empty text, which moves no focus. Focus then
     * lands on cell 1, and its focus handler clears it again and opens the keyboard.
     */
    protected void resetPinCode() {

        etPin1.setText("");
        etPin2.setText("");
        etPin3.setText("");
        etPin4.setText("");

        etPin1.requestFocus();
    }

    /**
     * Turns all four cells red and reveals the error layout; resetPinCode clears the text but does
     * not restore these backgrounds.
     */
    protected void showPinError() {
        etPin1.setBackgroundResource(R.drawable.parental_control_edit_text_red);
        etPin2.setBackgroundResource(R.drawable.parental_control_edit_text_red);
        etPin3.setBackgroundResource(R.drawable.parental_control_edit_text_red);
        etPin4.setBackgroundResource(R.drawable.parental_control_edit_text_red);
        insertPinLayoutError.setVisibility(View.VISIBLE);
    }



    /**
     * Concatenates the cells in order without checking length. For example, cells "1", "2", "" and
     * "4" give "124", so callers must check for PIN_CODE_LENGTH themselves.
     */
    public String getPin() {
        return etPin1.getText().toString() + etPin2.getText().toString() + etPin3.getText().toString() + etPin4.getText().toString();
    }




    /**
     * A null exception is ignored; otherwise its response is handled by the AVSResponse overload.
     */
    protected void onPinError(AVSException ex) {
        if (ex != null)
            onPinError(ex.getResponse());
    }

    protected void onPinError(AVSResponse response) {
        // The error description ACN_3124 is shown inline as red cells. Any other non-null
        // description is shown verbatim in a generic error dialog. A missing response or
        // description falls through to showErrorDialog.
        if (response != null && response.getErrorDesc() != null) {
            if ("ACN_3124".equals(response.getErrorDesc()))
                showPinError();
            else
                new DialogViewer(getActivity()).showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, response.getErrorDesc());
        } else
            showErrorDialog();
    }

    private void showErrorDialog() {
        DialogViewer dialogViewer = new DialogViewer(getActivity());
        // With no error text to show, the dialog is picked by connectivity: the no-connection
        // splash when offline, otherwise the generic error string.
        if (!NetworkUtil.isNetworkAvailable(getActivity()))
            dialogViewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
        else
            dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, getString(R.string.generic_error));
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Gaining focus empties a cell so that a new digit replaces the old one. Losing focus does
        // nothing.
        switch (view.getId()) {
            case PIN_CODE_CELL_1_ID:
                if (b) {
                    etPin1.setText("");
                    // Only cell 1 opens the keyboard. The call is posted to the view's queue so
                    // that it runs after the current focus change has finished.
                    etPin1.post(new Runnable() {
                        @Override
                        public void run() {
                            Util.showKeyboard(getActivity(), etPin1);

                        }
                    });
                }
                break;
            case PIN_CODE_CELL_2_ID:
                if (b)
                    etPin2.setText("");
                break;
            case PIN_CODE_CELL_3_ID:
                if (b)
                    etPin3.setText("");
                break;
            case PIN_CODE_CELL_4_ID:
                if (b)
                    etPin4.setText("");
                break;
        }
    }

    /**
     * One watcher is attached to each cell, and it tells the cells apart by the id of the view it
     * was built with.
     */
    private class PinTextWatcher implements TextWatcher {
        private View view;

        private PinTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {
            // Non-empty text moves focus to the next cell, which its focus handler then clears.
            // For example, typing "7" in cell 2 moves focus to cell 3 and empties it. A cell
            // emptied by deletion keeps focus.
            switch (this.view.getId()) {
                case PIN_CODE_CELL_1_ID:
                    if (s.toString().length() != 0)
                        etPin2.requestFocus();
                    break;
                case PIN_CODE_CELL_2_ID:
                    if (s.toString().length() != 0)
                        etPin3.requestFocus();
                    break;
                case PIN_CODE_CELL_3_ID:
                    if (s.toString().length() != 0)
                        etPin4.requestFocus();
                    break;
                case PIN_CODE_CELL_4_ID:
                    // The last cell has no next cell, so any text there hides the keyboard instead
                    // of moving focus.
                    if (s.length() > 0)
                        Util.hideKeyboard(getActivity());
                    break;
            }
        }
    }
}
