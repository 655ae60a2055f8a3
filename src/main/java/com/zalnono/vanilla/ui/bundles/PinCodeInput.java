/*
 * Builds a four-cell PIN entry on one hidden EditText that holds the whole PIN, with four visible
 * EditTexts that only display its characters. Focus that lands on a visible cell is sent on to the
 * hidden field, and the hidden field gaining focus opens the soft keyboard. Each text change in
 * the hidden field is split into single characters that are copied into the cells, and the
 * keyboard is hidden once PIN_CODE_LENGTH characters are present. After every change the full text
 * goes to the optional OnPinChanged listener, and getPin reads the hidden field too.
 */
package com.zalnono.vanilla.ui.bundles;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.Util;

public class PinCodeInput implements View.OnFocusChangeListener {
    private static final int PIN_CODE_CELL_1_ID = R.id.pin_code_1;
    private static final int PIN_CODE_CELL_2_ID = R.id.pin_code_2;
    private static final int PIN_CODE_CELL_3_ID = R.id.pin_code_3;
    private static final int PIN_CODE_CELL_4_ID = R.id.pin_code_4;
    private static final int PIN_CODE_CELL_FAKE = R.id.pin_fake;
    /**
     * Used as the watcher's case for a complete PIN, which also hides the keyboard.
     */
    public static final int PIN_CODE_LENGTH = 4;

    private OnPinChanged onPinChangedListener = null;
    private View parentView;
    private Activity parentActivity;
    private EditText etPin1;
    private EditText etPin2;
    private EditText etPin3;
    private EditText etPin4;
    private EditText etPinFake;

    /**
     * The root view must contain all five cell ids, since init looks them up and attaches
     * listeners to each.
     */
    public PinCodeInput(Activity activity, View root) {
        parentActivity = activity;
        parentView = root;
        init();
    }

    public void setOnPinChangedListener(OnPinChanged onPinChangedListener) {
        this.onPinChangedListener = onPinChangedListener;
    }

    private void init() {
        etPin1 = parentView.findViewById(PIN_CODE_CELL_1_ID);
        etPin2 = parentView.findViewById(PIN_CODE_CELL_2_ID);
        etPin3 = parentView.findViewById(PIN_CODE_CELL_3_ID);
        etPin4 = parentView.findViewById(PIN_CODE_CELL_4_ID);
        etPinFake = parentView.findViewById(PIN_CODE_CELL_FAKE);
        addTextChangeListeners();
        setOnFocusChangeListeners();
    }

    private void addTextChangeListeners() {
        etPinFake.addTextChangedListener(new FakePinWatcher(etPinFake));
    }

    private void setOnFocusChangeListeners() {
        etPin1.setOnFocusChangeListener(this);
        etPin2.setOnFocusChangeListener(this);
        etPin3.setOnFocusChangeListener(this);
        etPin4.setOnFocusChangeListener(this);
        etPinFake.setOnFocusChangeListener(this);
    }

    /**
     * Setting the hidden field to "" also fires its watcher, which blanks the cells and reports an
     * empty PIN.
     */
    public void clearPin() {
        etPin1.setText("");
        etPin2.setText("");
        etPin3.setText("");
        etPin4.setText("");
        etPinFake.setText("");
    }

    /**
     * Reads the hidden field, which is the only place the whole PIN is kept.
     */
    public String getPin() {
        return etPinFake.getText().toString();
    }

    public void showKeyboard() {
        // Posting queues the call on the UI thread so it runs after the current event has been
        // handled, rather than during it.
        etPinFake.post(new Runnable() {
            @Override
            public void run() {
                    Util.showKeyboard(parentActivity, etPinFake);
            }
        });
    }

    public void setFocus() {
        etPinFake.requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        int id = view.getId();
        Log.d("pindebug", id + " / " + b);
            switch (id) {
                case PIN_CODE_CELL_1_ID:
                case PIN_CODE_CELL_2_ID:
                case PIN_CODE_CELL_3_ID:
                case PIN_CODE_CELL_4_ID:
                    // visible cells redirect focus to the hidden input
                    etPinFake.requestFocus();
                    // Puts the caret at the end so new digits append to the existing PIN.
                    etPinFake.setSelection(etPinFake.getText().length());
                    break;
                case PIN_CODE_CELL_FAKE:
                    // Only a gain of focus opens the keyboard; losing it does nothing.
                    if (b) {
                        showKeyboard();
                    }
                    break;
            }
    }

    public interface OnPinChanged {
        void onPinChanged(String pin);
    }

    private class FakePinWatcher implements TextWatcher {
        private View view;

        private FakePinWatcher(View view) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The zero-width split gives one string per character, e.g. "123" becomes
            // ["1","2","3"]; an empty text yields [""] of length 1, so case 1 blanks every cell,
            // and more than four characters match no case and leave the cells as they were.
            String[] val = etPinFake.getText().toString().split("(?!^)");
            if (val.length > 0) {
                switch (val.length) {
                    case 1:
                        etPin1.setText(val[0]);
                        etPin2.setText("");
                        etPin3.setText("");
                        etPin4.setText("");
                        break;
                    case 2:
                        etPin1.setText(val[0]);
                        etPin2.setText(val[1]);
                        etPin3.setText("");
                        etPin4.setText("");
                        break;
                    case 3:
                        etPin1.setText(val[0]);
                        etPin2.setText(val[1]);
                        etPin3.setText(val[2]);
                        etPin4.setText("");
                        break;
                    case PIN_CODE_LENGTH:
                        etPin1.setText(val[0]);
                        etPin2.setText(val[1]);
                        etPin3.setText(val[2]);
                        etPin4.setText(val[3]);
                        Util.hideKeyboard(parentActivity);
                        break;
                }
            } else {
                clearPin();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (onPinChangedListener != null) {
                onPinChangedListener.onPinChanged(getPin());
            }
        }
    }
}
