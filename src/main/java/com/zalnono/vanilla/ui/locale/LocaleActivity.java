/*
 * Screen that shows the current country setting and lets the user pick another one through a
 * dialog, acting as the view side of LocaleContract. Dependencies are injected in onCreate and
 * views are bound after the layout is set. The presenter is bound in onStart and unbound in
 * onStop, so its callbacks drive the screen only between those two points. A successful dialog
 * result asks the presenter to switch country, and the presenter then calls finish with a flag
 * that chooses between restarting the whole app and closing this screen.
 */
package com.zalnono.vanilla.ui.locale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.dialog_fragment.CountryOptionsDialogFragment;
import com.zalnono.vanilla.utils.ActivityUtils;

import javax.inject.Inject;

public final class LocaleActivity extends BaseActivity implements LocaleContract.View {
    @BindView(R.id.country_description)
    TextView countryDescription;
    @BindView(R.id.progress_bar)
    View progress;
    @BindView(R.id.error_message)
    View errorMessage;

    @BindView(R.id.button_set_lanugage)
    Button set_lang_button;

    @Inject
    LocaleContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((VanillaApplication) getApplication()).getAppComponent().inject(this);

        setContentView(R.layout.activity_locale);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
    }


    /**
     * Shows the country choice dialog.
     */
    @OnClick(R.id.button_set_lanugage)
    public void showDialogChoose() {
        final CountryOptionsDialogFragment dialogFragment = new CountryOptionsDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getDialogTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8 is the request code of the country choice
        if (resultCode == RESULT_OK && 8 == requestCode) {
            presenter.switchToSelectedCountry();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding starts a fresh country list load every time the screen becomes visible again.
        presenter.bind(this);
    }

    @Override
    protected void onStop() {
        presenter.unbind();
        super.onStop();
    }

    @Override
    public void finish(boolean restartApplication) {
        if (restartApplication) {
            ActivityUtils.forceRestartApp(this);
        } else {
            finish();
        }
    }

    @Override
    public void showLoadingInProgress() {
        // While loading, the description is hidden and the button disabled, so no country can be
        // picked mid-load.
        countryDescription.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
        set_lang_button.setEnabled(false);
    }

    @Override
    public void setCountrySelectionState(String currentLangName) {
        countryDescription.setVisibility(View.VISIBLE);
        progress.setVisibility(View.INVISIBLE);
        // Clears any earlier error, so a later successful load replaces the error message.
        errorMessage.setVisibility(View.GONE);
        set_lang_button.setEnabled(true);
        setCountryDescriptionText(currentLangName);
    }

    private void setCountryDescriptionText(String currentLangName) {
        String template = getString(R.string.country_setting_text);
        // The template should have one format slot for the name; for example a template of
        // "Country: %s" with "France" gives "Country: France".
        String description = String.format(template, currentLangName);
        countryDescription.setText(description);
    }

    @Override
    public void setNoCountiesInfoErrorState(Throwable error) {
        // The button is left as it was, which is disabled, because bind always shows the loading
        // state before an error can arrive.
        countryDescription.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.INVISIBLE);
        errorMessage.setVisibility(View.VISIBLE);
    }

}
