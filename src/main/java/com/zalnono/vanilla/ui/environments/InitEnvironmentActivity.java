/*
 * Screen for choosing a backend environment; its text names the stored host as not available.
 * onCreate injects the EnvironmentsManager before building the UI, because initUI and the button
 * handler both use it. The button opens a settings options dialog with the manager's names, a
 * title marked local when the bundled asset was used, and the stored name preselected. A result
 * with request code 7 passes the chosen index to changeEnvironment.
 */
package com.zalnono.vanilla.ui.environments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.dialog_fragment.SettingsOptionsDialogFragment;

import javax.inject.Inject;

public class InitEnvironmentActivity extends BaseActivity {

    @Inject
    EnvironmentsManager environmentsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final VanillaApplication vanillaApplication = (VanillaApplication) getApplication();
        // Must run before initUI, which reads the injected environmentsManager.
        vanillaApplication.getAppComponent().inject(this);

        setContentView(R.layout.activity_init_environment);

        // Tablets are locked to sensor landscape and phones to portrait.
        if (vanillaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initUI();
    }

    /**
     * Creates UI for environment select page
     * Init UI components for input/output view
     */
    private void initUI() {

        final TextView description_mobile = findViewById(R.id.environment_description);
        // The stored host is formatted into the message; when nothing is stored the manager passes
        // on whatever the config manager returns.
        description_mobile.setText(String.format(getString(R.string.environment_not_available),
                environmentsManager.getStoredEnvironmentUrl()));

        final Button btnSetEnvironment = findViewById(R.id.button_set_environment);
        btnSetEnvironment.setOnClickListener(p -> showDialogChoose());
    }

    public void showDialogChoose() {

        final String dialogTitle = getString(R.string.settings_environment_configuration_title);
        // Highlight the default option
        final SettingsOptionsDialogFragment settingsDlg =
                SettingsOptionsDialogFragment.newInstance(
                        environmentsManager.isFromStaticAsset() ? dialogTitle + " (local)" : dialogTitle,
                        environmentsManager.getEnvironmentsNames(),
                        environmentsManager.getEnvironmentIndex());

        settingsDlg.show(getSupportFragmentManager(), settingsDlg.getDialogTag());
    }

    @Override
    public void onBackPressed() {

        // Back does not finish the activity; it shows the exit dialog instead.
        new DialogViewer(this).showBasicDialog(DialogViewer.EXIT, null, "");
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Only results with request code 7 are handled as an environment choice.
            if (7 == requestCode) {

                final int selectedOptionIndex =
                        data.getIntExtra("SELECTED_SETTINGS_OPTION", 0);

                environmentsManager.changeEnvironment(selectedOptionIndex, this);
            }
        }
    }
}
