package com.zalnono.vanilla.manager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.ui.download.DownloadDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import device.stub.ShadowJobParameters;
import device.stub.ShadowJobScheduler;

/**
 * The user swipes the app away from the recent apps: ShutdownService, which outlives the task,
 * shuts the downloads down and ends the session unless the user asked to be remembered. (The app
 * starts the service itself only before Android O; here the system's part is done by hand.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowJobScheduler.class, ShadowJobParameters.class})
public class ShutdownServiceTest {

    private AppHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
        DownloadDevice.forget();
    }

    private static ShutdownService removeTask() {
        ServiceController<ShutdownService> service = Robolectric.buildService(ShutdownService.class).create();
        service.startCommand(0, 1);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        service.get().onTaskRemoved(launcher);
        return service.get();
    }

    @Test
    public void removingTheTaskShutsDownloadsDownAndEndsASessionNotRemembered() throws Exception {
        host = AppHost.start(true).runBackgroundWork();
        DownloadDevice.prepare("27820000001", 2048 * DownloadDevice.MB);
        host.launch();
        VanillaApplication app = (VanillaApplication) RuntimeEnvironment.getApplication();
        AppComponent component = app.getAppComponent();
        AppHost.await(() -> component.getUserBO().getCurrentUserProfile() != null, "the sign-in");

        // Declared to outlive the task, so that Android tells it when the task goes.
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, ShutdownService.class), 0);
        assertEquals(0, info.flags & ServiceInfo.FLAG_STOP_WITH_TASK);

        // Remembered: the downloads shut down, the session stays.
        component.getPreferencesManager().setRemember(true);
        ShutdownService service = removeTask();
        assertEquals(DownloadController.STATUS.SHUTDOWN, component.getDownloadController().getDCStatus());
        assertNotNull(component.getUserBO().getCurrentUserProfile());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Not remembered: the session ends too.
        component.getPreferencesManager().setRemember(false);
        removeTask();
        assertNull(component.getUserBO().getCurrentUserProfile());
    }
}
