package com.zalnono.vanilla.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.stub.StandInState;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.login.LoginActivityTest;
import com.zalnono.vanilla.ui.login.OtpEnterFragment;
import com.zalnono.vanilla.ui.profile.CreateProfileActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Registration from the login screen's link against the backend stand-in: the form, the one-time
 * code sent by SMS, the new account signed in and on to the profile form.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterUserActivityTest {

    public static final String NEW_PHONE = "27820000077";

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** The registration form, from the login screen's "Register now". */
    public static RegisterUserFragment openRegistration(AppHost host) {
        LoginActivity login = LoginActivityTest.openLogin(host);
        LoginActivityTest.clickLink(login.findViewById(R.id.textView_register_link));
        return (RegisterUserFragment) shown((RegisterUserActivity) host.settle());
    }

    /** Fills the form and signs up; returns the screen then shown. */
    static Fragment signUp(AppHost host, RegisterUserFragment form, String number) {
        form.phoneEditText.setText(number);
        form.passwordEditText.setText("Secret77");
        form.termsCheckBox.setChecked(true);
        form.buttonSignup.performClick();
        return shown((RegisterUserActivity) host.settle());
    }

    /** Types the code into the code screen once it takes one. */
    static void enterCode(AppHost host, OtpEnterFragment otp, String code) {
        EditText field = otp.getView().findViewById(R.id.otp_fake);
        AppHost.await(field::isEnabled, "the code field", 15);
        field.setText(code);
        host.settle();
    }

    /** Registers a new account from the login screen: ends on the profile form. */
    public static CreateProfileActivity register(AppHost host) {
        OtpEnterFragment otp = (OtpEnterFragment) signUp(host, openRegistration(host), "820000077");
        enterCode(host, otp, StandInState.codeSentTo(host.backend, NEW_PHONE));
        AppHost.await(() -> host.settle() instanceof CreateProfileActivity, "the profile form");
        return (CreateProfileActivity) host.top();
    }

    private static Fragment shown(RegisterUserActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void newAccountIsRegisteredWithTheCodeAndGoesOnToItsProfile() {
        RegisterUserFragment form = openRegistration(host);
        RegisterUserActivity activity = (RegisterUserActivity) form.getActivity();
        assertEquals("27", form.dialCodeView.getText().toString());

        // the terms not accepted: no sign-up
        form.phoneEditText.setText("820000077");
        form.passwordEditText.setText("Secret77");
        assertFalse(form.buttonSignup.isEnabled());

        // a number that has an account already: the server's refusal in a dialog
        assertTrue(signUp(host, form, "0820000001") instanceof RegisterUserFragment);
        assertTrue(AppHost.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("This phone number already has an account."));

        // a new number: the code goes out by SMS; a wrong code first
        OtpEnterFragment otp = (OtpEnterFragment) signUp(host, form, "820000077");
        String code = StandInState.codeSentTo(host.backend, NEW_PHONE);
        enterCode(host, otp, code.substring(0, 4) + (char) ('0' + (code.charAt(4) - '0' + 1) % 10));
        assertEquals("The code is not correct.", ((TextView) otp.getView().findViewById(R.id.textView_error)).getText().toString());
        assertEquals(0, StandInState.sessions(host.backend, NEW_PHONE));

        // the right code: the account exists and is signed in, then the success screen
        enterCode(host, otp, code);
        assertEquals(1, StandInState.sessions(host.backend, NEW_PHONE));
        assertTrue(shown(activity) instanceof RegisterUserSuccessFragment);

        // which goes on by itself to the profile form
        AppHost.await(() -> host.settle() instanceof CreateProfileActivity, "the profile form");
        assertTrue(activity.isDestroyed());
    }
}
