package com.zalnono.vanilla.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.accenture.avs.sdk.analytics.LoggingEventFields;
import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Profile;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.logic.HeartbeatLogic;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.interactors.advertisement.AdDetails;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Analytics and ads from the app's start, against the backend stand-in: what the start and the
 * home page report reaches Tealium (on by the stand-in's feature toggles), the SDK's logging
 * manager (stamped with the session the backend opened) and the analytics pipeline's collector;
 * page banners are requested and get no ad, and the ad targeting carries the account's VIP status.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {

    private AppHost host;
    private VanillaApplication app;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
        app = (VanillaApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private NavigationDrawerActivity launchToHome() {
        NavigationDrawerActivity main = (NavigationDrawerActivity) host.launch();
        AppHost.await(() -> AppHost.viewWithText(main.getWindow().getDecorView(), "Most watched") != null, "home");
        return main;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The names of the messages the pipeline's collector has received, with their contexts. */
    private static List<String> collectedMessages() {
        List<String> names = new ArrayList<>();
        try (InputStream in = new URL("https://localhost:" + AppHost.BACKEND_PORT + "/pipeline/collector").openStream()) {
            JsonObject answer = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement bulk : answer.getAsJsonArray("events")) {
                JsonObject event = bulk.getAsJsonObject().getAsJsonObject("event");
                assertEquals("video-play.example", event.get("domain").getAsString());
                for (JsonElement message : event.getAsJsonArray("messages")) {
                    JsonObject m = message.getAsJsonObject().getAsJsonObject("message");
                    JsonObject context = m.getAsJsonObject("context");
                    names.add(m.get("name").getAsString() + (context != null ? " " + context.get("name").getAsString() : ""));
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return names;
    }

    @Test
    public void startAndHomeReachTealiumTheLoggingManagerAndThePipeline() throws IOException {
        NavigationDrawerActivity main = launchToHome();

        // Tealium, set up from the backend's toggles, got the home screen
        List<String> tealium = logs("Tealium");
        assertTrue(tealium.toString(), tealium.stream().anyMatch(
                line -> line.startsWith("videoplay/android/dev sent view \"Video Play | Home\"")));

        // the SDK's logging manager wrote the start's lines, in the backend's session
        List<String> lines = logs(LoggingManagerImpl.class.getName());
        assertTrue(lines.toString(), lines.stream().anyMatch(
                line -> line.contains("\"LOADHOME\"") && line.matches("^\"\";\"GUEST\";.*;\"[0-9a-f]{32}\";.*")));

        // a level the profile does not list is not logged; the profiling level is
        LoggingManager loggingManager = app.getAppComponent().getLoggingManager();
        HashMap<Object, String> search = new HashMap<>();
        search.put(LoggingEventFields.EVENTTYPE, "SEARCH");
        search.put(LoggingEventFields.SEARCHSTRING, "road");
        assertFalse(loggingManager.logData("LOGGING", search));
        assertTrue(loggingManager.logData(LoggingManagerImpl.LOGGING_PROFILING, search));

        // the pipeline's sender posts the session's start and, once the user leaves the app,
        // home's close, each after waiting for more messages
        host.back();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_button).performClick();
        host.settle();
        assertTrue(main.isDestroyed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(app.getResources()
                .getInteger(com.torlelor.asset.pipeline.R.integer.request_timeout)));
        AppHost.await(() -> collectedMessages().contains("close /PAGE/home"), "home's close at the collector");
        assertTrue(collectedMessages().toString(), collectedMessages().contains("start_session"));

        // a message after the session's first carries the state it left: its name and exit time
        List<JsonObject> left = new ArrayList<>();
        try (InputStream in = new URL("https://localhost:" + AppHost.BACKEND_PORT + "/pipeline/collector").openStream()) {
            JsonObject answer = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement bulk : answer.getAsJsonArray("events")) {
                for (JsonElement message : bulk.getAsJsonObject().getAsJsonObject("event").getAsJsonArray("messages")) {
                    JsonObject state = message.getAsJsonObject().getAsJsonObject("state");
                    if (state != null && state.has("previous_state")) {
                        left.add(state.getAsJsonObject("previous_state"));
                    }
                }
            }
        }
        assertTrue(left.toString(), left.stream().anyMatch(previous -> previous.has("name") && previous.has("exit_timestamp")));
    }

    @Test
    public void heartbeatSecondsAreCountedOnceWhenTheNextVideoStartsWithinASecond() throws InterruptedException {
        launchToHome();

        // one video stops and the next starts at once, as the pipeline's VIDEO_STOP and
        // VIDEO_START do; two and a half seconds later it stops too: no more seconds were counted
        // than went by
        HeartbeatLogic heartbeat = Analytics.getInstance().getHeartbeat();
        heartbeat.start();
        heartbeat.stop();
        long started = System.currentTimeMillis();
        heartbeat.start();
        Thread.sleep(2500);
        heartbeat.stop();
        long seconds = (System.currentTimeMillis() - started) / 1000;
        int counted = Analytics.getInstance().getState().getPlayback().getHeartbeat().getTimeElapsedInSeconds();
        assertTrue(counted + " s counted in " + seconds + " s", counted >= 2 && counted <= seconds);
    }

    private void signIn(String username, String password) {
        AtomicReference<Object> answer = new AtomicReference<>();
        app.getAvsComponent().getUserBo().loginAndRetrieveProfile(username, password, false,
                app.getAvsComponent().getRequestFactory().buildSimpleRequest(), new ListenerUserSession() {
                    @Override
                    public void onLoginAndGetProfileCompleted(AVSResponse response, Profile profile) {
                        answer.set(profile);
                    }

                    @Override
                    public void onSessionError(AVSException e) {
                        answer.set(e);
                    }
                });
        AppHost.await(() -> answer.get() != null, "the sign-in");
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof Profile);
    }

    private static Bundle targeting(AdUseCase adUseCase) {
        AdDetails details = adUseCase.getAdRequestFor(AdBannerPosition.ON_PAGE_BOTTOM).toBlocking().value();
        return details.getBuilder().build().getCustomTargeting();
    }

    @Test
    public void pageBannersGetNoAdAndTheTargetingCarriesTheVipStatus() {
        NavigationDrawerActivity main = launchToHome();

        // the page's banner slots are requested (ads are on in the toggles) and stay empty: no ad
        AdUseCase adUseCase = app.getAppComponent().getAdUseCase();
        assertEquals("/NETWORK_CODE/video_play/VPCatalogueApp",
                adUseCase.getAdRequestFor(AdBannerPosition.ON_PAGE_TOP_BELOW_CAROUSEL).toBlocking().value().getUnitId());
        List<View> slots = new ArrayList<>();
        collect(main.findViewById(R.id.list_container_recycler), slots);
        assertFalse(slots.isEmpty());
        for (View slot : slots) {
            assertEquals(0, ((ViewGroup) slot).getChildCount());
        }

        // a guest has no VIP flag; the backend says a postpaid account is VIP, a prepaid one not
        assertNull(targeting(adUseCase).getString("vipFlag"));
        signIn("27820000002", "secret2");
        assertEquals("true", targeting(adUseCase).getString("vipFlag"));
        signIn("27820000001", "secret1");
        assertEquals("false", targeting(adUseCase).getString("vipFlag"));

        // in-stream ads are off in the backend's properties: a video gets no ad
        assertEquals("", adUseCase.setupAds(null).toBlocking().value().first);
    }

    private static void collect(View view, List<View> slots) {
        if (view.getId() == R.id.ad_container) {
            slots.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), slots);
            }
        }
    }
}
