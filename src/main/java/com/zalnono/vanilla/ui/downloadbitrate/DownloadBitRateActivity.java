/*
 * Settings screen where the user picks a download quality from three radio buttons and toggles a
 * Wi-Fi switch, with each change saved through the injected presenter. The presenter is bound in
 * onStart and unbound in onStop; after binding, init calls back into initViews and then pushes the
 * stored quality and switch state into the views. Because the listeners are attached in initViews
 * before those values are applied, applying them fires the listeners and writes the same values
 * straight back to preferences.
 */
package com.zalnono.vanilla.ui.downloadbitrate;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.utils.StringUtils;

import javax.inject.Inject;

public class DownloadBitRateActivity extends Activity implements
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, DownloadBitRateContract.View {

    @Inject
    DownloadBitRateContract.Presenter presenter;

    @BindView(R.id.toolbar_app) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitleView;
    @BindView(R.id.radio_nocap) AppCompatRadioButton radioNoCap;
    @BindView(R.id.radio_low) AppCompatRadioButton radioLow;
    @BindView(R.id.radio_medium) AppCompatRadioButton radioMedium;
    @BindView(R.id.bitrate_group) RadioGroup groupBitrate;
    @BindView(R.id.switch_wifi_capping) SwitchCompat switchWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((VanillaApplication) getApplication()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_bit_rate);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // bind must come before init, because init reaches this activity through the bound view
        // reference.
        presenter.bind(this);
        presenter.init();
    }

    @Override
    protected void onStop() {
        // Unbinding drops the presenter's view reference while the activity is stopped; onStart
        // binds again, so init, and initViews with it, runs on every restart.
        presenter.unbind();
        super.onStop();
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Toolbar
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow_white);
        toolbarTitleView.setText(R.string.download_options_toolbar_title);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        radioNoCap.setText(generateTitleAndDescription(R.string.settings_bitrate_no_cap,
                R.string.settings_bitrate_no_cap_description));
        radioLow.setText(generateTitleAndDescription(R.string.settings_bitrate_low,
                R.string.settings_bitrate_low_description));
        radioMedium.setText(generateTitleAndDescription(R.string.settings_bitrate_medium,
                R.string.settings_bitrate_medium_description));

        groupBitrate.setOnCheckedChangeListener(this);
        switchWifi.setOnCheckedChangeListener(this);
    }

    private Spannable generateTitleAndDescription(int titleResId, int descriptionResId) {
        return StringUtils.generateTitleAndDescriptionSpannable(this, titleResId, descriptionResId);
    }

    @Override
    public void setDefaultBitrate(String defaultQuality) {
        // Maps stored strings to buttons: "High" to the no-cap button, "Medium" and "Low" to their
        // own. Any other string leaves the group as it is, and a null string makes the switch
        // throw NullPointerException. Example: "Medium" checks radio_medium, whose listener then
        // calls setQuality("Medium").
        switch (defaultQuality) {
            case "High":
                groupBitrate.check(R.id.radio_nocap);
                break;

            case "Medium":
                groupBitrate.check(R.id.radio_medium);
                break;

            case "Low":
                groupBitrate.check(R.id.radio_low);
                break;
        }
    }

    @Override
    public void setDefaultIgnoreWifi(boolean defaultIgnore) { switchWifi.setChecked(defaultIgnore); }

    /**
     * RadioButton - Bitrate
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reverse of setDefaultBitrate; these strings must stay identical to its cases, or a saved
        // choice will not be shown checked again.
        switch (checkedId) {
            case R.id.radio_nocap:
                presenter.setQuality("High");
                break;
            case R.id.radio_medium:
                presenter.setQuality("Medium");
                break;
            case R.id.radio_low:
                presenter.setQuality("Low");
                break;
        }
    }


    /**
     * Switch - Wifi capping
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves the switch state as is; setChecked in setDefaultIgnoreWifi also reaches here
        // whenever it changes the state.
        presenter.setIgnoreWifi(isChecked);
    }
}
