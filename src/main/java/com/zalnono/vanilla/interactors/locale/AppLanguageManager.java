/*
 * Applies the language code stored in preferences as the app locale. It sets the JVM default
 * locale, then writes a copy of the context's resource configuration carrying that locale back
 * into the resources, so later resource lookups use the chosen language.
 */
package com.zalnono.vanilla.interactors.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zalnono.vanilla.utils.PreferencesManager;

import java.util.Locale;

public class AppLanguageManager {
    private final PreferencesManager preferences;

    public AppLanguageManager(PreferencesManager preferences) {
        this.preferences = preferences;
    }

    @SuppressWarnings("deprecation")
    public void setLocale(Context context) {
        String languageCode = preferences.getLanguageIsoCode();
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        Configuration newConf = new Configuration(conf);
        newConf.setLocale(locale);
        res.updateConfiguration(newConf, res.getDisplayMetrics());
    }
}
