/*
 * Wires the settings screen's child views into the fields of a SettingsFragment and later detaches
 * them. The constructor looks up each view by its resource id inside the given root view and
 * assigns it to the matching field. unbind() reverses this by nulling every field it assigned. The
 * constructor must run first, and unbind() may run only once, because the second call finds no
 * target and throws.
 */
package com.zalnono.vanilla.ui.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

/**
 * Holds the link between one fragment instance and the views found for it, so that unbind() can
 * later clear exactly those fields.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value marks the bindings as already
     * released.
     */
    private SettingsFragment target;

    /**
     * The source is the inflated root of the fragment's layout; every id below must exist in it,
     * or construction fails before the remaining fields are assigned.
     */
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // is not of the given class, and puts the quoted field description into that message.
        target.textViewQualityValue = Utils.findRequiredViewAsType(source, R.id.textView_quality_value, "field 'textViewQualityValue'", TextView.class);
        target.textViewLanguageValue = Utils.findRequiredViewAsType(source, R.id.textView_language_value, "field 'textViewLanguageValue'", TextView.class);
        target.textViewSubtitlesValue = Utils.findRequiredViewAsType(source, R.id.textView_subtitle_value, "field 'textViewSubtitlesValue'", TextView.class);
        target.switchDownload = Utils.findRequiredViewAsType(source, R.id.switch_download_state, "field 'switchDownload'", Switch.class);
        target.switch3G = Utils.findRequiredViewAsType(source, R.id.switch_3g_state, "field 'switch3G'", Switch.class);
        target.switchPushDownloads = Utils.findRequiredViewAsType(source, R.id.switch_push_downloads, "field 'switchPushDownloads'", Switch.class);
        target.layoutQuality = Utils.findRequiredViewAsType(source, R.id.layout_quality, "field 'layoutQuality'", RelativeLayout.class);
        target.layoutLanguage = Utils.findRequiredViewAsType(source, R.id.layout_language, "field 'layoutLanguage'", RelativeLayout.class);
        target.layoutSubtitles = Utils.findRequiredViewAsType(source, R.id.layout_subtitles, "field 'layoutSubtitles'", RelativeLayout.class);
        target.layoutStreaming = Utils.findRequiredViewAsType(source, R.id.layout_streaming, "field 'layoutStreaming'", RelativeLayout.class);
        target.layoutDownload = Utils.findRequiredViewAsType(source, R.id.layout_download, "field 'layoutDownload'", RelativeLayout.class);
        target.layoutAccount = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'layoutAccount'", RelativeLayout.class);
        target.streamingValue = Utils.findRequiredViewAsType(source, R.id.textView_streaming_value, "field 'streamingValue'", TextView.class);
        target.downloadValue = Utils.findRequiredViewAsType(source, R.id.textView_download_value, "field 'downloadValue'", TextView.class);
        // The plain findRequiredView form skips the type check and returns a View, so the field
        // only needs to accept View; it is used for rows that are shown, hidden or clicked rather
        // than read as text or switches.
        target.layoutEnvironment = Utils.findRequiredView(source, R.id.layout_env, "field 'layoutEnvironment'");
        target.layoutAdToLog = Utils.findRequiredView(source, R.id.layout_ad_to_log, "field 'layoutAdToLog'");
        target.switchDebugAdLog = Utils.findRequiredViewAsType(source, R.id.switch_debug_ad_log, "field 'switchDebugAdLog'", Switch.class);
        target.layoutAd = Utils.findRequiredView(source, R.id.layout_ad, "field 'layoutAd'");
        target.switchDebugAd = Utils.findRequiredViewAsType(source, R.id.switch_debug_ad, "field 'switchDebugAd'", Switch.class);
        target.layoutVodacomNetworkSimulation = Utils.findRequiredView(source, R.id.layout_vodacom_network_simulation, "field 'layoutVodacomNetworkSimulation'");
        target.switchDebugVodacomNetwork = Utils.findRequiredViewAsType(source, R.id.switch_debug_vodacom_network, "field 'switchDebugVodacomNetwork'", Switch.class);
        target.textViewEnvValue = Utils.findRequiredViewAsType(source, R.id.textView_env_value, "field 'textViewEnvValue'", TextView.class);
        target.changePassword = Utils.findRequiredView(source, R.id.settings_change_password, "field 'changePassword'");
        target.netpolStatus = Utils.findRequiredViewAsType(source, R.id.netpol_status, "field 'netpolStatus'", TextView.class);
        target.layoutChromecastInfo = Utils.findRequiredView(source, R.id.layout_chromecast_info, "field 'layoutChromecastInfo'");
        target.chromecastAppId = Utils.findRequiredViewAsType(source, R.id.chromecast_receiver_app_id, "field 'chromecastAppId'", TextView.class);
        // The last lookup; if any earlier id is absent, this field and the ones after the failing
        // line stay unassigned.
        target.layoutFirebase = Utils.findRequiredViewAsType(source, R.id.layout_firebase, "field 'layoutFirebase'", RelativeLayout.class);
    }

    /**
     * Releases the fragment's view references so that the fragment does not keep the old view
     * hierarchy after its view is destroyed.
     */
    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // Guards against a second unbind(), which would otherwise silently do nothing while hiding
        // a lifecycle mismatch.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that the binding no longer points at the
        // fragment even while the fields are being reset.
        this.target = null;

        // Each field assigned in the constructor is nulled here, and both lists must stay in step
        // whenever a bound view is added or removed.
        target.textViewQualityValue = null;
        target.textViewLanguageValue = null;
        target.textViewSubtitlesValue = null;
        target.switchDownload = null;
        target.switch3G = null;
        target.switchPushDownloads = null;
        target.layoutQuality = null;
        target.layoutLanguage = null;
        target.layoutSubtitles = null;
        target.layoutStreaming = null;
        target.layoutDownload = null;
        target.layoutAccount = null;
        target.streamingValue = null;
        target.downloadValue = null;
        target.layoutEnvironment = null;
        target.layoutAdToLog = null;
        target.switchDebugAdLog = null;
        target.layoutAd = null;
        target.switchDebugAd = null;
        target.layoutVodacomNetworkSimulation = null;
        target.switchDebugVodacomNetwork = null;
        target.textViewEnvValue = null;
        target.changePassword = null;
        target.netpolStatus = null;
        target.layoutChromecastInfo = null;
        target.chromecastAppId = null;
        target.layoutFirebase = null;
    }
}
