package com.zalnono.vanilla.ui.environments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The backend environment chooser, started as a caller would (nothing in the app opens it): the
 * environments of the master configuration the stand-in serves, and the choice stored for the next
 * start.
 */
@RunWith(RobolectricTestRunner.class)
public class InitEnvironmentActivityTest {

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
    public void theChosenEnvironmentIsStoredForTheNextStart() {
        InitEnvironmentActivity activity = (InitEnvironmentActivity) host.open(
                new Intent(RuntimeEnvironment.getApplication(), InitEnvironmentActivity.class));
        ConfigManager configManager = ((VanillaApplication) activity.getApplication()).getAppComponent().getConfigManager();
        assertEquals("The environment localhost:8080 is not available.",
                ((TextView) activity.findViewById(R.id.environment_description)).getText().toString());
        AppHost.await(() -> Arrays.asList(activity.environmentsManager.getEnvironmentsNames()).contains("Local"),
                "the master configuration");

        // OK with nothing chosen drops the stored environment
        RadioGroup options = choose(activity);
        assertEquals(-1, options.getCheckedRadioButtonId());
        // no " (local)" in the title: the list is the master configuration the app fetched from the
        // stand-in as it started, not its bundled copy
        assertTrue(AppHost.visibleTexts(options.getRootView())
                .contains(activity.getString(R.string.settings_environment_configuration_title)));
        confirm(activity);
        assertNull(configManager.getProperty("avs.client.net.host"));

        options = choose(activity);
        assertEquals("Local", ((RadioButton) options.getChildAt(0)).getText().toString());
        options.check(0);
        confirm(activity);

        // the chosen environment's host names, URLs and channel, and a notice to restart
        assertEquals("localhost", configManager.getProperty("avs.client.net.host"));
        assertEquals("localhost", configManager.getProperty("avs.client.net.host.ott"));
        assertEquals("https://localhost:8080/config/version.json", configManager.getProperty("app.upgrade.config.url"));
        assertEquals("Local", activity.environmentsManager.getEnvironmentIndex());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(AppHost.visibleTexts(notice.getWindow().getDecorView())
                .contains(activity.getString(R.string.environment_changed_courtesy_message)));

        // the stored environment comes checked
        assertEquals(0, choose(activity).getCheckedRadioButtonId());
    }

    /** Taps "Choose environment" and returns the options of the dialog it shows. */
    private RadioGroup choose(InitEnvironmentActivity activity) {
        activity.findViewById(R.id.button_set_environment).performClick();
        host.settle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SettingsOptionsDialogFragment");
        return fragment.getDialog().findViewById(R.id.radio_group);
    }

    private void confirm(InitEnvironmentActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SettingsOptionsDialogFragment");
        ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }
}
