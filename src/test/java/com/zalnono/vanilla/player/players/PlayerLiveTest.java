package com.zalnono.vanilla.player.players;

import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.app;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.awaitDialog;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.channels;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.isOnAirTitle;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.layOut;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.visible;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.watchFromOnNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.objects.Channel;
import com.google.gson.JsonObject;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.ui.buy.BuyOptionDialogFragment;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.on_now.LiveTvSteps;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;
import com.zalnono.vanilla.utils.PlayerUtil;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Live playback in the player the On now screen opens, with the native player's stand-in playing
 * the backend stand-in's live manifest: zapping through the channel strip, and the rights and
 * parental checks a zap makes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLiveTest {

    private static final int MZANSI_ONE = 0;
    private static final int KIDZ_ZONE = 1;
    private static final int SPORT_MAX = 2;
    private static final int CINEMA_PLUS = 3;
    private static final long KIDS_PROFILE = 70012;

    private AppHost host;
    private LiveChannelBO liveChannelBO;
    private MediaManager mediaManager;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
        liveChannelBO = app().getAvsComponent().getLiveChannelBo();
        mediaManager = app().getAvsComponent().getMediaManager();
        LiveTvSteps.signIn("27820000001", "secret1");
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private void awaitPlaying(Activity player, int channelIndex) {
        int channelId = channels().get(channelIndex).get("id").getAsInt();
        AppHost.await(() -> mediaManager.isPlaying() && liveChannelBO.getCurrentChannel().getChannelId() == channelId
                && !visible(player.getWindow().getDecorView(), R.id.layout_initialization), "channel " + channelId + " playing");
    }

    /** The programme and channel the player's bar shows. */
    private static void assertBar(Activity player, int channelIndex, long since) {
        JsonObject channel = channels().get(channelIndex);
        Toolbar bar = player.findViewById(R.id.toolbar_player_menu);
        assertTrue(bar.getTitle().toString(), isOnAirTitle(channel, since, bar.getTitle().toString()));
        assertEquals(channel.get("name").getAsString(), bar.getSubtitle().toString());
    }

    /** The channel strip the Options item shows over the picture, one logo a channel. */
    private static RecyclerView openChannelStrip(Activity player) {
        shadowOf(player).clickMenuItem(R.id.options);
        RecyclerView strip = player.findViewById(R.id.recView_channels);
        AppHost.await(() -> visible(player.getWindow().getDecorView(), R.id.layout_option_channels) && strip.getAdapter() != null
                && strip.getAdapter().getItemCount() == channels().size(), "the channel strip");
        layOut(strip);
        return strip;
    }

    @Test
    public void aFreeChannelPlaysAndTheUserZapsThroughTheChannelStrip() {
        long since = System.currentTimeMillis() / 1000;
        Activity player = watchFromOnNow(host, MZANSI_ONE);
        assertTrue(player instanceof PlayerContainerActivity);
        awaitPlaying(player, MZANSI_ONE);
        assertBar(player, MZANSI_ONE, since);

        RecyclerView strip = openChannelStrip(player);

        // Another free channel: its rights are checked, the stream stops and the new one plays.
        strip.getChildAt(KIDZ_ZONE).performClick();
        awaitPlaying(player, KIDZ_ZONE);
        assertBar(player, KIDZ_ZONE, since);

        // A channel without rights offers its subscription and keeps playing the current one.
        strip.getChildAt(SPORT_MAX).performClick();
        awaitDialog((PlayerContainerActivity) player, "dialog", BuyOptionDialogFragment.class);
        assertBar(player, KIDZ_ZONE, since);
        assertTrue(mediaManager.isPlaying());

        // Close ends playback and goes back to the list.
        shadowOf(player).clickMenuItem(R.id.close);
        assertTrue(host.settle() instanceof NavigationDrawerActivity);
        assertFalse(mediaManager.isPlaying());
    }

    @Test
    public void aChannelWithNothingOnAirClosesThePlayer() {
        // the channel as yesterday's guide gave it: none of its programmes airs now
        List<Channel> aired = LiveTvSteps.channelsAiringAt(System.currentTimeMillis() / 1000 - 86400);

        host.open(new Intent(app(), PlayerContainerActivity.class).putExtra(PlayerUtil.PLAYER_LIVE, true)
                .putExtra(PlayerUtil.PLAYER_CHANNEL, aired.get(MZANSI_ONE)));
        assertEquals("Current program is absent", ShadowToast.getTextOfLatestToast());
        assertFalse(host.top() instanceof PlayerContainerActivity);
    }

    @Test
    public void theParentalPinLetsAChildProfileZapButNotPastTheRights() {
        LiveTvSteps.chooseChildProfile(KIDS_PROFILE);
        Activity player = watchFromOnNow(host, KIDZ_ZONE);
        awaitPlaying(player, KIDZ_ZONE);

        RecyclerView strip = openChannelStrip(player);
        strip.getChildAt(CINEMA_PLUS).performClick();
        ParentalControlDialogFragment pin = awaitDialog((PlayerContainerActivity) player, "dialog", ParentalControlDialogFragment.class);
        ((EditText) pin.getView().findViewById(R.id.pin_fake)).setText("1234");
        pin.getView().findViewById(R.id.submit_button).performClick();

        // The PIN switches the player over, but the stream is refused without a subscription.
        AppHost.await(() -> "The CDN response is empty!".equals(ShadowToast.getTextOfLatestToast()), "the refused stream");
        assertFalse(mediaManager.isPlaying());
    }
}
