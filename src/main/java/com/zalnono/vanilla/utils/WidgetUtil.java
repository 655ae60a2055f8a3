/*
 * Static view helpers with no state of their own; each call acts only on the views and data passed
 * in. One set enables and disables buttons, sets text, reports screen width and makes part of a
 * text clickable. Launching runs from executeActionFromTag through executeAction to
 * getApplicationIdOrUrl: the tag is parsed as a JSON body, and the result either opens an
 * installed app or falls back to a store or web intent. loadAdBanner adds a banner only once its
 * ad has loaded. setContentTitleText swaps a title for a TVOD expiry countdown.
 */
package com.zalnono.vanilla.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.accenture.avs.sdk.data_layer.models.tray.Metadata;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.interactors.advertisement.AdDetails;
import com.zalnono.vanilla.interactors.advertisement.AdUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class WidgetUtil {
    private static final String HTTP = "http";
    private static final String FIELD_ANDROID = "android";
    private static final String ID_PATTERN = "?id=";
    private static final String MARKET_LINK_TEMPLATE = "market://details?id=";
    private static final int _60_MINUTES = 60;
    /**
     * Countdown limit in minutes: 60 * 12 = 720.
     */
    private static final int _12_HOURS = _60_MINUTES * 12;

    public static void setButtonEnabled(Button button) {
        button.setEnabled(true);
        button.setAlpha(1f);
    }

    /**
     * Half opacity marks the disabled state visibly; setButtonEnabled restores full opacity.
     */
    public static void setButtonDisabled(Button button) {
        button.setEnabled(false);
        button.setAlpha(0.5f);
    }

    public static void setText(TextView textView, String text) {
        // Null and empty input both become "", so the view never receives null.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    public static void executeActionFromTag(View view) {
        // The tag must be a String or the cast throws; a null tag ends in the empty-tag warning.
        executeAction(view.getContext(), ((String) view.getTag()));
    }

    public static void executeAction(Context context, String launcherTag) {
        String applicationIdOrUrl = getApplicationIdOrUrl(launcherTag);

        if (TextUtils.isEmpty(applicationIdOrUrl)) {
            Timber.w("Can't execute launcher action: %s", launcherTag);
            return;
        }

        // This is null when no installed app has that package, and always for a URL, which leads
        // to the view-intent fallback.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(applicationIdOrUrl);
        if (launchIntent == null) {
            launchIntent = new Intent(Intent.ACTION_VIEW);
            // A URL opens directly; a bare package id goes to the store through the market scheme.
            if (applicationIdOrUrl.startsWith(HTTP)) {
                launchIntent.setData(Uri.parse(applicationIdOrUrl));
            } else {
                launchIntent.setData(Uri.parse(MARKET_LINK_TEMPLATE + applicationIdOrUrl));
            }
        } else {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        // startActivity throws when nothing can handle the intent; catching it turns a failed
        // launch into a log entry.
        try {
            context.startActivity(launchIntent);
        } catch (Exception e) {
            Timber.e(e, "Can't execute action: %s", applicationIdOrUrl);
        }
    }

    private static String getApplicationIdOrUrl(String launcherTag) {
        if (TextUtils.isEmpty(launcherTag)) {
            Timber.w("Empty launcher tag!");
            return "";
        }

        // The tag holds a JSON body without braces, such as "android":"…", so wrapping it makes it
        // parseable.
        String jsonTag = "{" + launcherTag + "}";

        try {
            launcherTag = new JSONObject(jsonTag).getString(FIELD_ANDROID);
        } catch (JSONException e) {
            // On a parse failure the raw tag goes on to the checks below unchanged.
            Timber.w("Wrong format for tag! %s", launcherTag);
        }

        // Only values starting with http survive. One containing ?id=a.b.c is cut to a.b.c for the
        // package lookup; one without it stays a full URL; anything else becomes "", which
        // executeAction rejects.
        if (launcherTag.startsWith(HTTP)) {
            int lastIndex = launcherTag.indexOf(ID_PATTERN);
            if (lastIndex > 0) {
                launcherTag = launcherTag.substring(lastIndex + ID_PATTERN.length());
            }
        } else {
            launcherTag = "";
        }

        return launcherTag;
    }

    public static void loadAdBanner(ViewGroup adWrapper, AdDetails details) {
        // The same pixel offset is used above and below the banner.
        int adPadding = adWrapper.getResources().getDimensionPixelSize(R.dimen.offset_4);
        loadAdBanner(adWrapper, details, adPadding);
    }

    private static void loadAdBanner(final ViewGroup bannerWrapper, final AdDetails details, final int verticalPadding) {
        // Any child already in the wrapper skips the load, so repeated calls don't stack banners.
        if (bannerWrapper.getChildCount() > 0) {
            // ad was already shown
            return;
        }
        String adUnit = details.getUnitId();
        // A unit id of DISABLED, in any letter case, turns the banner off.
        if ("DISABLED".equalsIgnoreCase(adUnit)) {
            // disabled ad
            return;
        }
        PublisherAdRequest.Builder builder = details.getBuilder();
        final PublisherAdView adView = new PublisherAdView(bannerWrapper.getContext());
        // The ad view stays out of the hierarchy until the listener sees a successful load, so a
        // failed load leaves the wrapper untouched.
        AdListener listener = createAdListener(bannerWrapper, adView, verticalPadding);
        adView.setAdUnitId(adUnit);
        adView.setAdSizes(AdSize.SMART_BANNER);
        adView.setAdListener(listener);
        adView.loadAd(builder.build());
    }

    private static AdListener createAdListener(final ViewGroup wrapper, final PublisherAdView adView, final int verticalPadding) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                // On load the wrapper gains padding, is cleared, then takes the ad at full width.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Tints the wrapper so test banners stand out when the test flag is on.
                if (AdUtil.GOOGLE_TEST_BANNERS_ENABLED) {
                    wrapper.setBackgroundResource(R.color.light_green);
                }
                wrapper.setPadding(0, verticalPadding, 0, verticalPadding);
                wrapper.removeAllViews();
                wrapper.addView(adView, layoutParams);
            }
        };
    }

    public static void setContentTitleText(TextView title, TrayContent content) {
        Context context = title.getContext();
        Metadata metadata = content.getMetadata();
        String titleText = contentTrayTitle(context, content);
        int textColor = ContextCompat.getColor(context, R.color.primary_text_color);
        // The end date is in seconds and is converted to milliseconds; a value of 0 or less skips
        // the countdown.
        long purchaseEndDate = content.getPurchaseEndDate() * 1000L;
        String serviceType = metadata != null
                ? metadata.getType()
                : null;
        if (content.isContinueWatching() && "TVOD".equals(serviceType) && purchaseEndDate > 0) {
            Calendar calendar = Calendar.getInstance();
            // Integer division keeps whole minutes. With 150 minutes left, 150 > 60 selects the
            // hours format with 150 / 60 = 2. With 45 minutes the minutes format shows 45. With 0
            // or less the expired text is used. Over 720 minutes the normal title stays.
            long diffMinutes = (purchaseEndDate - calendar.getTimeInMillis()) / (1000 * 60);
            if (diffMinutes <= _12_HOURS) {
                String format;
                if (diffMinutes > _60_MINUTES) {
                    format = context.getString(R.string.expires_in_h);
                    diffMinutes = diffMinutes / _60_MINUTES;
                } else {
                    format = diffMinutes > 0
                            ? context.getString(R.string.expires_in_m)
                            : context.getString(R.string.expired);
                }
                titleText = String.format(format, diffMinutes);
                // Only a countdown title gets the highlight color; other titles keep the primary
                // text color.
                textColor = ContextCompat.getColor(context, R.color.brand_text_highlight_color);
            }
        }
        title.setText(titleText);
        title.setTextColor(textColor);
    }

    /**
     * Episodes with a positive season and episode number use the episode format with the series
     * name. If no series name is found, the plain metadata title is kept.
     */
    private static String contentTrayTitle(Context context, TrayContent content) {
        Metadata metadata = content.getMetadata();
        String title = metadata.getTitle();
        int season = metadata.getSeason();
        int episode = metadata.getEpisodeNumber();
        if (season > 0 && episode > 0) {
            String seriesTitle = seriesTitle(content);
            if (!seriesTitle.isEmpty()) {
                title = String.format(context.getString(R.string.episode_title_format),
                        season, episode, seriesTitle);
            }
        }

        return title;
    }

    private static String seriesTitle(TrayContent content) {
        String title = content.getMetadata().getTitle();
        String seriesNamePart = " (s";
        // The series name is the text before " (s": "Show (s1 e2)" yields "Show". An index of 0 or
        // -1 yields "", so the plain title is used.
        int idxEpisodeNamePart = title.indexOf(seriesNamePart);

        if (idxEpisodeNamePart > 0) {
            String seriesName = title.substring(0, idxEpisodeNamePart);

            return seriesName;
        }

        return "";
    }

    public static int getDisplayWidth() {
        // Reads metrics from system resources, so no Context is needed; the result is the display
        // width in pixels.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static void initClickableLinks(TextView textView, CharSequence text, String targetText, ClickableSpan span, @ColorInt int linkColor) {
        // targetText must occur in text, or the span range is invalid; only its first occurrence
        // becomes clickable.
        int startClickableZone = text.toString().indexOf(targetText);
        int endClickableZone = startClickableZone + targetText.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(span, startClickableZone, endClickableZone, 0);
        // Without LinkMovementMethod the TextView never delivers clicks to the span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
        textView.setLinkTextColor(linkColor);
    }
}
