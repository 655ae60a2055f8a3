package com.zalnono.vanilla.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CompoundButton;

import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.ui.Taps;
import com.zalnono.vanilla.ui.downloadbitrate.DownloadBitRateActivity;
import com.zalnono.vanilla.ui.streamingbitrate.StreamingBitRateActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Settings from the main screen's menu (the app started from its launcher), against the backend stand-in: the download switches and
 * the two bitrate screens store what the download engine and the players read.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AppHost host;
    private Activity main;
    private AppComponent component;

    @Before
    public void openSettings() throws IOException {
        host = AppHost.start(true);
        main = host.launch();
        component = ((VanillaApplication) RuntimeEnvironment.getApplication()).getAppComponent();
        AppHost.await(() -> AppHost.viewWithText(main.getWindow().getDecorView(), "Home") != null, "the home page");
        Taps.tapMenu(main, "Settings");
        host.settle();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void switchesAndStreamingQualityReachTheirReaders() {
        IMediaSettingsProvider engine = component.getMediaSettingsProvider();
        // the download switches start on; the engine and push downloads read them off
        assertTrue(engine.isAutoResume() && engine.isDownload3gAllowed());
        Taps.tap(main, "Automatic downloads");
        Taps.tap(main, "Download over mobile data");
        Taps.tap(main, "Push downloads");
        assertFalse(engine.isAutoResume());
        assertFalse(engine.isDownload3gAllowed());
        assertTrue(((VanillaApplication) RuntimeEnvironment.getApplication()).isPushDownloadsDisabledByUser());

        // streaming quality: Medium until the user picks Low, which the players' cap follows
        assertEquals(614400, engine.getPreferredStreamingBitrate());
        Taps.tapRow(main, "Streaming quality");
        Activity streaming = host.settle();
        assertTrue(streaming instanceof StreamingBitRateActivity);
        assertTrue(((CompoundButton) streaming.findViewById(R.id.radio_medium)).isChecked());
        streaming.findViewById(R.id.radio_low).performClick();
        assertEquals(307200, engine.getPreferredStreamingBitrate());
        host.back();
        assertTrue(AppHost.visibleTexts(main.getWindow().getDecorView()).contains("Low"));
        // the rows the screen keeps hidden
        assertEquals(null, AppHost.viewWithText(main.getWindow().getDecorView(), "Video quality"));
    }

    @Test
    public void downloadQualityAndTheWifiRule() {
        Taps.tapRow(main, "Download quality");
        Activity download = host.settle();
        assertTrue(download instanceof DownloadBitRateActivity);
        download.findViewById(R.id.radio_nocap).performClick();
        download.findViewById(R.id.switch_wifi_capping).performClick();
        host.back();
        assertTrue(AppHost.visibleTexts(main.getWindow().getDecorView()).contains("Wi-Fi only, High"));

        // opened again, the screen shows what was stored
        Taps.tapRow(main, "Download quality");
        download = host.settle();
        assertTrue(((CompoundButton) download.findViewById(R.id.radio_nocap)).isChecked());
        assertTrue(((CompoundButton) download.findViewById(R.id.switch_wifi_capping)).isChecked());
        host.back();

        // the operator's push-download bitrate, when it sets one, caps downloads before the user's
        IMediaSettingsProvider engine = component.getMediaSettingsProvider();
        int operatorBitrate = component.getFeatureTogglesUseCase().getConfigBitrate();
        assertTrue(operatorBitrate > 0);
        assertEquals(operatorBitrate, engine.getPreferredBitrate());

        // streaming set to Wi-Fi only: uncapped on Wi-Fi, the quality chosen elsewhere
        Taps.tapRow(main, "Streaming quality");
        host.settle().findViewById(R.id.switch_wifi_capping).performClick();
        host.back();
        assertEquals(614400, engine.getPreferredStreamingBitrate());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2560000, engine.getPreferredStreamingBitrate());
    }
}
