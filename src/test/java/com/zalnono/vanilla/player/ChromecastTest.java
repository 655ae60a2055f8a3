package com.zalnono.vanilla.player;

import static com.zalnono.vanilla.player.VodPlaybackTest.detail;
import static com.zalnono.vanilla.player.VodPlaybackTest.shown;
import static com.zalnono.vanilla.player.VodPlaybackTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.player.container.PostCastActivity;
import com.zalnono.vanilla.player.post_screens.PostEpisodeFragment;
import com.zalnono.vanilla.player.post_screens.PostVODFragment;
import com.zalnono.vanilla.ui.chromecast.ExpandedControlsActivity;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chromecast on a device without Google Play services, where the served Cast framework cannot
 * start: the app keeps playback on the device and shows no cast button, the options provider the
 * manifest names is ready for the framework, and the screen shown after casting offers what the
 * media use case holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ChromecastTest {

    private AppHost host;

    @Before
    public void start() throws Exception {
        host = VodPlaybackTest.startSignedIn();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void withoutPlayServicesPlaybackStaysOnTheDeviceAndNoCastButtonShows() throws Exception {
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

    @Test
    public void afterCastingTheNextEpisodeIsOfferedOrTheTitleRated() throws Exception {
        // An episode prepared for playback (here on the device), then the screen that the
        // expanded controls open when a cast has played to the end.
        watch(host, detail(host, 2011, "EPISODE"));
        Activity postCast = host.open(new Intent(host.top(), PostCastActivity.class));
        assertTrue(shown(postCast) instanceof PostEpisodeFragment);
        assertTrue(((TextView) postCast.findViewById(R.id.desc_episode_next)).getText().toString()
                .endsWith(" - The fire is lit and the wind is up."));
        postCast.findViewById(R.id.cancel).performClick();
        host.settle();
        assertTrue(postCast.isDestroyed());

        // A film has no next episode: its rating screen.
        watch(host, detail(host, 1004, "MOVIE"));
        Activity rate = host.open(new Intent(host.top(), PostCastActivity.class));
        assertTrue(shown(rate) instanceof PostVODFragment);
        rate.findViewById(R.id.close_image_view).performClick();
        host.settle();
        assertTrue(rate.isDestroyed());
        assertTrue(host.top() instanceof PlayerContainerActivity || host.top() instanceof ContentDetailActivity);
    }
}
