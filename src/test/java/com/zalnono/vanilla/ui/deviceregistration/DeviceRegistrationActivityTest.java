package com.zalnono.vanilla.ui.deviceregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.stub.StandInState;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.login.LoginActivityTest;
import com.zalnono.vanilla.ui.menu.DrawerMenuAdapter;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.profile.ChooseProfileActivity;
import com.zalnono.vanilla.ui.profile.ChooseProfileActivityTest;
import com.zalnono.vanilla.utils.PreferencesManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A sign-in on a device the account does not know: the device registration screen, against the
 * backend stand-in; then the drawer's sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationActivityTest {

    private static final String PHONE = "27820000002";

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void aNewDeviceIsRegisteredAtSignInAndTheDrawerSignsOut() {
        LoginActivity login = LoginActivityTest.openLogin(host);
        DeviceRegistrationActivity registration = (DeviceRegistrationActivity) LoginActivityTest.submit(host, login, "820000002", "secret2");

        // a name with a character not allowed, then none at all
        registration.deviceName.setText("My phone!");
        assertFalse(registration.confirmButton.isEnabled());
        assertEquals(View.VISIBLE, registration.deviceNameError.getVisibility());
        registration.deviceName.setText("");
        assertFalse(registration.confirmButton.isEnabled());
        assertEquals(View.INVISIBLE, registration.deviceNameError.getVisibility());

        // cancelled: back on the login form, the device not registered
        registration.findViewById(R.id.device_registration_cancel_button).performClick();
        assertSame(login, host.settle());
        assertEquals(Collections.emptyList(), StandInState.deviceAliases(host.backend, PHONE));

        // again, the name left as it is: the field's hint names the device
        login.findViewById(R.id.checkBox_stay_signed_in).performClick(); // stay signed in, for the sign-out below
        registration = (DeviceRegistrationActivity) LoginActivityTest.submit(host, login, "820000002", "secret2");
        registration.confirmButton.performClick();
        ChooseProfileActivity chooser = (ChooseProfileActivity) host.settle();
        assertEquals(Arrays.asList("My Android device"), StandInState.deviceAliases(host.backend, PHONE));
        RecyclerView profiles = chooser.findViewById(R.id.profiles_list);
        AppHost.await(() -> profiles.getChildCount() == 1, "the profile");
        LoginActivityTest.tap(profiles.getChildAt(0));
        NavigationDrawerActivity main = (NavigationDrawerActivity) host.settle();
        DrawerMenuAdapter drawer = (DrawerMenuAdapter) ((RecyclerView) main.findViewById(R.id.navigation_menu)).getAdapter();
        AppHost.await(() -> drawer.getMenuItem("Sign out") != null, "the sign-out item");

        // signed out from the drawer, once confirmed: the session closes and the sign-in title is back
        int sessions = StandInState.sessions(host.backend, PHONE);
        // cancelled first: still signed in, "stay signed in" kept
        ChooseProfileActivityTest.tapDrawerItem(main, "Sign out");
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        host.settle();
        assertTrue(new PreferencesManager(main).isRememberMe());
        ChooseProfileActivityTest.tapDrawerItem(main, "Sign out");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        host.settle();
        assertEquals(sessions - 1, StandInState.sessions(host.backend, PHONE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_login).getVisibility());
        AppHost.await(() -> drawer.getMenuItem("Sign out") == null, "the drawer without sign-out");
        assertTrue(StandInState.deviceAliases(host.backend, PHONE).contains("My Android device"));
    }
}
