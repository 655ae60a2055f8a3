/*
 * Application object that applies the app's locale, builds the dependency-injection graph, starts
 * tracking SDKs and acts as the AvsAppApi the SDK component is built with. attachBaseContext
 * creates the preferences and language managers before onCreate runs, and setupDaggerComponent
 * hands both to its modules, so that order is required. It also keeps the last stored network type
 * that activities compare fresh readings against, answers most AvsAppApi calls by delegating to
 * AppComponent, and installs a default uncaught-exception handler that swallows one specific crash
 * and passes every other one to the previous handler.
 */
package com.zalnono.vanilla;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.multidex.MultiDexApplication;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.di.AvsComponent;
import com.accenture.avs.sdk.di.BusinessModule;
import com.accenture.avs.sdk.di.DaggerAvsComponent;
import com.accenture.avs.sdk.di.NetModule;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.cyrarix.sdk.CyraRix;
import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.di.AppModule;
import com.zalnono.vanilla.di.BaseContextModule;
import com.zalnono.vanilla.di.DaggerAppComponent;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.manager.download.ShutdownService;
import com.zalnono.vanilla.utils.CyraRixUtil;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.facebook.stetho.Stetho;

import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class VanillaApplication extends MultiDexApplication implements AvsAppApi, LifecycleObserver {

    private static final String APP_SPECTOR_KEY = "YOUR_CYRARIX_API_KEY";
    private static final String TAG = VanillaApplication.class.getName();
    /**
     * Null until setCurrentConnectionType stores a value; GenericActivity's receiver treats null
     * as a change.
     */
    private NetworkUtil.NetworkType currentConnectionType = null;
    /**
     * Static and set in onCreate from R.bool.isTablet, so anything reading it earlier sees false.
     */
    public static boolean isTablet;

    private AvsComponent avsComponent;
    private AppComponent appComponent;

    private PreferencesManager preferencesManager;
    private AppLanguageManager appLanguageManager;

    @Override
    protected void attachBaseContext(Context base) {
        initTimberLogging();
        // The language manager reads from the preferences manager, so this must be created first.
        preferencesManager = new PreferencesManager(base);
        appLanguageManager = new AppLanguageManager(preferencesManager);
        // The locale is set on the incoming context before super.attachBaseContext attaches it to
        // the application.
        appLanguageManager.setLocale(base);

        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen locale after every configuration change.
        appLanguageManager.setLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // ShutdownService is started here only below API 26 (Android O).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, ShutdownService.class));
        }

        // NotificationChannel exists from API 26 on, so the channel is only created there.
        createPushDownloadsNotificationChannel();

        isTablet = getResources().getBoolean(R.bool.isTablet);
        // Must come before setupPushDownloads, which reads appComponent.
        setupDaggerComponent();
        setupCyraRix();
        setupAppsFlyer();
        setupNetpolCrashCatch();

        setupPushDownloads();
    }

    private void setupCyraRix() {
    }

    @Override
    public void updateDeviceNameForTrackingTool() {
        try {
            // Any exception while building the name or setting metadata is logged and swallowed.
            String deviceNameForCyraRix = getDeviceNameForCyraRix();
            CyraRix.shared().setMetadataValue("userSpecifiedDeviceName", deviceNameForCyraRix);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private void AutoStartrCyraRix() {
        if (appComponent.getConfigManager().getCyraRixEnable()) {
            CyraRixUtil.startCyraRix();
        }
    }

    private String getDeviceNameForCyraRix() {
        String deviceUniqueId = appComponent.getConfigManager().getDeviceUniqueId();
        UserBO userBO = appComponent.getUserBO();
        long msisdn = userBO.getMsisdn();
        boolean loggedIn = userBO.isLoggedIn();
        // A logged-in user with msisdn 123456 on device id "abc" gives "123456 - abc"; msisdn 0 or
        // a logged-out user gives "NOT_LOGGED_IN - abc".
        String deviceName = msisdn != 0 && loggedIn ? String.valueOf(msisdn) : "NOT_LOGGED_IN";

        // Locale.US keeps the formatting independent of the app's chosen locale.
        return String.format(Locale.US, "%s - %s", deviceName, deviceUniqueId);
    }

    private void setupAppsFlyer() {
        try {
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {

                }

                @Override
                public void onConversionDataFail(String errorMessage) {

                }

                @Override
                public void onAppOpenAttribution(Map<String, String> attributionData) {

                }

                @Override
                public void onAttributionFailure(String errorMessage) {

                }
            };
            // init registers the listener before startTracking; an exception from either is logged
            // and startup goes on.
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
            AppsFlyerLib.getInstance().startTracking(this);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private void createPushDownloadsNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.push_downloads_channel_name);
            String description = getString(R.string.push_downloads_channel_desc);

            NotificationChannel channel =
                    new NotificationChannel(
                            getString(R.string.push_downloads_channel_id), name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void initTimberLogging() {
    }

    /**
     * AvsComponent is built first because AppComponent is built on top of it; both modules reuse
     * the managers made in attachBaseContext. Calling this again replaces both components.
     */
    public void setupDaggerComponent() {
        Timber.e("Setup Dagger Component");
        avsComponent = DaggerAvsComponent.builder()
                .netModule(new NetModule(preferencesManager))
                .businessModule(new BusinessModule(this))
                .build();

        appComponent = DaggerAppComponent.builder()
                .avsComponent(avsComponent)
                .baseContextModule(new BaseContextModule(preferencesManager, appLanguageManager))
                .appModule(new AppModule(this))
                .build();
    }

    private void setupPushDownloads() {
        // Only the request matters: the use case is asked from the component and the returned
        // value is not kept.
        appComponent.getPushDownloadsUseCase();
    }

    private void setupNetpolCrashCatch() {
        // The previous handler is saved before being replaced so exceptionHandler can hand it the
        // exceptions it does not swallow.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);

    }

    private void initStetho() {
        Stetho.initializeWithDefaults(this);
    }

    /**
     * Returns the stored value as is, without querying the device.
     */
    public NetworkUtil.NetworkType getRealCurrentConnectionType() {
        Log.d(TAG, "NETWORK_CONNECTION_TYPE getRealCurrentConnectionType[" + currentConnectionType + "]");
        return currentConnectionType;
    }

    public NetworkUtil.NetworkType getCurrentConnectionType() {
        // Passes true as the update flag to the private overload.
        return getCurrentConnectionType(true);
    }

    public void setCurrentConnectionType(NetworkUtil.NetworkType currentConnectionType) {
        Log.d(TAG, "NETWORK_CONNECTION_TYPE setCurrentConnectionType[" + currentConnectionType + "]");
        this.currentConnectionType = currentConnectionType;
    }

    /**
     * Returns the stored field; when it is null, NetworkUtil.getConnectivityStatus is called first
     * with p_update.
     */
    private NetworkUtil.NetworkType getCurrentConnectionType(boolean p_update) {
        Log.d(TAG, "NETWORK_CONNECTION_TYPE getCurrentConnectionType[" + currentConnectionType + "]" + "updateStatus[" + p_update + "]");
        if (currentConnectionType == null) {
            NetworkUtil.getConnectivityStatus(this, p_update);
        }

        Log.d(TAG, "NETWORK_CONNECTION_TYPE getCurrentConnectionType returning[" + currentConnectionType + "]");
        return currentConnectionType;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AvsComponent getAvsComponent() {
        return avsComponent;
    }

    //Interface settup for Dependency Injection
    @Override
    public boolean isTablet() {
        return isTablet;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getBuildVersionCode() {
        return String.valueOf(70202);
    }

    @Override
    public String getBuildVersionName() {
        return "7.2.2.16809";
    }

    @Override
    public AVSPlayerApiDoc getOrcaPlayer() {
        return appComponent.getOrcaPlayer();
    }

    @Override
    public AVSPlayerApiDoc getBitmovinPlayer() {
        return appComponent.getBitmovinPlayer();
    }

    @Override
    public boolean isPushDownloadsDisabledByUser() {
        // Inverts the stored preference, so push downloads enabled in preferences gives false.
        return !this.preferencesManager.isPushDownloadsEnabled();
    }

    @Override
    public boolean isPushDownloadsEventsEnabled() {
        // Reads the flag from the push-downloads config held by the feature-toggles use case.
        return appComponent.getFeatureTogglesUseCase().getPushDownloadsConfig().isPushDownloadsEventsEnabled();
    }

    public String getAppsFlyerId(){
        return AppsFlyerLib.getInstance().getAppsFlyerUID(this);
    }

// Interface implementation area end

    // Exception Handling Section for crashes in system apps such as Netpol
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    private static final String NETPOL_SYS_RECEIVER_CLASS = "com.lorrelor.netpol.receivers.SysReceiver";
    private static final String NETPOL_ON_RECEIVE_METHOD = "onReceive";

    /**
     * Returns without calling the saved handler only for a RuntimeException whose direct cause is
     * an IllegalStateException with a frame matching NETPOL_SYS_RECEIVER_CLASS and
     * NETPOL_ON_RECEIVE_METHOD.
     */
    private Thread.UncaughtExceptionHandler exceptionHandler = (t, e) -> {
        if (e instanceof RuntimeException) {
            Throwable cause = e.getCause();
            // Only the direct cause is checked; an IllegalStateException nested deeper in the
            // chain is not matched.
            if (cause instanceof IllegalStateException) {
                if (cause.getStackTrace() != null) {
                    for (StackTraceElement element : cause.getStackTrace()) {
                        String className = element.getClassName();
                        String methodName = element.getMethodName();
                        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
                            // Class and method names are compared ignoring case, and both must
                            // match in the same stack frame.
                            if (NETPOL_SYS_RECEIVER_CLASS.equalsIgnoreCase(className)
                                    && NETPOL_ON_RECEIVE_METHOD.equalsIgnoreCase(methodName)) {
                                Timber.d("Ignore Netpol crash");
                                return;
                            }
                        }

                    }
                }
            }
        }

        // With no previous handler, an exception that was not swallowed is simply dropped here.
        if (defaultUncaughtExceptionHandler != null) {
            defaultUncaughtExceptionHandler.uncaughtException(t, e);
        }
    };
}
