package com.zalnono.vanilla.player;

import static com.zalnono.vanilla.player.VodPlaybackTest.detail;
import static com.zalnono.vanilla.player.VodPlaybackTest.play;
import static com.zalnono.vanilla.player.VodPlaybackTest.position;
import static com.zalnono.vanilla.player.VodPlaybackTest.shown;
import static com.zalnono.vanilla.player.VodPlaybackTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.media.MediaRouter;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.player.container.PostCastActivity;
import com.zalnono.vanilla.player.post_screens.PostEpisodeFragment;
import com.zalnono.vanilla.player.post_screens.PostVODFragment;
import com.zalnono.vanilla.ui.chromecast.ExpandedControlsActivity;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import device.stub.cast.ShadowCastContext;
import device.stub.cast.ShadowCastSession;
import device.stub.cast.ShadowRemoteMediaClient;

/**
 * Chromecast: with a cast device beside the device (device.stub.castDevice), a title playing on
 * the device moves to the cast device the viewer picks, through the app's own cast code, and the
 * expanded controls, stop and the post-cast screen follow; without Google Play services there is
 * no cast button and playback stays on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ChromecastTest {

    private static final String CAST_DEVICE = "Living Room TV";

    private AppHost host;

    @After
    public void stopHost() {
        host.stop();
        System.clearProperty(ShadowCastContext.DEVICE_SETTING);
    }

    @Test
    public void anEpisodeMovesToTheCastDevicePickedAndItsStopEndsOnThePostCastScreen() throws Exception {
        System.setProperty(ShadowCastContext.DEVICE_SETTING, CAST_DEVICE);
        host = VodPlaybackTest.startSignedIn();
        VanillaApplication app = (VanillaApplication) RuntimeEnvironment.getApplication();
        PreferencesManager preferences = app.getAppComponent().getPreferencesManager();
        PlayerContainerActivity player = watch(host, detail(host, 2011, "EPISODE"));
        play(Duration.ofSeconds(20));
        host.settle();
        int playedOnTheDevice = position(player);

        // The player's route button shows the cast device; the viewer picks it in the route dialog.
        MenuItem route = ((Toolbar) player.findViewById(R.id.toolbar_player_menu)).getMenu().findItem(R.id.media_route_menu_item);
        assertTrue(route.isVisible());
        route.getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = ShadowDialog.getLatestDialog().findViewById(androidx.mediarouter.R.id.mr_chooser_list);
        assertEquals(CAST_DEVICE, ((MediaRouter.RouteInfo) devices.getItemAtPosition(0)).getName());
        devices.performItemClick(null, 0, 0);
        // The local player stops and its screen finishes; Android ends a finished screen only once
        // the one below is shown, and until then the app opens its expanded controls from it when
        // the cast device has the episode.
        AppHost.await(() -> shadowOf(player).peekNextStartedActivity() != null, "the expanded controls");
        assertTrue(player.isFinishing());
        Activity controls = host.settle();

        // The session runs the receiver application the feature toggles name; the app loaded the
        // episode on the cast device from where it played.
        assertTrue(host.describe(), controls instanceof ExpandedControlsActivity);
        CastSession session = CastContext.getSharedInstance(app).getSessionManager().getCurrentCastSession();
        assertEquals(app.getAppComponent().getFeatureTogglesUseCase().getChromecastApplicationId(),
                ((ShadowCastSession) Shadow.extract(session)).getReceiverApplicationId());
        ShadowRemoteMediaClient castDevice = Shadow.extract(session.getRemoteMediaClient());
        assertEquals("Township Kitchen", castDevice.getMedia().getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(1500_000, castDevice.getMedia().getStreamDuration());
        assertTrue("cast from " + castDevice.getStartPosition(), castDevice.getStartPosition() >= playedOnTheDevice * 1000L);
        assertEquals("Casting to " + CAST_DEVICE,
                ((TextView) controls.findViewById(com.google.android.gms.cast.framework.R.id.status_text)).getText().toString());

        // Each second on the cast device keeps the bookmark.
        play(Duration.ofMinutes(5));
        assertEquals(castDevice.getPosition() / 1000, preferences.getCastStopBookmark(), 1);

        // The viewer stops the episode as its last second plays: the cast device stops, the
        // controls close and the next episode is offered.
        play(Duration.ofMillis(castDevice.getMedia().getStreamDuration() - castDevice.getPosition() - 500));
        controls.findViewById(com.google.android.gms.cast.framework.R.id.button_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(castDevice.getMedia());
        Activity postCast = host.settle();
        assertTrue(postCast instanceof PostCastActivity);
        assertTrue(shown(postCast) instanceof PostEpisodeFragment);
        assertTrue(((TextView) postCast.findViewById(R.id.desc_episode_next)).getText().toString()
                .endsWith(" - The fire is lit and the wind is up."));

        // The viewer declines it.
        postCast.findViewById(R.id.cancel).performClick();
        host.settle();
        assertTrue(postCast.isDestroyed());

        // Stopping the cast ends the session (the route dialog's Stop casting): the stop call the
        // cast left pending is sent.
        assertFalse(preferences.getCastStopContentParams().isEmpty());
        MediaRouter.getInstance(app).unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        AppHost.await(() -> preferences.getCastStopContentParams().isEmpty(), "the stop call");
    }

    @Test
    public void withoutPlayServicesPlaybackStaysOnTheDeviceAndNoCastButtonShows() throws Exception {
        System.clearProperty(ShadowCastContext.DEVICE_SETTING);
        host = VodPlaybackTest.startSignedIn();
        assertNotEquals(ConnectionResult.SUCCESS,
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication()));

        PlayerContainerActivity player = watch(host, detail(host, 1001, "MOVIE"));

        // The player's menu sets up the route button; with no Play services there is no route to
        // show it for.
        Toolbar menu = player.findViewById(R.id.toolbar_player_menu);
        assertFalse(menu.getMenu().findItem(R.id.media_route_menu_item).isVisible());
        // The framework cannot start here; where it can, it builds its options with the provider
        // the manifest names: the expanded controls and the notification open the app's screen.
        android.app.Application app = RuntimeEnvironment.getApplication();
        String provider = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        CastOptions options = ((OptionsProvider) Class.forName(provider).getConstructor().newInstance()).getCastOptions(app);
        assertEquals(ExpandedControlsActivity.class.getName(),
                options.getCastMediaOptions().getExpandedControllerActivityClassName());
        assertEquals(ExpandedControlsActivity.class.getName(),
                options.getCastMediaOptions().getNotificationOptions().getTargetActivityClassName());

        // Not cast: stopping ends on the device's own post-play screen, not the cast controls.
        host.back();
        assertTrue(host.top() instanceof PlayerContainerActivity);
        assertTrue(shown(host.top()) instanceof PostVODFragment);
    }
}
