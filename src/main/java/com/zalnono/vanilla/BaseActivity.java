package com.zalnono.vanilla;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnono.vanilla.interactors.locale.AppLanguageManager;

import javax.inject.Inject;

/**
 * Base of the app's activities: it injects itself, applies the stored app language to its own
 * resources before any view is built, and fixes the screen orientation.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    AppLanguageManager appLanguageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((VanillaApplication) getApplicationContext()).getAppComponent().inject(this);
        appLanguageManager.setLocale(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getScreenOrientation());
    }

    /**
     * Landscape on tablets, portrait on phones.
     */
    protected int getScreenOrientation() {
        return VanillaApplication.isTablet ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
