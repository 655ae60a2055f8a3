package com.zalnono.vanilla.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import device.stub.ShadowJobParameters;
import device.stub.ShadowJobScheduler;

/**
 * Downloads as a signed-in user makes them: the detail's download button, the download engine's
 * session with the control server, the downloader fetching the stand-in's media, the list in My
 * Downloads, offline play and delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowJobScheduler.class, ShadowJobParameters.class})
public class DownloadsTest {

    private AppHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
        DownloadDevice.forget();
    }

    private Activity start(String msisdn) throws Exception {
        host = AppHost.start(true).runBackgroundWork();
        DownloadDevice.prepare(msisdn, 2048 * DownloadDevice.MB);
        return host.launch();
    }

    private Activity openDetail(int contentId) throws Exception {
        Content content = new Content(new JSONObject("{\"contentId\":" + contentId + ",\"objectSubtype\":\"MOVIE\"}"));
        Activity detail = host.open(ContentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), content));
        // Loaded with the rights: the size of the download shows.
        TextView size = detail.findViewById(R.id.download_size);
        AppHost.await(() -> size.getText().length() > 0, "the detail");
        return detail;
    }

    @Test
    public void aTitleIsDownloadedListedPlayedOfflineAndDeleted() throws Exception {
        Activity main = start("27820000001");
        DownloadDevice.tapMenu(host, main, "My Library", "My Downloads");
        assertTrue(DownloadDevice.shown(main) instanceof EmptyDownloadFragment);
        // Its info shows the device's free space, as the list's info does.
        DownloadDevice.shown(main).getView().findViewById(R.id.btn_download_info).performClick();
        Activity info = host.settle();
        assertEquals("2.0 GB", ((TextView) info.findViewById(R.id.free_disk)).getText().toString());
        info.finish();
        host.settle();

        Activity detail = openDetail(1001);
        TextView download = detail.findViewById(R.id.otp_button_download);
        download.performClick();
        host.settle();

        // This device is not registered yet: the user names it, and the download goes on.
        Activity registration = host.top();
        assertTrue(host.describe(), registration instanceof DeviceRegistrationActivity);
        ((EditText) registration.findViewById(R.id.device_registration_device_name)).setText("My phone");
        registration.findViewById(R.id.device_registration_confirm_button).performClick();
        host.settle();

        File folder = new File(DownloadDevice.downloadRoot(), "1001");
        AppHost.await(() -> new File(folder, "manifest.mpd").isFile(), "the download");
        // 92 minutes in one-minute segments, and the initialization.
        assertEquals(93, folder.list((dir, name) -> name.endsWith(".m4s") || name.equals("init.mp4")).length);
        host.settle();
        assertEquals("View downloads", download.getText().toString());

        // The button now leads to My Downloads, with the title in it.
        download.performClick();
        Activity mainAgain = host.settle();
        AppHost.await(() -> DownloadDevice.shown(mainAgain) instanceof DownloadFragment, "My Downloads");
        Fragment downloads = DownloadDevice.shown(mainAgain);
        RecyclerView list = downloads.getView().findViewById(R.id.scrollview_download);
        AppHost.await(() -> list.getChildCount() == 1, "the list");
        View row = list.getChildAt(0);
        assertEquals("The Long Road North", ((TextView) row.findViewById(R.id.download_title)).getText().toString());

        // Watch: the offline path hands the player the downloaded copy, served on this device. (The
        // player's side, PlayerContainerActivity, is VodPlaybackTest's and is not started here.)
        row.findViewById(R.id.download_play_button).performClick();
        AppHost.await(() -> shadowOf(mainAgain).peekNextStartedActivityForResult() != null, "the player");
        Intent player = shadowOf(mainAgain).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerContainerActivity.class.getName(), player.getComponent().getClassName());
        VanillaApplication app = (VanillaApplication) RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:8889/1001/manifest.mpd", app.getAppComponent().getDownloadQueue().getItemById(1001).getLocalServerUrl());
        String manifest = new String(Files.readAllBytes(new File(folder, "manifest.mpd").toPath()), StandardCharsets.UTF_8);
        // The copy holds the one video quality the downloader chose.
        assertTrue(manifest.contains("video-low") ^ manifest.contains("video-high"));

        // Delete, confirmed: the copy and the entry go.
        row.findViewById(R.id.download_delete_button).performClick();
        host.settle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_button).performClick();
        host.settle();
        AppHost.await(() -> !folder.exists(), "the copy removed");
        AppHost.await(() -> list.getChildCount() == 0, "an empty list");
        assertEquals(View.VISIBLE, downloads.getView().findViewById(R.id.no_downloads_layout).getVisibility());
    }
}
