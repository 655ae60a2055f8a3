package com.zalnono.vanilla.ui.parentalcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.login.LoginActivityTest;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The PIN asked before a title above the profile's age rating plays, against the backend
 * stand-in's PIN check: a sub-profile (rated 13) watching a title rated 16.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlDialogFragmentTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** The detail screen of the title rated 16, as a rail opens it, and its Watch button. */
    private ParentalControlDialogFragment watchTitleRated16() throws Exception {
        Content content = new Content(new JSONObject("{\"contentId\":1003,\"objectSubtype\":\"MOVIE\"}"));
        Activity detail = host.open(ContentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), content));
        AppHost.await(() -> detail.findViewById(R.id.otp_button_watch).isEnabled(), "the Watch button");
        detail.findViewById(R.id.otp_button_watch).performClick();
        host.settle();
        return (ParentalControlDialogFragment) ((ContentDetailActivity) detail).getSupportFragmentManager().findFragmentByTag("pin_dialog");
    }

    private void enter(ParentalControlDialogFragment dialog, String pin) {
        ((EditText) dialog.getView().findViewById(R.id.pin_fake)).setText(pin);
        if (dialog.submitButton.isEnabled()) {
            dialog.submitButton.performClick();
            host.settle();
        }
    }

    private static boolean shows(ParentalControlDialogFragment dialog, int section) {
        return dialog.getView().findViewById(section).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aSubProfileWatchesATitleAboveItsRatingWithThePin() throws Exception {
        LoginActivityTest.signIn(host, 1);
        ParentalControlDialogFragment dialog = watchTitleRated16();
        assertTrue(AppHost.visibleTexts(dialog.getView()).contains("Enter your PIN to watch this content."));

        // half a PIN: no submit
        enter(dialog, "12");
        assertFalse(dialog.submitButton.isEnabled());

        // a wrong PIN: the error instead of the PIN entry, then back to it
        enter(dialog, "9999");
        assertTrue(shows(dialog, R.id.error_section));
        assertFalse(shows(dialog, R.id.pin_code_container));
        dialog.getView().findViewById(R.id.cancel_error).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(dialog, R.id.pin_code_container));
        assertEquals("", ((EditText) dialog.getView().findViewById(R.id.pin_fake)).getText().toString());

        // the account's PIN: the dialog goes and the title goes on to play
        enter(dialog, "1234");
        assertFalse(dialog.isAdded());

        // the third wrong PIN within five minutes locks it: the next try is refused on the device
        host.back();
        ParentalControlDialogFragment again = watchTitleRated16();
        for (int i = 0; i < 2; i++) {
            enter(again, "9999");
            assertTrue(shows(again, R.id.error_section));
            again.getView().findViewById(R.id.cancel_error).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        enter(again, "1234");
        assertTrue(again.isAdded());
        assertTrue(AppHost.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("PIN blocked"));
    }
}
