/*
 * Formats strings for display: it joins lists, builds a two-line styled title and subtitle
 * Spannable, trims prices, adds a plural "s", picks a view's primary locale, capitalizes words and
 * strips prefixes. Every method is static and stands alone, and none keeps state; the Spannable
 * builder reads its colors and sizes from the given Context's resources.
 */
package com.zalnono.vanilla.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;

import com.zalnono.vanilla.R;
import com.google.common.base.Joiner;

import java.util.List;
import java.util.Locale;

public final class StringUtils {

    public static String getSeparatedString(List<String> categories) {
        // Null entries become empty strings instead of "null", so ["A", null, "B"] gives "A, , B",
        // and an empty list gives "".
        return Joiner.on(", ")
                .useForNull("")
                .appendTo(new StringBuilder(), categories)
                .toString();
    }

    public static Spannable generateTitleAndDescriptionSpannable(Context context, @StringRes int title, @StringRes int subtitle) {
        String titleString = context.getString(title);
        String subtitleString = context.getString(subtitle);

        int titleColor = ContextCompat.getColor(context, R.color.black);
        int titleSize = context.getResources().getDimensionPixelSize(R.dimen.bitrate_title_text_size);

        int subtitleColor = ContextCompat.getColor(context, R.color.non_set_text_color);
        int subtitleSize = context.getResources().getDimensionPixelSize(R.dimen.bitrate_description_text_size);

        SpannableStringBuilder spanFormatTextResolution = new SpannableStringBuilder();

        // INCLUSIVE_EXCLUSIVE stops the title spans from growing over text appended at their end,
        // so the newline and the subtitle do not take the title's color and size.
        spanFormatTextResolution.append(titleString);
        spanFormatTextResolution.setSpan(new ForegroundColorSpan(titleColor), 0, spanFormatTextResolution.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanFormatTextResolution.setSpan(new AbsoluteSizeSpan(titleSize), 0, spanFormatTextResolution.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanFormatTextResolution.append("\n");

        spanFormatTextResolution.append(subtitleString);
        // The subtitle spans start at the title's length, so they also cover the "\n" separator.
        spanFormatTextResolution.setSpan(new ForegroundColorSpan(subtitleColor), titleString.length(), spanFormatTextResolution.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanFormatTextResolution.setSpan(new AbsoluteSizeSpan(subtitleSize), titleString.length(), spanFormatTextResolution.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanFormatTextResolution;
    }

    public static String priceToString(double price) {
        // Locale.UK fixes "." as the decimal separator, so the ".00" check works in any device
        // locale: 12.0 gives "12" and 12.5 gives "12.50".
        final String pr = String.format(Locale.UK, "%.2f", price);
        if (pr.contains(".00")) {
            return pr.substring(0, pr.length() - 3);
        }
        return String.format(Locale.UK, "%.2f", price);
    }

    public static String getSingularOrPlural(String singular, long count) {
        // Only a count of exactly 1 stays singular; 0 and 2 both turn "item" into "items".
        return count == 1 ? singular : singular + "s";
    }

    @NonNull
    public static Locale getLocale(@NonNull View view) {
        // Uses the first locale in the view's resource configuration.
        return ConfigurationCompat.getLocales(view.getResources().getConfiguration()).get(0);
    }

    public static String capitalize(String text, Locale locale) {
        if (TextUtils.isEmpty(text))
            return "";

        // Words are split on single spaces. Longer words get an upper-case first letter and a
        // lower-case rest in the given locale, so "hELLO wORLD" becomes "Hello World", while
        // one-letter words are upper-cased with the default locale.
        String strings[] = text.split(" ");
        String output = "";
        for (String string : strings) {
            String output1 = string.length() > 1
                    ? (string.substring(0, 1).toUpperCase(locale) + string.substring(1).toLowerCase(locale))
                    : string.toUpperCase();
            output += output1 + " ";
        }
        // trim drops the space appended after the last word.
        return output.trim();
    }

    public static String removePrefix(String string, String prefix) {
        // A null string or prefix, or a string that does not start with the prefix, comes back
        // unchanged; "v1.2" with "v" gives "1.2".
        if (string != null && prefix != null && string.startsWith(prefix)) {
            return string.substring(prefix.length());
        }
        return string;
    }

}
