package com.zalnono.vanilla.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import device.stub.ShadowJobParameters;
import device.stub.ShadowJobScheduler;

/**
 * What the download button refuses: a title that cannot be downloaded, a download that does not
 * fit on the device, and one more download than the account may hold; over mobile data, a download
 * the user's setting keeps to Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowJobScheduler.class, ShadowJobParameters.class})
public class DownloadLimitsTest {

    private AppHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
        DownloadDevice.forget();
    }

    private Activity openDetail(int contentId) throws Exception {
        Content content = new Content(new JSONObject("{\"contentId\":" + contentId + ",\"objectSubtype\":\"MOVIE\"}"));
        Activity detail = host.open(ContentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), content));
        // Loaded with the rights: the title may be watched.
        TextView watch = detail.findViewById(R.id.otp_button_watch);
        AppHost.await(() -> watch.isShown() && watch.isEnabled(), "the detail");
        host.settle();
        return detail;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.join("\n", AppHost.visibleTexts(dialog.getWindow().getDecorView()));
    }

    @Test
    public void titlesThatCannotBeDownloadedDoNotFitOrExceedTheLimitAreRefused() throws Exception {
        // Account 27820000002 may hold one download; the device has 600 MB free.
        host = AppHost.start(true).runBackgroundWork();
        DownloadDevice.prepare("27820000002", 600 * DownloadDevice.MB);
        host.launch();

        // A title that cannot be downloaded is refused at once.
        Activity detail = openDetail(1005);
        detail.findViewById(R.id.otp_button_download).performClick();
        host.settle();
        AppHost.await(() -> dialogText().contains("This title cannot be downloaded."), "the refusal");
        ShadowDialog.getLatestDialog().dismiss();
        DownloadQueue queue = ((VanillaApplication) RuntimeEnvironment.getApplication()).getAppComponent().getDownloadQueue();
        assertEquals(null, queue.getItemById(1005));
        host.back();

        // 662 MB does not fit: the download stops with the message, its entry waits in the queue.
        detail = openDetail(1001);
        detail.findViewById(R.id.otp_button_download).performClick();
        host.settle();
        // The device is registered on the way.
        Activity registration = host.top();
        ((EditText) registration.findViewById(R.id.device_registration_device_name)).setText("Work phone");
        registration.findViewById(R.id.device_registration_confirm_button).performClick();
        host.settle();
        AppHost.await(() -> dialogText().contains("There is not enough space on the device for this download."), "no space");
        assertEquals(DownloadState.PAUSED_BY_ERROR, queue.getItemById(1001).getState());
        ShadowDialog.getLatestDialog().dismiss();
        host.back();

        // That download counts: a second one is more than the account may hold.
        detail = openDetail(1004);
        detail.findViewById(R.id.otp_button_download).performClick();
        host.settle();
        AppHost.await(() -> dialogText().contains("You have reached the most downloads allowed."), "the limit");
        assertEquals(DownloadState.NOT_PRESENT, ((VanillaApplication) RuntimeEnvironment.getApplication()).getAppComponent()
                .getDownloadManager().getDownloadStatus(1004));
        assertTrue(detail.findViewById(R.id.otp_button_download).isEnabled());
    }

    @Test
    public void overMobileDataADownloadWaitsForWiFiWhenTheSettingSaysSo() throws Exception {
        host = AppHost.start(true).runBackgroundWork();
        DownloadDevice.prepare("27820000001", 2048 * DownloadDevice.MB);
        host.launch();
        VanillaApplication app = (VanillaApplication) RuntimeEnvironment.getApplication();
        // The user has turned downloads over mobile data off.
        app.getAppComponent().getPreferencesManager().setDownloadUnder3g(false);
        // The device leaves Wi-Fi for mobile data, and Android tells the app.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();

        Activity detail = openDetail(1004);
        detail.findViewById(R.id.otp_button_download).performClick();
        host.settle();
        AppHost.await(() -> dialogText().contains("Downloads over mobile data are off."), "the refusal");
        assertNull(app.getAppComponent().getDownloadQueue().getItemById(1004));
    }
}
