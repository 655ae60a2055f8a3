package com.zalnono.vanilla.utils;

import android.text.TextUtils;

/**
 * This class is used to validate phone number and password.
 */
public final class CredentialsUtil {

    // Phone number validation check: digits-only prefix and a digits-only number of 6 to 12 digits
    public static boolean isPhoneNumberValid(CharSequence prefix, CharSequence mobile_number) {
        // The prefix is mandatory, so null or empty fails. The length bounds apply only to the
        // number: 10 digits passes, while 5 or 13 fail.
        if (!isDigitsOnly(prefix)) {
            return false;
        }
        if (!isDigitsOnly(mobile_number)) {
            return false;
        }
        int numberSize = mobile_number.length();
        return 6 <= numberSize && numberSize <= 12;
    }

    private static boolean isDigitsOnly(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return TextUtils.isDigitsOnly(str);
    }

    // A placeholder password validation check
    public static boolean isPasswordValid(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Always true after the empty check, so any non-empty text is accepted.
        return text.length() > 0;
    }

}
