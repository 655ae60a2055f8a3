package com.zalnono.vanilla;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.utils.PreferencesManager;

import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseActivityTest.TestApplication.class)
public class BaseActivityTest {

    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void activityTakesTheStoredLanguageAndThePhoneOrientation() {
        // the application applied the language stored when it started; the activity reads it anew
        new PreferencesManager(RuntimeEnvironment.getApplication()).saveLanguageIsoCode("PT");

        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).create().get();

        assertEquals("pt", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("pt", Locale.getDefault().getLanguage());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    public static class ScreenActivity extends BaseActivity {
    }

    /**
     * Injects BaseActivity as the app's component does, without building the whole graph.
     */
    public static class TestApplication extends VanillaApplication {

        @Override
        public void onCreate() {
        }

        @Override
        public AppComponent getAppComponent() {
            AppLanguageManager appLanguageManager = new AppLanguageManager(new PreferencesManager(this));
            return (AppComponent) Proxy.newProxyInstance(AppComponent.class.getClassLoader(),
                    new Class<?>[]{AppComponent.class}, (proxy, method, args) -> {
                        if ("inject".equals(method.getName()) && args[0] instanceof BaseActivity) {
                            BaseActivity_MembersInjector.injectAppLanguageManager((BaseActivity) args[0], appLanguageManager);
                        }
                        return null;
                    });
        }
    }
}
