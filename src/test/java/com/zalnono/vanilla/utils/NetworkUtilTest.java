package com.zalnono.vanilla.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.utils.NetworkUtil.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUtilTest {

    @Test
    public void connectionTypeFollowsTheActiveNetworkAndIsStoredOnlyOnUpdate() {
        Application application = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = application.getSystemService(ConnectivityManager.class);
        VanillaApplication vanillaApplication = new VanillaApplication();
        Context context = new ContextWrapper(application) {
            @Override
            public Context getApplicationContext() {
                return vanillaApplication;
            }
        };

        setActiveNetwork(connectivityManager, ConnectivityManager.TYPE_WIFI, true);
        assertEquals(NetworkType.TYPE_WIFI, NetworkUtil.getConnectivityStatus(context, false));
        assertTrue(NetworkUtil.isNetworkAvailable(context));
        assertNull(vanillaApplication.getRealCurrentConnectionType());

        setActiveNetwork(connectivityManager, ConnectivityManager.TYPE_ETHERNET, true);
        assertEquals(NetworkType.TYPE_WIFI, NetworkUtil.getConnectivityStatus(context, false));

        setActiveNetwork(connectivityManager, ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(NetworkType.TYPE_MOBILE, NetworkUtil.getConnectivityStatus(context, true));
        assertEquals(NetworkType.TYPE_MOBILE, vanillaApplication.getRealCurrentConnectionType());

        // a network that is still connecting is no connection yet
        setActiveNetwork(connectivityManager, ConnectivityManager.TYPE_MOBILE, false);
        assertFalse(NetworkUtil.isNetworkAvailable(context));

        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertEquals(NetworkType.TYPE_NOT_CONNECTED, NetworkUtil.getConnectivityStatus(context, true));
        assertEquals(NetworkType.TYPE_NOT_CONNECTED, vanillaApplication.getRealCurrentConnectionType());
    }

    private static void setActiveNetwork(ConnectivityManager connectivityManager, int type, boolean connected) {
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.CONNECTING,
                type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.CONNECTING);
        shadowOf(connectivityManager).setActiveNetworkInfo(networkInfo);
    }
}
