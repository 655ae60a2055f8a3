/*
 * A password input that switches between masked and plain text when its right-hand drawable is
 * tapped, can limit typed characters to a given set, and reports every text change to an attached
 * strength indicator. Each switch reapplies the input type, font, filter and icons, because
 * setting a password input type replaces the typeface; it also moves the caret back to the end.
 */
package com.zalnono.vanilla.ui.login;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.register.PasswordIndicator;
import com.zalnono.vanilla.utils.ActivityUtils;

public class PasswordEditText extends AppCompatEditText {

    protected boolean isPasswordVisible = false;

    protected PasswordIndicator passwordIndicator;

    /**
     * An empty string means no restriction; the filter is installed only when this is non-empty.
     */
    protected String allowedCharacters = "";

    /**
     * Keeps only the characters of source between start and end that appear in allowedCharacters;
     * for example, with "abc" allowed, pasting "a1b" inserts "ab". An empty source, as in a
     * deletion, passes through unchanged.
     */
    InputFilter charFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source.equals("")) { // for backspace
                return source;
            }

            String newString = new String("");

            for (int i = start; i < end; ++i) {
                if (allowedCharacters.indexOf(source.charAt(i)) >= 0) {
                    newString += source.charAt(i);
                }
            }

            return newString;
        }
    };

    /**
     * setFilters replaces all current filters with this array, so filters set earlier, such as a
     * length limit from XML, are dropped.
     */
    InputFilter[] charFilters = {charFilter};

    public PasswordEditText(Context context) {
        super(context);

        // Every constructor starts masked, so isPasswordVisible and the toggle icon agree from the
        // start.
        setPasswordInvisible();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPasswordInvisible();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setPasswordInvisible();
    }


    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (passwordIndicator != null) {
            // Rates the full current text on every change, including programmatic changes.
            passwordIndicator.setPasswordLevel(getText().toString());
        }

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void setAllowedCharacters(String allowed) {
        allowedCharacters = allowed;
        if (!allowedCharacters.isEmpty()) {
            setFilters(charFilters);
        }
    }


    public void attachPasswordIndicator(PasswordIndicator indicator) {
        passwordIndicator = indicator;
    }

    public void setPasswordVisible() {
        setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        setTypeface(ActivityUtils.getRegularFont(getContext()));

        if (!allowedCharacters.isEmpty()) {
            setFilters(charFilters);
        }

        // The right slot holds the toggle icon that onTouchEvent measures, and the bottom slot
        // holds the input_field_bottom drawable.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_password_visibility_off_24dp, R.drawable.input_field_bottom);
        // Moves the caret to the end after the input type change.
        setSelection(getText().length());

        isPasswordVisible = true;
    }

    public void setPasswordInvisible() {
        setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        setTypeface(ActivityUtils.getRegularFont(getContext()));

        if (!allowedCharacters.isEmpty()) {
            setFilters(charFilters);
        }

        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_password_visibility_24dp, R.drawable.input_field_bottom);
        setSelection(getText().length());

        isPasswordVisible = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts as a toggle tap when x lies within the right drawable's width plus
            // twice the right padding from the right edge; for example, a width of 400, an icon of
            // 24 and a padding of 8 give a threshold of 360.
            if (event.getX() >= (getWidth() - getCompoundDrawables()[2].getBounds().width() - this.getPaddingRight() * 2)) {

                if (isPasswordVisible) {
                    setPasswordInvisible();
                } else {
                    setPasswordVisible();
                }
                // Consuming the event keeps the tap from also reaching the normal touch handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
