package com.zalnono.vanilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What Android starts, it finds through the manifest: entry points and the components the app starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestTest {

    private static final String APP = "com.zalnono.vanilla";
    private static final String NETPOL = "com.lorrelor.netpol.";

    @Test
    public void entryPointsAndStartedComponentsResolve() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(APP);
        assertEquals(APP + ".ui.splash.SplashActivity", pm.resolveActivity(launcher, 0).activityInfo.name);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://video-play.example/dl/?screen=login"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(APP);
        assertEquals(APP + ".ui.deep_links.DeepLinksTarget", pm.resolveActivity(link, 0).activityInfo.name);

        List<String> pushServices = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(APP), 0)) {
            pushServices.add(info.serviceInfo.name);
        }
        assertTrue(pushServices.toString(), pushServices.contains(APP + ".firebase.MessagingService"));
        assertTrue(pushServices.toString(), pushServices.contains(NETPOL + "service.NetpolFirebaseMessagingService"));

        List<String> bootReceivers = new ArrayList<>();
        for (ResolveInfo info : pm.queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(APP), 0)) {
            bootReceivers.add(info.activityInfo.name);
        }
        assertTrue(bootReceivers.toString(), bootReceivers.contains(NETPOL + "receivers.SysReceiver"));

        String[] activities = {"ui.menu.NavigationDrawerActivity", "ui.details.ContentDetailActivity",
                "ui.details.collections.BundleDetailActivity", "ui.subscriptions.SvodPackageDetailActivity",
                "ui.composer.page.GridPageActivity", "search.SearchAllResultsActivity", "ui.filter.FilterActivity",
                "ui.favourite.FavouriteActivity", "ui.bundles.BuyBundleActivity", "ui.buy.BuyVoucherActivity",
                "ui.on_now.WebPurchaseActivity", "ui.TuneInActivity", "player.container.PlayerContainerActivity",
                "player.container.PostCastActivity", "ui.chromecast.ExpandedControlsActivity", "ui.rate.RateActivity",
                "ui.share.ShareActivity", "ui.login.LoginActivity", "ui.register.RegisterUserActivity",
                "ui.profile.ChooseProfileActivity", "ui.profile.CreateProfileActivity",
                "ui.deviceregistration.DeviceRegistrationActivity", "ui.locale.LocaleActivity",
                "ui.locale.ServiceBlockedActivity", "upgrade.ApplicationUpgradeActivity",
                "ui.environments.InitEnvironmentActivity", "ui.download.InfoDownloadActivity",
                "ui.downloadbitrate.DownloadBitRateActivity", "ui.streamingbitrate.StreamingBitRateActivity"};
        for (String name : activities) {
            assertNotNull(name, pm.resolveActivity(new Intent().setClassName(APP, APP + "." + name), 0));
        }
        String[] services = {APP + ".manager.download.ShutdownService", APP + ".manager.download.DownloadService",
                NETPOL + "service.NetpolService", NETPOL + "service.NetpolBee", NETPOL + "service.NetpolTransferService"};
        for (String name : services) {
            assertNotNull(name, pm.resolveService(new Intent().setClassName(APP, name), 0));
        }
        // JobScheduler refuses a job service that the bind permission does not guard.
        String[] jobServices = {NETPOL + "service.NetpolJobService", NETPOL + "service.NetpolBeetle",
                NETPOL + "service.NetpolTransferJobService", "androidx.work.impl.background.systemjob.SystemJobService"};
        for (String name : jobServices) {
            ServiceInfo info = pm.getServiceInfo(new ComponentName(APP, name), 0);
            assertEquals(name, "android.permission.BIND_JOB_SERVICE", info.permission);
        }

        String castOptions = pm.getApplicationInfo(APP, PackageManager.GET_META_DATA).metaData
                .getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        assertEquals(APP + ".interactors.chromecast.CastOptionsProvider", castOptions);
    }
}
