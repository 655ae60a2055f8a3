/*
 * Shows the streaming-quality settings screen: three radio options for the bitrate cap and a
 * switch about Wi-Fi capping, each stored through an injected presenter. The activity injects the
 * presenter, binds views in onCreate, then in onStart attaches itself to the presenter and asks it
 * to init, which calls back into initViews and the two setDefault methods. User changes come back
 * through the two onCheckedChanged overloads and go straight to the presenter. onStop detaches the
 * view again, so presenter callbacks are only valid between onStart and onStop.
 */
package com.zalnono.vanilla.ui.streamingbitrate;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.utils.StringUtils;

import javax.inject.Inject;

public class StreamingBitRateActivity extends Activity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, StreamingBitRateContract.View {

    /**
     * These strings are both the values the presenter stores and the keys setDefaultBitrate
     * matches on, so changing one changes what saved settings map to.
     */
    private final static String QUALITY_NO_CAPPING = "High";
    private final static String QUALITY_LOW = "Low";
    private final static String QUALITY_MEDIUM = "Medium";

    @BindView(R.id.toolbar_app)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitleView;

    @BindView(R.id.radio_nocap)
    AppCompatRadioButton radioNoCap;
    @BindView(R.id.radio_low)
    AppCompatRadioButton radioLow;
    @BindView(R.id.radio_medium)
    AppCompatRadioButton radioMedium;
    @BindView(R.id.bitrate_group)
    RadioGroup groupBitrate;

    @BindView(R.id.switch_wifi_capping)
    SwitchCompat switchWifi;

    @Inject
    StreamingBitRateContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((VanillaApplication) getApplication()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaming_bit_rate);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // bind must come before init: init calls initViews and the setters on the bound view,
        // which would be null otherwise.
        presenter.bind(this);
        presenter.init();
    }

    @Override
    protected void onStop() {
        // Detaching before super.onStop keeps the presenter from holding this activity once it is
        // no longer visible.
        presenter.unbind();
        super.onStop();
    }

    @Override
    public void initViews() {
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow_white);
        toolbarTitleView.setText(R.string.streaming_options_toolbar_title);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        radioNoCap.setText(generateTitleAndDescription(R.string.settings_bitrate_no_cap,
                R.string.settings_bitrate_no_cap_description));
        radioLow.setText(generateTitleAndDescription(R.string.settings_bitrate_low,
                R.string.settings_bitrate_low_description));
        radioMedium.setText(generateTitleAndDescription(R.string.settings_bitrate_medium,
                R.string.settings_bitrate_medium_description));

        // Listeners are attached here, and init then applies the stored defaults; RadioGroup.check
        // and setChecked fire these listeners on a change, so loading defaults writes the same
        // values back to preferences.
        groupBitrate.setOnCheckedChangeListener(this);
        switchWifi.setOnCheckedChangeListener(this);
    }

    private Spannable generateTitleAndDescription(@StringRes int titleId, @StringRes int descriptionId) {
        return StringUtils.generateTitleAndDescriptionSpannable(this, titleId, descriptionId);
    }


    @Override
    public void setDefaultBitrate(String quality) {
        // A value matching no constant leaves no option checked; a null quality makes this string
        // switch throw a NullPointerException. For example "Low" checks radio_low.
        switch (quality) {
            case QUALITY_NO_CAPPING:
                groupBitrate.check(R.id.radio_nocap);
                break;
            case QUALITY_LOW:
                groupBitrate.check(R.id.radio_low);
                break;
            case QUALITY_MEDIUM:
                groupBitrate.check(R.id.radio_medium);
                break;
        }
    }

    @Override
    public void setDefaultIgnoreWifi(boolean isIgnoreOnWifi) {
        switchWifi.setChecked(isIgnoreOnWifi);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // When the group is cleared checkedId is -1, which matches no case, so nothing is saved.
        switch (checkedId) {
            case R.id.radio_nocap:
                presenter.setQuality(QUALITY_NO_CAPPING);
                break;
            case R.id.radio_low:
                presenter.setQuality(QUALITY_LOW);
                break;
            case R.id.radio_medium:
                presenter.setQuality(QUALITY_MEDIUM);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setIgnoreWifi(isChecked);
    }

}
