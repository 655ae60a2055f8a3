/*
 * Defines an edit text whose three constructors each attach a text watcher. After an edit that
 * leaves the selection end short of the text end, the watcher schedules the cursor to move to the
 * end.
 */
package com.zalnono.vanilla.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        addPositionTextListener();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPositionTextListener();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addPositionTextListener();
    }

    // Keeps the cursor at the end of the text after every edit.
    private void addPositionTextListener() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For "abc" with the cursor after "a", 1 < 3 schedules a move; with the cursor at
                // 3 nothing is scheduled.
                if (getSelectionEnd() < getText().length()) {
                    moveCursorToTheEnd();
                }
            }
        });
    }

    private void moveCursorToTheEnd() {
        // The length is read when the task runs 100 ms later, so edits made in the meantime are
        // included; setSelection changes no text and so does not run the watcher again.
        new Handler().postDelayed(() -> setSelection(getText().length()), 100);
    }

}
