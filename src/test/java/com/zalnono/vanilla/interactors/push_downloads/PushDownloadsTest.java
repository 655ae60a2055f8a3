package com.zalnono.vanilla.interactors.push_downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.accenture.avs.sdk.player.download.DownloadItemRecord;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.download.DownloadDevice;

import java.io.File;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import device.stub.ShadowJobParameters;
import device.stub.ShadowJobScheduler;

/**
 * Push downloads as an account that takes them gets them: at sign-in the curated titles are queued
 * and a start work is scheduled (WorkManager) for the configured time, when StartDownloadWorker
 * resumes the downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowJobScheduler.class, ShadowJobParameters.class})
public class PushDownloadsTest {

    private AppHost host;
    private final TimeZone zone = TimeZone.getDefault();

    /** This device: the phone account 27820000003 registered earlier (see the stand-in's users). */
    @BeforeClass
    public static void deviceId() {
        System.setProperty("device.stub.androidId", "5d0c000000000003");
    }

    @After
    public void stopHost() {
        TimeZone.setDefault(zone);
        if (host != null) {
            host.stop();
        }
        DownloadDevice.forget();
    }

    @Test
    public void pushDownloadsAreQueuedAtSignInAndFetchedAtTheirStartTime() throws Exception {
        host = AppHost.start(true).runBackgroundWork();
        VanillaApplication app = (VanillaApplication) RuntimeEnvironment.getApplication();
        DownloadDevice.prepare("27820000003", 2048 * DownloadDevice.MB);
        Activity main = host.launch();
        DownloadQueue queue = app.getAppComponent().getDownloadQueue();
        // The device's clock: forty seconds to the push downloads' start time (02:00).
        long day = 24 * 3_600_000L;
        long offset = Math.floorMod(2 * 3_600_000L - 40_000L - System.currentTimeMillis() % day, day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Device"));

        // A while after the sign-in the curated titles are queued, to start at 02:00.
        DownloadDevice.waitFor(host, () -> queue.getItems().size() == 3, "the push downloads queued");
        List<WorkInfo> start = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PUSH_DOWNLOADS_WORK_NAME").get();
        assertEquals(WorkInfo.State.ENQUEUED, start.get(0).getState());
        for (DownloadItemRecord item : queue.getItems()) {
            assertTrue(item.isPushDownloadable());
            assertEquals(DownloadState.ENQUEUED, item.getState());
        }

        // At 02:00 the start work resumes the downloads, which fetch one after another.
        DownloadDevice.waitFor(host, () -> queue.getItemsByState(DownloadState.COMPLETED, false).size() == 3, "the push downloads fetched");
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("PUSH_DOWNLOADS_WORK_NAME").get().get(0).getState());
        for (int id : new int[]{1001, 2011, 1004}) {
            assertTrue(new File(new File(DownloadDevice.downloadRoot(), String.valueOf(id)), "manifest.mpd").isFile());
        }
        // The main screen counts the arrivals, and My Downloads lists them.
        host.settle();
        TextView badge = main.findViewById(R.id.push_downloads_notification_text);
        assertEquals("3", badge.getText().toString());
        DownloadDevice.tapMenu(host, main, "My Library", "My Downloads");
        RecyclerView list = DownloadDevice.shown(main).getView().findViewById(R.id.scrollview_download);
        AppHost.await(() -> list.getAdapter().getItemCount() == 3, "the list");
    }
}
