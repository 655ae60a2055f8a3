package com.accenture.avs.sdk.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.os.Looper;

import com.accenture.avs.sdk.bo.livechannel.MMConfigurator;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvPlayerImplTest {

    @Before
    public void setUp() {
        // AdvPlayerImpl reads the ad host from the shared ConfigManager, which needs a device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d5");
        new ConfigManager(new AvsAppApi() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public String getBuildVersionName() {
                return "7.2.2";
            }

            @Override
            public String getBuildVersionCode() {
                return "1";
            }

            @Override
            public AVSPlayerApiDoc getBitmovinPlayer() {
                return null;
            }

            @Override
            public AVSPlayerApiDoc getOrcaPlayer() {
                return null;
            }

            @Override
            public boolean isTablet() {
                return false;
            }

            @Override
            public boolean isPushDownloadsEventsEnabled() {
                return false;
            }

            @Override
            public boolean isPushDownloadsDisabledByUser() {
                return false;
            }

            @Override
            public void updateDeviceNameForTrackingTool() {
            }
        });
    }

    @Test
    public void withNoAdTheContentGoesOnAfterPrerollAndMidroll() throws Exception {
        final MMConfigurator configurator = new MMConfigurator();
        AdvPlayerImpl advPlayer = new AdvPlayerImpl(configurator);
        final List<String> completed = new ArrayList<>();
        final int[] initResults = new int[2];
        advPlayer.setAdvPlayerListener(new AdvPlayerListener() {
            @Override
            public void onAdvPlaybackCompleted(MMConfigurator mMConfigurator, String advType, int position) {
                assertTrue(mMConfigurator == configurator);
                completed.add(advType + "@" + position);
            }

            @Override
            public void onAdvStartCompleted(String advType) {
                completed.add("started " + advType);
            }

            @Override
            public void onAdvStopCompleted(String advType, int position) {
            }

            @Override
            public void onAdvPauseCompleted(String advType, int position) {
            }
        });
        advPlayer.setAdvInitCallback(new AdvInitCallback() {
            @Override
            public void onSuccess() {
                initResults[0]++;
            }

            @Override
            public void onError() {
                initResults[1]++;
            }
        });

        advPlayer.init("movies", Collections.singletonList("00:00:30.0"), Arrays.asList("drama"), null);
        // The ad service answers on the main looper once the request thread has asked.
        for (int i = 0; i < 500 && initResults[0] == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, initResults[0]);
        assertEquals(0, initResults[1]);
        assertEquals(0, advPlayer.getPrerollSize());

        advPlayer.playPrerolls();
        advPlayer.playMidRoll("30000.0");

        assertEquals(Arrays.asList(AdvPlayerImpl.ADV_TYPE_PREROLL + "@0",
                AdvPlayerImpl.ADV_TYPE_MIDROLL + "@0"), completed);
    }
}
