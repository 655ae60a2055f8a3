package com.zalnono.vanilla.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.stub.StandInState;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity;
import com.zalnono.vanilla.ui.menu.DrawerMenuAdapter;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.profile.ChooseProfileActivity;
import com.zalnono.vanilla.utils.PreferencesManager;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-in from the main screen's drawer against the backend stand-in: phone and password, the
 * device check, the profile chooser and back to the main screen; and the forgotten-password flow
 * with its one-time code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    public static final String PHONE = "27820000001";

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** The main screen, then its drawer's sign-in title: the login screen with its dial codes loaded. */
    public static LoginActivity openLogin(AppHost host) {
        NavigationDrawerActivity main = (NavigationDrawerActivity) host.open(
                new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class));
        main.findViewById(R.id.title_login).performClick();
        LoginActivity login = (LoginActivity) host.settle();
        AppHost.await(() -> login.spinner.getSelectedItem() != null, "the dial codes");
        return login;
    }

    /** Types the number (without its dial code 27) and password and taps the login button. */
    public static Activity submit(AppHost host, LoginActivity login, String number, String password) {
        login.editTextPhoneNumber.setText(number);
        login.editTextPass.setText(password);
        login.buttonLogin.performClick();
        return host.settle();
    }

    /** Signs the first stand-in user in from the drawer, registers this device and picks the profile shown at the position. */
    public static NavigationDrawerActivity signIn(AppHost host, int profile) {
        return signIn(host, openLogin(host), profile);
    }

    /** The same from a login screen already open. */
    public static NavigationDrawerActivity signIn(AppHost host, LoginActivity login, int profile) {
        AppHost.await(() -> login.spinner.getSelectedItem() != null, "the dial codes");
        Activity next = submit(host, login, "820000001", "secret1");
        ((EditText) next.findViewById(R.id.device_registration_device_name)).setText("My phone");
        next.findViewById(R.id.device_registration_confirm_button).performClick();
        ChooseProfileActivity chooser = (ChooseProfileActivity) host.settle();
        RecyclerView list = chooser.findViewById(R.id.profiles_list);
        AppHost.await(() -> list.getChildCount() == 3, "the profiles");
        tap(list.getChildAt(profile));
        return (NavigationDrawerActivity) host.settle();
    }

    /** A tap (down and up) in the middle of a list's item. */
    public static void tap(View item) {
        ViewGroup parent = (ViewGroup) item.getParent();
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the link in a text. */
    public static void clickLink(TextView text) {
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
    }

    @Test
    public void signInFromTheDrawerEndsOnTheMainScreenWithTheChosenProfile() {
        LoginActivity login = openLogin(host);
        assertEquals("27", ((TextView) login.spinner.getSelectedView().findViewById(R.id.country_name)).getText().toString());
        assertEquals("Stay signed in", login.checkBoxStaySignedIn.getText().toString());

        // an empty password: the button stays off and the send key marks the field
        login.editTextPhoneNumber.setText("0820000001");
        assertFalse(login.buttonLogin.isEnabled());
        login.editTextPass.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("Enter your password.", login.editTextPass.getError().toString());

        // a wrong password: the server's refusal shows on the form
        assertTrue(submit(host, login, "0820000001", "secret2") instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.textViewError.getVisibility());
        assertEquals("The phone number or password is wrong.", login.textViewError.getText().toString());
        assertEquals(0, StandInState.sessions(host.backend, PHONE));

        // the right one (the leading zero goes): this device is not on the account yet
        Activity next = submit(host, login, "0820000001", "secret1");
        assertEquals("820000001", login.editTextPhoneNumber.getText().toString());
        assertEquals(1, StandInState.sessions(host.backend, PHONE));
        assertTrue(next instanceof DeviceRegistrationActivity);
        ((EditText) next.findViewById(R.id.device_registration_device_name)).setText("My phone");
        next.findViewById(R.id.device_registration_confirm_button).performClick();

        // the login goes on with the device registered: who is watching?
        ChooseProfileActivity chooser = (ChooseProfileActivity) host.settle();
        RecyclerView list = chooser.findViewById(R.id.profiles_list);
        AppHost.await(() -> list.getChildCount() == 3, "the profiles");
        assertEquals("[Thabo, Regular profile, Lerato, Sub-profile, Kids, Sub-profile]",
                AppHost.visibleTexts(list).toString());
        tap(list.getChildAt(1));

        // back on the main screen, signed in as Lerato: no sign-in title, a sign-out item
        NavigationDrawerActivity main = (NavigationDrawerActivity) host.settle();
        assertEquals(View.GONE, main.findViewById(R.id.title_login).getVisibility());
        DrawerMenuAdapter drawer = (DrawerMenuAdapter) ((RecyclerView) main.findViewById(R.id.navigation_menu)).getAdapter();
        AppHost.await(() -> drawer.getMenuItem("Sign out") != null, "the sign-out item");
        PreferencesManager preferences = new PreferencesManager(main);
        assertEquals("Lerato", preferences.getChildAccountName());
        assertEquals("27", preferences.getDialingCode());
        assertEquals("820000001", preferences.getUsername());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeFromTheSms() {
        LoginActivity login = openLogin(host);
        clickLink(login.forgotPassView);
        host.settle();
        PasswordRecoveryFragment recovery = (PasswordRecoveryFragment) shown(login);
        AppHost.await(() -> recovery.spinner.getSelectedItem() != null, "the dial codes");

        // the passwords differ: no submit
        recovery.editTextPhoneNumber.setText("0820000009");
        recovery.editTextPass.setText("newpass2");
        recovery.editTextPassConfirm.setText("newpass3");
        assertFalse(recovery.buttonSubmit.isEnabled());

        // a number without an account: the server says so
        recovery.editTextPassConfirm.setText("newpass2");
        recovery.buttonSubmit.performClick();
        host.settle();
        assertEquals("Unknown phone number", recovery.errorView.getText().toString());

        // the account's number: the code goes out by SMS and the code screen waits for it
        recovery.editTextPhoneNumber.setText("820000002");
        recovery.buttonSubmit.performClick();
        host.settle();
        OtpEnterFragment otp = (OtpEnterFragment) shown(login);
        String code = StandInState.codeSentTo(host.backend, "27820000002");
        assertNotNull(code);
        assertFalse(otp.editTextOtp.isEnabled());
        AppHost.await(() -> otp.editTextOtp.isEnabled(), "the code field", 15);

        // a wrong code, then the right one
        String wrong = code.substring(0, 4) + (char) ('0' + (code.charAt(4) - '0' + 1) % 10);
        otp.editTextOtp.setText(wrong);
        host.settle();
        assertEquals(View.VISIBLE, otp.errorTextView.getVisibility());
        assertEquals("The code is not correct.", otp.errorTextView.getText().toString());
        otp.editTextOtp.setText(code);
        host.settle();
        Fragment success = shown(login);
        assertTrue(success instanceof PasswordRecoverySuccessFragment);

        // back to the form: the new password signs in, the old one no more
        success.getView().findViewById(R.id.button_login).performClick();
        host.settle();
        assertNull(shown(login));
        assertTrue(submit(host, login, "820000002", "secret2") instanceof LoginActivity);
        assertNotEquals(View.GONE, login.textViewError.getVisibility());
        assertTrue(submit(host, login, "820000002", "newpass2") instanceof DeviceRegistrationActivity);
    }

    private static Fragment shown(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
