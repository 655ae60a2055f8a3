/*
 * Shows the settings screen: onCreateView binds its views with ButterKnife, onActivityCreated gets
 * its dependencies from the application component, and saved preferences are then read into
 * switches and value labels. A row click does one of three things: it opens a choice dialog whose
 * result comes back through onActivityResult with a request code, it starts a bitrate activity, or
 * it opens a web page built from the configured protocol and host. Switch changes are written
 * straight back to the preferences manager, and the ad debug switches also set static flags in
 * AdUtil. onResume refreshes the login, bitrate and environment values each time the screen
 * returns to the front. Views must be bound and fields injected before initUI and setDefaultValues
 * run.
 */
package com.zalnono.vanilla.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.advertisement.AdUtil;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;
import com.zalnono.vanilla.ui.dialog_fragment.SettingsOptionsDialogFragment;
import com.zalnono.vanilla.ui.downloadbitrate.DownloadBitRateActivity;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.ui.streamingbitrate.StreamingBitRateActivity;
import com.zalnono.vanilla.utils.PreferencesManager;

import javax.inject.Inject;

/**
 * Serves as both the click listener and the checked-change listener for all its rows and switches,
 * and tells them apart by view id.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Filled by SettingsFragment_MembersInjector when onActivityCreated calls inject. These fields
     * are null until then, so no method that uses them may run earlier.
     */
    @Inject
    EnvironmentsManager environmentsManager;

    @Inject
    PreferencesManager preferencesManager;

    @Inject
    ConfigManager configManager;

    @Inject
    BitrateManager bitrateManager;

    @Inject
    UserBO userBO;

    @Inject
    AdUseCase adUseCase;

    @Inject
    IMediaSettingsProvider mediaSettingsProvider;

    @Inject
    FeatureTogglesUseCase featureTogglesUseCase;

    @Inject
    EventUseCase eventUseCase;

    /**
     * Bound by ButterKnife.bind in onCreateView, and valid only while the fragment's view exists.
     */
    @BindView(R.id.layout_quality) RelativeLayout layoutQuality;
    @BindView(R.id.layout_language) RelativeLayout layoutLanguage;
    @BindView(R.id.layout_subtitles) RelativeLayout layoutSubtitles;
    @BindView(R.id.layout_download) RelativeLayout layoutDownload;
    @BindView(R.id.layout_account) RelativeLayout layoutAccount;
    @BindView(R.id.layout_streaming) RelativeLayout layoutStreaming;
    @BindView(R.id.layout_firebase)
    RelativeLayout layoutFirebase;

    @BindView(R.id.textView_download_value) TextView downloadValue;
    @BindView(R.id.textView_quality_value) TextView textViewQualityValue;
    @BindView(R.id.textView_language_value) TextView textViewLanguageValue;
    @BindView(R.id.textView_subtitle_value) TextView textViewSubtitlesValue;
    @BindView(R.id.textView_streaming_value) TextView streamingValue;

    @BindView(R.id.switch_download_state) Switch switchDownload;
    @BindView(R.id.switch_debug_ad) Switch switchDebugAd;
    @BindView(R.id.switch_debug_ad_log) Switch switchDebugAdLog;
    @BindView(R.id.switch_debug_vodacom_network) Switch switchDebugVodacomNetwork;
    @BindView(R.id.switch_push_downloads) Switch switchPushDownloads;

    @BindView(R.id.settings_change_password) View changePassword;
    @BindView(R.id.layout_ad_to_log) View layoutAdToLog;
    @BindView(R.id.layout_ad) View layoutAd;

    @BindView(R.id.layout_vodacom_network_simulation) View layoutVodacomNetworkSimulation;

    @BindView(R.id.textView_env_value)
    TextView textViewEnvValue;
    @BindView(R.id.layout_env)
    View layoutEnvironment;
    @BindView(R.id.switch_3g_state) Switch switch3G;

    @BindView(R.id.netpol_status)
    TextView netpolStatus;

    @BindView(R.id.layout_chromecast_info) View layoutChromecastInfo;
    @BindView(R.id.chromecast_receiver_app_id) TextView chromecastAppId;

    /**
     * Counts the toolbar clicks that have not yet revealed the hidden debug rows; it stops rising
     * once it reaches 5.
     */
    private int toolbarClickCounter;

    /**
     * Stores the title under the "title" key of the arguments bundle. The platform restores that
     * bundle when it recreates the fragment through its no-argument constructor.
     */
    public static SettingsFragment newInstance(String title) {
        SettingsFragment myFragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with sendCloseEvent in onDestroy, under the same class simple name.
        sendPageViewEvent(getClass().getSimpleName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clones the inflater with a ContextThemeWrapper, so the layout is inflated with the
        // FragmentSettings style without changing the activity's theme.
        View view = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.FragmentSettings))
                .inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void shareFirebaseToken(View view) {
        String firebaseToken = preferencesManager.getCurrentFirebaseToken();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Firebase token");
        if (TextUtils.isEmpty(firebaseToken)) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Token is unavailable. Try to restart the application.");
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, firebaseToken);
        }
        startActivity(Intent.createChooser(sendIntent, "Send mail..."));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((VanillaApplication) getActivity().getApplication()).getAppComponent().inject(this);

        // initUI and setDefaultValues read preferencesManager, so they must follow the inject call
        // above; in the other order the field would still be null.
        initUI();
        setDefaultValues();

        // Logs one analytics screen event in which every screen level is set to "Settings".
        TealiumAnalytics.logScreen(new TealiumViewBuilder()
                .setScreenType("Settings")
                .setScreenCategory("Settings")
                .setScreenName("Settings")
                .setScreenNavigationLevel1("Settings")
                .build().getEventData());
    }

    @Override
    public void onResume() {
        super.onResume();

        setupDebugItems();

        // Read again on each resume, so a value changed while this screen was hidden shows when
        // the user returns.
        textViewEnvValue.setText(environmentsManager.getStoredEnvironmentUrl());

        boolean loggedIn = userBO.isLoggedIn();
        // The change-password row is shown only to a logged-in user. It is checked on every resume
        // because the login state can change while the screen is in the background.
        changePassword.setVisibility(loggedIn ? View.VISIBLE : View.GONE);

        // Bitrates are chosen in DownloadBitRateActivity and StreamingBitRateActivity, so the
        // labels are refreshed here when this fragment resumes after those activities.
        updateBitrateValues();

        boolean netpolEnabled = mediaSettingsProvider.isNetpolEnabled();
        netpolStatus.setText(netpolEnabled ? "Netpol Enabled" : "Netpol Disabled");
    }

    private void updateBitrateValues() {
        downloadValue.setText(bitrateManager.getDownloadBitrateDescription(getActivity()));
        streamingValue.setText(bitrateManager.getStreamingBitrateDescription(getActivity()));
    }

    private void setupDebugItems() {
    }

    private void initUI() {

        // Each switch gets its saved value before its listener is attached. Setting the initial
        // state therefore does not call onCheckedChanged and write the same value back.
        switchDownload.setChecked(preferencesManager.isAutomaticDownload());
        switchDownload.setOnCheckedChangeListener(this);

        switch3G.setChecked(preferencesManager.isDownloadUnder3g());
        switch3G.setOnCheckedChangeListener(this);

        switchPushDownloads.setChecked(preferencesManager.isPushDownloadsEnabled());
        switchPushDownloads.setOnCheckedChangeListener(this);

        // Every row routes to onClick, which tells them apart by view id.
        layoutQuality.setOnClickListener(this);
        layoutLanguage.setOnClickListener(this);
        layoutSubtitles.setOnClickListener(this);
        layoutDownload.setOnClickListener(this);
        layoutAccount.setOnClickListener(this);
        layoutStreaming.setOnClickListener(this);
        changePassword.setOnClickListener(this);

        // These rows start hidden; updateHiddenDebugSettings can show the debug ones again.
        layoutQuality.setVisibility(View.GONE);
        layoutLanguage.setVisibility(View.GONE);
        layoutSubtitles.setVisibility(View.GONE);
        layoutAdToLog.setVisibility(View.GONE);
        layoutAd.setVisibility(View.GONE);
        layoutEnvironment.setVisibility(View.GONE);
        netpolStatus.setVisibility(View.GONE);
        layoutVodacomNetworkSimulation.setVisibility(View.GONE);
        layoutChromecastInfo.setVisibility(View.GONE);

    }

    private void onToolbarClicked(View view) {
        updateHiddenDebugSettings();
    }



    /**
     * Starting with no debug option on and the counter at 0, each call adds 1. Calls one to five
     * raise the counter to 5, and the sixth call reveals the rows. The counter then stays at 5, so
     * every later call reveals them again. If ad debugging or network simulation is already on,
     * the first call reveals them.
     */
    private void updateHiddenDebugSettings() {

        boolean isDebuggingAd = preferencesManager.isDebuggingAdvertisement();
        boolean isVodacomNetworkSimulationEnabled = userBO.isVodacomNetworkSimulationEnabled();

        // Debug options appear once enabled before or after enough toolbar clicks
        if (isDebuggingAd || isVodacomNetworkSimulationEnabled || toolbarClickCounter == 5) {

            layoutAdToLog.setVisibility(View.VISIBLE);
            layoutAd.setVisibility(View.VISIBLE);

            switchDebugAd.setChecked(isDebuggingAd);
            // The listener is attached after setChecked so that restoring the stored state is not
            // treated as a user change; the same holds for the next two switches.
            switchDebugAd.setOnCheckedChangeListener(this);

            // Shows the static flag in AdUtil, which keeps this option only for the life of the
            // process.
            switchDebugAdLog.setChecked(AdUtil.PRINT_AD_REQUEST_DETAILS_TO_LOG);
            switchDebugAdLog.setOnCheckedChangeListener(this);

            layoutVodacomNetworkSimulation.setVisibility(View.VISIBLE);
            switchDebugVodacomNetwork.setChecked(isVodacomNetworkSimulationEnabled);
            switchDebugVodacomNetwork.setOnCheckedChangeListener(this);

            // Shows the cast receiver application id read from the feature toggles.
            String chromecastApplicationId = featureTogglesUseCase.getChromecastApplicationId();
            layoutChromecastInfo.setVisibility(View.VISIBLE);
            chromecastAppId.setText(chromecastApplicationId);

        } else {

            toolbarClickCounter++;

        }

    }

    /**
     * Shows the stored subtitle, language and download-quality choices; from then on
     * handleOnActivityResult keeps these labels in step as the user picks new values.
     */
    private void setDefaultValues() {

        textViewSubtitlesValue.setText(preferencesManager.getDefaultSubtitle());
        textViewLanguageValue.setText(preferencesManager.getDefaultLanguage());
        textViewQualityValue.setText(preferencesManager.getQualityDownload());
    }

    /**
     * Makes this fragment the dialog's target with dialogId as the request code. The choice is
     * then delivered to onActivityResult here, and handleOnActivityResult can tell which setting
     * it belongs to.
     */
    private void showDialogChoose(String title, String[] chooseItems, String currentSelectedItem, int dialogId) {
        SettingsOptionsDialogFragment dialogFragment = SettingsOptionsDialogFragment.newInstance(title, chooseItems, currentSelectedItem);
        dialogFragment.setTargetFragment(this, dialogId);
        dialogFragment.show(getFragmentManager(), dialogFragment.getDialogTag());
    }

    @Override
    public void onClick(View view) {

        // Request codes 3, 4, 6 and 7 must match the cases in handleOnActivityResult, which looks
        // up the chosen index in the same array resource.
        switch (view.getId()) {
            case R.id.layout_quality:
                String qualityDialogTitle = getString(R.string.settings_quality_download_title);
                showDialogChoose(qualityDialogTitle,
                        getResources().getStringArray(R.array.array_download_quality),
                        preferencesManager.getQualityDownload(),
                        3);
                fireModelView(qualityDialogTitle);
                break;
            case R.id.layout_language:
                String languageDialogTitle = getString(R.string.settings_default_language_title);
                showDialogChoose(languageDialogTitle,
                        getResources().getStringArray(R.array.array_language),
                        preferencesManager.getDefaultLanguage(),
                        4);
                fireModelView(languageDialogTitle);
                break;
            case R.id.layout_subtitles:
                String subtitlesDialogTitle = getString(R.string.settings_default_subtitles_title);
                showDialogChoose(subtitlesDialogTitle,
                        getResources().getStringArray(R.array.array_subtitles),
                        preferencesManager.getDefaultSubtitle(),
                        6);
                fireModelView(subtitlesDialogTitle);
                break;
            case R.id.layout_download:
                Intent intent = new Intent(getActivity(), DownloadBitRateActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_streaming:
                Intent streamingIntent = new Intent(getActivity(), StreamingBitRateActivity.class);
                startActivity(streamingIntent);
                break;
            // Opens the account page URL from getMyAccountUrl in whatever app handles ACTION_VIEW
            // for it.
            case R.id.layout_account: {

                Intent openBrowser = new Intent(Intent.ACTION_VIEW);
                openBrowser.setData(Uri.parse(getMyAccountUrl()));
                startActivity(openBrowser);
            }
            break;
            // The environment names and the current index come from environmentsManager. The
            // choice returns with request code 7 and switches the environment.
            case R.id.layout_env:
                String environmentDialogTitle = getString(R.string.settings_environment_configuration_title);
                showDialogChoose(environmentDialogTitle,
                        environmentsManager.getEnvironmentsNames(),
                        environmentsManager.getEnvironmentIndex(),
                        7);
                fireModelView(environmentDialogTitle);
                break;
            case R.id.settings_change_password:

                openChangePasswordWebPage();

                break;
            default:
                break;
        }

    }

    protected String getMyAccountUrl() {
        String accountPage = getString(R.string.settings_account_page_link);
        return String.format("%s://%s/%s", configManager.getProtocol(), configManager.getHost(), accountPage);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes its new state immediately; there is no separate save step.
        switch (buttonView.getId()) {
            case R.id.switch_download_state:
                preferencesManager.setAutomaticDownload(isChecked);
                break;
            case R.id.switch_3g_state:
                preferencesManager.setDownloadUnder3g(isChecked);
                break;
            case R.id.switch_debug_ad:
                // The ad debug switch updates three places at once: the saved preference, the ad
                // use case and the static AdUtil flag.
                preferencesManager.setDebuggingAdvertisement(isChecked);
                adUseCase.enableTestBanners(isChecked);
                AdUtil.GOOGLE_TEST_BANNERS_ENABLED = isChecked;
                break;
            case R.id.switch_debug_ad_log:
                // Only the static flag changes, so this choice is not saved and is lost when the
                // process ends.
                AdUtil.PRINT_AD_REQUEST_DETAILS_TO_LOG = isChecked;
                break;
            case R.id.switch_push_downloads:
                preferencesManager.setPushDownloads(isChecked);

                // An opt-out event is sent only when push downloads are switched off; switching
                // them on sends nothing.
                if (!isChecked) {
                    eventUseCase.sendPushDownloadOptOut(null);
                }
                break;
            case R.id.switch_debug_vodacom_network:
                userBO.setSimulatedVodacomNetwork(isChecked);
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other non-OK result leaves every setting unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        handleOnActivityResult(requestCode, data);
    }

    private void handleOnActivityResult(int requestCode, Intent data) {
        String[] stringsArray;
        // The dialog's chosen position arrives under SELECTED_SETTINGS_OPTION and falls back to 0,
        // the first option, when the extra is absent. It is used directly as an array index, so a
        // value outside the array throws ArrayIndexOutOfBoundsException.
        int index = data.getIntExtra("SELECTED_SETTINGS_OPTION", 0);
        switch (requestCode) {
            case 3:
                //Quality download
                stringsArray = getResources().getStringArray(R.array.array_download_quality);
                // Saves the string, not the index, so the stored value is the same text the label
                // shows and that getQualityDownload later passes back as the current selection.
                preferencesManager.setQualityDownload(stringsArray[index]);
                textViewQualityValue.setText(stringsArray[index]);
                break;
            case 4:
                //Language
                stringsArray = getResources().getStringArray(R.array.array_language);
                preferencesManager.setDefaultLanguage(stringsArray[index]);
                textViewLanguageValue.setText(stringsArray[index]);
                break;
            case 6:
                //Subtitles
                stringsArray = getResources().getStringArray(R.array.array_subtitles);
                preferencesManager.setDefaultSubtitle(stringsArray[index]);
                textViewSubtitlesValue.setText(stringsArray[index]);
                break;
            case 7:
                //Environment
                environmentsManager.changeEnvironment(index, getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the page-view event sent in onCreate.
        sendCloseEvent(getClass().getSimpleName());
    }

    private void fireModelView(String optionChosen) {
    }

    private void openChangePasswordWebPage() {
        String changePasswordPage = getString(R.string.settings_change_password_link);
        // Built the same way as getMyAccountUrl, but from the change-password page resource.
        String changePasswordUrl = String.format("%s://%s/%s", configManager.getProtocol(), configManager.getHost(), changePasswordPage);

        Intent openBrowser = new Intent(Intent.ACTION_VIEW);
        openBrowser.setData(Uri.parse(changePasswordUrl));
        startActivity(openBrowser);
    }

}
