/*
 * Turns a media rating string into a rating logo and a label string resource. Two static tables
 * keyed by the same rating strings drive both. setRateIcon looks up a logo file name, builds a URL
 * from the configured host and the current country code, and hands it to Picasso to load into the
 * view. getRateLabel looks up a string resource id. A rating missing from either table falls back
 * to the entry used for "5".
 */
package com.zalnono.vanilla.interactors.parental;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class ParentalControlUseCaseImpl implements ParentalControlUseCase {

    private static final String RATING_LOGOS_PATH_TEMPLATE = "/images/ratinglogos/%s/%s";
    private static final String DEFAULT_RATE_FILE_NAME = "a.png";

    /**
     * Maps a rating string to a logo file name. "10" and "12" share one file, and "5" uses the
     * default name, so "5" and any unknown rating show the same logo.
     */
    private static final Map<String, String> LOGO_FILES = new HashMap<>();
    static {
        LOGO_FILES.put("5", DEFAULT_RATE_FILE_NAME);
        LOGO_FILES.put("6", "PG.png");
        LOGO_FILES.put("9", "7-9-PG.png");
        LOGO_FILES.put("10", "10-12-PG.png");
        LOGO_FILES.put("12", "10-12-PG.png");
        LOGO_FILES.put("13", "13.png");
        LOGO_FILES.put("16", "16.png");
        LOGO_FILES.put("18", "X18.png");
    }

    /**
     * Maps a rating string to a label string resource. The fallback in getRateLabel is the same
     * resource as the "5" entry.
     */
    private static final Map<String, Integer> LOGO_LABELS = new HashMap<>();
    static {
        LOGO_LABELS.put("5", R.string.fpb_id_1);
        LOGO_LABELS.put("6", R.string.fpb_id_2);
        LOGO_LABELS.put("9", R.string.fpb_id_3);
        LOGO_LABELS.put("10", R.string.fpb_id_4);
        LOGO_LABELS.put("12", R.string.fpb_id_5);
        LOGO_LABELS.put("13", R.string.fpb_id_6);
        LOGO_LABELS.put("16", R.string.fpb_id_7);
        LOGO_LABELS.put("18", R.string.fpb_id_8);
    }

    private final LocaleUseCase localeUseCase;
    private final EnvironmentsManager environmentsManager;


    @Inject
    ParentalControlUseCaseImpl(LocaleUseCase localeUseCase, EnvironmentsManager environmentsManager) {
        this.localeUseCase = localeUseCase;
        this.environmentsManager = environmentsManager;
    }

    @Override
    public void setRateIcon(ImageView imageView, String currentMediaRating) {
        String currentCountryIsoCode = localeUseCase.getCurrentCountryIsoCode();
        String rateFileName = getRateLogoFileName(currentMediaRating);

        // The host is joined to the template before formatting, so the two %s slots take the
        // country code and then the file name. Example: rating "12" on host H gives H +
        // "/images/ratinglogos/<country>/10-12-PG.png".
        String rateLogoUrl = String.format(Locale.US, environmentsManager.getConfigurationHost() + RATING_LOGOS_PATH_TEMPLATE, currentCountryIsoCode, rateFileName);
        Timber.d("---> Rate icon url: %s", rateLogoUrl);

        imageView.getContext();
        Picasso.get().load(rateLogoUrl).into(imageView);
    }

    private static String getRateLogoFileName(String currentMediaRating) {
        String ratingFileName = LOGO_FILES.get(currentMediaRating);
        // A null or unlisted rating, such as "7", gets null from the map and falls back to the
        // default file name.
        return !TextUtils.isEmpty(ratingFileName) ? ratingFileName : DEFAULT_RATE_FILE_NAME;
    }

    @Override
    public int getRateLabel(String currentMediaRating) {
        if(LOGO_LABELS.containsKey(currentMediaRating)) {
            try {
                return LOGO_LABELS.get(currentMediaRating);
            } catch (Exception ignore) {
            }
        }

        return R.string.fpb_id_1;
    }
}
