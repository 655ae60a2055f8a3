package com.zalnono.vanilla.ui.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;


import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.splash.SplashActivity;

import java.io.IOException;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The country screen (the secret menu's), against the backend stand-in: the same country only
 * closes it; another one sets the stand-in's country cookie, stores its language and restarts
 * the app, whose next start finds that country.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class LocaleActivityTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        System.setSecurityManager(null);
        host.stop();
    }

    @Test
    public void chosenCountryRestartsTheAppInItsLanguage() {
        Activity main = host.launch();
        assertTrue(main instanceof NavigationDrawerActivity);
        LocaleUseCase locale = ((VanillaApplication) RuntimeEnvironment.getApplication()).getAppComponent().getLocaleUseCase();
        assertEquals("South Africa", locale.getCurrentCountryName());
        assertEquals("en", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // the logo opens the secret menu only where the backend allows this device: not here
        main.findViewById(R.id.toolbar_logo).performClick();
        assertTrue(host.settle() instanceof NavigationDrawerActivity);

        // the same country: the screen only closes
        List<String> offered = choose("South Africa");
        assertTrue(offered.containsAll(Arrays.asList("DR Congo", "Mozambique", "South Africa")));
        assertTrue(host.settle() instanceof NavigationDrawerActivity);

        // another country: the app asks for a restart from its splash and ends its process
        boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("the process ends");
            }
        });
        choose("Mozambique");
        AppHost.await(() -> exited[0], "the restart");
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // the new process's start finds the stand-in's country, and its screens take its language
        assertTrue(locale.checkUserLocation().toBlocking().value());
        assertEquals("Mozambique", locale.getCurrentCountryName());
        Activity screen = host.open(new Intent(RuntimeEnvironment.getApplication(), LocaleActivity.class));
        assertEquals("pt", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Opens the country screen, picks the country in its dialog and confirms; returns the countries offered. */
    private List<String> choose(String country) {
        Activity screen = host.open(new Intent(RuntimeEnvironment.getApplication(), LocaleActivity.class));
        AppHost.await(() -> screen.findViewById(R.id.button_set_lanugage).isEnabled(), "the countries");
        assertTrue(AppHost.visibleTexts(screen.getWindow().getDecorView()).contains("Content is shown for "
                + ((VanillaApplication) RuntimeEnvironment.getApplication()).getAppComponent().getLocaleUseCase().getCurrentCountryName() + "."));
        AppHost.viewWithText(screen.getWindow().getDecorView(), "Change country").performClick();
        host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> offered = AppHost.visibleTexts(dialog.getWindow().getDecorView());
        ((View) AppHost.viewWithText(dialog.getWindow().getDecorView(), country).getParent()).performClick();
        host.settle();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return offered;
    }
}
