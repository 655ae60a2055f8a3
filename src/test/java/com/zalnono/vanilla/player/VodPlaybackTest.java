package com.zalnono.vanilla.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.accenture.avs.sdk.bo.user.ListenerUserDevice;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserSessionImpl;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Profile;
import com.accenture.avs.sdk.player.download.DownloadItemRecord;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.player.players.PlayerBitmovinVODPhoneFragment;
import com.zalnono.vanilla.player.players.PlayerBitmovinVODTabletFragment;
import com.zalnono.vanilla.player.players.PlayerVODPhoneFragment;
import com.zalnono.vanilla.player.players.PlayerVODTabletFragment;
import com.zalnono.vanilla.player.post_screens.PostEpisodeFragment;
import com.zalnono.vanilla.player.post_screens.PostSeasonFragment;
import com.zalnono.vanilla.player.post_screens.PostVODFragment;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.download.model.VideoContainer;
import com.zalnono.vanilla.ui.download.model.VideoData;
import com.zalnono.vanilla.utils.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * VOD playback as a signed-in viewer reaches it: the detail's Watch button, the player the
 * content type chooses (the native player, or the ad-capable one for AVOD) against the backend
 * stand-in's rights, CDN, subtitles and stop calls, and the screens after playback.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlaybackTest {

    private AppHost host;

    @Before
    public void start() throws Exception {
        host = startSignedIn();
    }

    /**
     * The app from its launcher on a phone without a SIM (Wi-Fi only: the network-policy engine
     * stays off for streaming), with the permissions the player asks for granted earlier, and the
     * account signed in on this device.
     */
    static AppHost startSignedIn() throws Exception {
        AppHost host = AppHost.start(true);
        VanillaApplication app = (VanillaApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        host.launch();
        signIn(app.getAppComponent().getUserBO(), app);
        return host;
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** The account's sign-in and this device's registration, as the login screens make them. */
    static void signIn(UserBO userBO, VanillaApplication app) {
        AtomicReference<String> state = new AtomicReference<>("");
        userBO.loginAndRetrieveProfile("27820000001", "secret1", false,
                app.getAvsComponent().getRequestFactory().buildSimpleRequest(), new ListenerUserSessionImpl() {
                    @Override
                    public void onLoginAndGetProfileCompleted(AVSResponse response, Profile profile) {
                        userBO.registerDevice(true, new ListenerUserDevice() {
                            @Override
                            public void onRegisterDeviceCompleted(AVSResponse response) {
                                state.set("registered");
                            }

                            @Override
                            public void onDeviceError(AVSException exception) {
                                state.set("device error " + exception.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onSessionError(AVSException exception) {
                        state.set("login error " + exception.getMessage());
                    }
                });
        AppHost.await(() -> !state.get().isEmpty(), "the sign-in");
        assertEquals("registered", state.get());
    }

    /** The detail of a title, as a rail opens it, once it offers Watch. */
    static Activity detail(AppHost host, int contentId, String subtype) throws Exception {
        Content content = new Content(new JSONObject("{\"contentId\":" + contentId + ",\"objectSubtype\":\"" + subtype + "\"}"));
        Activity detail = host.open(ContentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), content));
        TextView watch = detail.findViewById(R.id.otp_button_watch);
        AppHost.await(() -> watch.isShown() && watch.isEnabled(), "Watch on the detail");
        return detail;
    }

    /** Watch on the detail, then the player until its clock runs. */
    static PlayerContainerActivity watch(AppHost host, Activity detail) {
        detail.findViewById(R.id.otp_button_watch).performClick();
        return awaitPlaying(host);
    }

    static PlayerContainerActivity awaitPlaying(AppHost host) {
        host.settle();
        AppHost.await(() -> host.top() instanceof PlayerContainerActivity && position((PlayerContainerActivity) host.top()) > 0,
                "the player's clock");
        return (PlayerContainerActivity) host.top();
    }

    /** Seconds on the player's clock. */
    static int position(PlayerContainerActivity player) {
        TextView current = player.findViewById(R.id.textView_current);
        if (current == null || !current.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d")) {
            return 0;
        }
        String[] parts = current.getText().toString().split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    static Fragment shown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    private static int star(Activity activity, int id) {
        android.graphics.drawable.Drawable drawable = ((android.widget.ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    static void play(Duration duration) {
        long end = System.currentTimeMillis() + 200;
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTitlePlaysWithSubtitlesResumesWhereItStoppedAndIsRatedAfterwards() throws Exception {
        PlayerContainerActivity player = watch(host, detail(host, 1001, "MOVIE"));

        // The native player, with the subtitle file the title's variant names, fetched beforehand.
        assertTrue(shown(player) instanceof PlayerVODPhoneFragment);
        File subtitles = new File(player.getExternalFilesDir(null), "subtitles.vtt");
        assertTrue(new String(Files.readAllBytes(subtitles.toPath()), StandardCharsets.UTF_8).contains("The Long Road North"));
        Toolbar menu = player.findViewById(R.id.toolbar_player_menu);
        assertEquals("The Long Road North", menu.getTitle().toString());
        assertEquals(" Subtitles: English", menu.getSubtitle().toString());
        assertTrue(menu.getMenu().findItem(R.id.cc).isVisible());
        // The viewer turns them off.
        player.findViewById(R.id.imageView_subtitles).performClick();
        assertEquals(" Subtitles: No subtitles", menu.getSubtitle().toString());

        play(Duration.ofSeconds(65));
        host.settle();
        int stoppedAt = position(player);
        assertTrue("played a minute, at " + stoppedAt, stoppedAt >= 60);

        // Back stops playback; the stop call keeps the bookmark and the rating screen follows.
        host.back();
        assertTrue(shown(player) instanceof PostVODFragment);
        player.findViewById(R.id.vote_star_four).performClick();
        host.settle();
        player.findViewById(R.id.close_image_view).performClick();
        Activity detail = host.settle();
        assertTrue(detail instanceof ContentDetailActivity);

        // Watching again starts at the bookmark; the rating is the viewer's.
        PlayerContainerActivity again = watch(host, detail(host, 1001, "MOVIE"));
        assertTrue("resumed at " + position(again), position(again) >= stoppedAt);
        host.back();
        assertTrue(shown(again) instanceof PostVODFragment);
        AppHost.await(() -> star(again, R.id.vote_star_four) == R.drawable.ic_rating_star_red_48dp, "the viewer's rating");
        assertEquals(R.drawable.ic_rating_star_grey, star(again, R.id.vote_star_five));
    }

    @Test
    public void anAdvertisedTitlePlaysInTheAdPlayerWhenTheAdServerHasNoAd() throws Exception {
        PlayerContainerActivity player = watch(host, detail(host, 1005, "MOVIE"));

        assertTrue(shown(player) instanceof PlayerBitmovinVODPhoneFragment);
        assertEquals("Night Shift", ((Toolbar) player.findViewById(R.id.toolbar_player_menu)).getTitle().toString());
        play(Duration.ofSeconds(30));
        host.settle();
        assertTrue(position(player) >= 30);
    }

    @Test
    public void anAdvertisedTitleLeftAfterHalfAMinuteIsNotReportedAsWatchedToTheEnd() throws Exception {
        PlayerContainerActivity player = watch(host, detail(host, 1005, "MOVIE"));
        play(Duration.ofSeconds(30));
        shadowOf(player).clickMenuItem(R.id.close);
        assertTrue(host.settle() instanceof ContentDetailActivity);
        // Closed half a minute in: the title was stopped, not watched to the end.
        assertTrue(ShadowLog.getLogsForTag("Tealium").stream().noneMatch(item -> item.msg.contains("\"video_complete\"")));
    }

    @Test
    public void anEpisodePlayedToTheEndLeadsToTheNextAfterTheCountdownAndTheSeasonsLastToTheRating() throws Exception {
        PlayerContainerActivity player = watch(host, detail(host, 2012, "EPISODE"));

        // 25 minutes later the episode ends: the next one of the season is offered.
        play(Duration.ofMinutes(26));
        host.settle();
        assertTrue(shown(player) instanceof PostEpisodeFragment);
        assertTrue(((TextView) player.findViewById(R.id.desc_episode_next)).getText().toString().endsWith(" - The final three cook for the judges' families."));
        assertTrue(((TextView) player.findViewById(R.id.countdown_value)).getText().toString().matches("\\d+ seconds"));

        // Ten seconds on, the next episode plays.
        long end = System.currentTimeMillis() + 15_000;
        while (!(shown(player) instanceof PlayerVODPhoneFragment) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        awaitPlaying(host);
        assertEquals("The final three cook for the judges' families.", ((TextView) player.findViewById(R.id.textView_description)).getText().toString());

        // The season's last episode ends: no next one, the rating screen.
        play(Duration.ofMinutes(26));
        host.settle();
        assertTrue(shown(player) instanceof PostVODFragment);
    }

    @Test
    public void aNextEpisodeNotRentedStaysOfferedAfterTheCountdown() throws Exception {
        // The first episode is free, the second is to rent and this account has not rented it.
        PlayerContainerActivity player = watch(host, detail(host, 3011, "EPISODE"));
        play(Duration.ofMinutes(46));
        host.settle();
        assertTrue(shown(player) instanceof PostEpisodeFragment);

        Thread.sleep(12_000);
        host.settle();
        assertTrue(shown(player) instanceof PostEpisodeFragment);
        String countdown = ((TextView) player.findViewById(R.id.countdown_value)).getText().toString();
        Thread.sleep(1500);
        host.settle();
        assertEquals(countdown, ((TextView) player.findViewById(R.id.countdown_value)).getText().toString());
        player.findViewById(R.id.cancel).performClick();
        host.settle();
        assertTrue(host.top() instanceof ContentDetailActivity);
    }
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletBothPlayersAreTheTabletOnes() throws Exception {
        PlayerContainerActivity player = watch(host, detail(host, 1001, "MOVIE"));
        assertTrue(shown(player) instanceof PlayerVODTabletFragment);
        host.back();
        assertTrue(shown(player) instanceof PostVODFragment);
        player.findViewById(R.id.close_image_view).performClick();
        host.settle();

        PlayerContainerActivity advertised = watch(host, detail(host, 1005, "MOVIE"));
        assertTrue(shown(advertised) instanceof PlayerBitmovinVODTabletFragment);
    }

    @Test
    public void anEpisodeSoldBySeasonPlayedToTheEndTakesAVoteAndPlaysTheNextWhenTapped() throws Exception {
        PlayerContainerActivity player = watch(host, detail(host, 2021, "EPISODE"));

        play(Duration.ofMinutes(26));
        host.settle();
        assertTrue(shown(player) instanceof PostSeasonFragment);
        TextView next = player.findViewById(R.id.textView_next_description);
        AppHost.await(() -> "A night market, a queue, and no second chances.".equals(next.getText().toString()), "the next episode");

        ((RatingBar) player.findViewById(R.id.vote_rating_bar)).setRating(3);
        player.findViewById(R.id.rating_submit_button).performClick();
        host.settle();
        assertEquals(player.getString(R.string.vote_success), ShadowToast.getTextOfLatestToast());
        assertFalse(player.findViewById(R.id.vote_rating_bar).isEnabled());

        // The next episode, tapped, is granted a stream and the player plays it.
        player.findViewById(R.id.textView_next_episode_text).performClick();
        awaitPlaying(host);
        assertTrue(shown(player) instanceof PlayerVODPhoneFragment);
        assertEquals("A night market, a queue, and no second chances.", ((TextView) player.findViewById(R.id.textView_description)).getText().toString());
    }

    @Test
    public void aDownloadedTitlePlaysOfflineThroughTheLocalServer() throws Exception {
        VanillaApplication app = (VanillaApplication) RuntimeEnvironment.getApplication();
        AppComponent component = app.getAppComponent();
        // What a finished download of the title leaves (the downloads' part): its record as the
        // download service stores it, its files under the download root, and the download
        // engine's entry with the local server's address.
        Activity detail = detail(host, 1004, "MOVIE");
        Object presenter = field(detail, "presenter");
        IContent content = (IContent) field(presenter, "content");
        MediaInfo mediaInfo = (MediaInfo) field(presenter, "mediaInfo");
        Gson gson = new Gson();
        VideoContainer download = new VideoContainer();
        download.setContent(gson.toJson(content));
        download.setContentTypeToken(content.getClass().getName());
        download.setMediaContents(gson.toJson(mediaInfo.getContentList()));
        download.setMediaVariants(gson.toJson(mediaInfo.getVariantsList()));
        download.setMediaRights(gson.toJson(mediaInfo.getContentRightsList()));
        download.setMediaInfo(new GsonBuilder().addSerializationExclusionStrategy(new MediaInfo.ExclusionStrategy()).create().toJson(mediaInfo));
        long in30Days = System.currentTimeMillis() + Duration.ofDays(30).toMillis();
        download.setLicenseEndTime(in30Days);
        download.setMsisdn(component.getUserBO().getMsisdn());
        VideoData videoData = new VideoData(content.getContentType());
        videoData.setContentId(1004);
        download.setVideoData(videoData);
        Util.saveVideoData(download, component.getPreferencesManager());
        File folder = new File(component.getMediaSettingsProvider().getDownloadRoot(), "1004");
        folder.mkdirs();
        try (InputStream manifest = new URL("https://localhost:" + AppHost.BACKEND_PORT + "/media/vod/1004/manifest.mpd").openStream()) {
            Files.copy(manifest, new File(folder, "manifest.mpd").toPath());
        }
        DownloadItemRecord record = new DownloadItemRecord();
        record.setContentId(1004);
        record.setState(DownloadState.COMPLETED);
        record.setLocalServerUrl("http://127.0.0.1:8889/1004/manifest.mpd");
        component.getDownloadQueue().addToTail(record);
        host.back();

        // Offline: no network, no backend. The home page's download item plays it.
        host.backend.stop();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(component.getDownloadController().play(1004));
        PlayerContainerActivity player = awaitPlaying(host);
        assertTrue(shown(player) instanceof PlayerVODPhoneFragment);
        assertEquals("Penguin Parade", ((Toolbar) player.findViewById(R.id.toolbar_player_menu)).getTitle().toString());
        play(Duration.ofSeconds(40));
        host.settle();

        // Back ends offline playback without a post-play screen; the download keeps the bookmark,
        // and its first play shortened the licence to the hours the rights allow after it.
        host.back();
        assertFalse(host.top() instanceof PlayerContainerActivity);
        VideoContainer played = Util.getStoredVideoData("1004", component.getPreferencesManager());
        assertTrue("bookmark " + played.getBookmark(), played.getBookmark() >= 40);
        assertTrue(played.getBoolPlay());
        assertTrue(played.getLicenseEndTime() <= System.currentTimeMillis() + Duration.ofHours(48).toMillis());
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void anAdvertisedTitlePausedByTheViewerReportsThePause() throws Exception {
        PlayerContainerActivity player = watch(host, detail(host, 1005, "MOVIE"));
        play(Duration.ofSeconds(10));
        player.findViewById(R.id.imageView_play_stop).performClick();
        host.settle();
        assertTrue(ShadowLog.getLogsForTag("Tealium").stream().anyMatch(item -> item.msg.contains("\"video_pause\"")));
    }
}
