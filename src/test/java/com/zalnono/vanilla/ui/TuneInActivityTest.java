package com.zalnono.vanilla.ui;

import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.app;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.player.players.PlayerLIVEPhoneFragment;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity;
import com.zalnono.vanilla.ui.on_now.LiveTvSteps;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;
import com.zalnono.vanilla.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Tune in: the screen that looks up a channel's stream (besc GetCDN) and opens the live player,
 * the parental PIN or the device registration. Nothing in the app starts it, so the test starts
 * it as Android would for a caller, with a channel the SDK's guide calls return.
 */
@RunWith(RobolectricTestRunner.class)
public class TuneInActivityTest {

    private static final int MZANSI_ONE = 0;
    private static final int SPORT_MAX = 2;

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** The channels with what is on air, as the SDK's channel list and EPG calls give them. */
    private static List<Channel> channelsOnAir() {
        return LiveTvSteps.channelsAiringAt(System.currentTimeMillis() / 1000);
    }

    private static Intent tuneIn(Channel channel) {
        return new Intent(RuntimeEnvironment.getApplication(), TuneInActivity.class)
                .putExtra(Constants.TUNE_IN_CHANNEL_KEY, channel);
    }

    @Test
    public void afterTheParentalPinTheChannelsStreamPlays() {
        LiveTvSteps.signIn("27820000001", "secret1");
        Channel channel = channelsOnAir().get(MZANSI_ONE);
        FragmentActivity tuneIn = (FragmentActivity) host.open(tuneIn(channel).putExtra(Constants.TUNE_IN_ERROR_KEY, "ACN_3160"));

        ParentalControlDialogFragment pin = awaitDialog(tuneIn, "dialog", ParentalControlDialogFragment.class);
        ((EditText) pin.getView().findViewById(R.id.pin_fake)).setText("1234");
        pin.getView().findViewById(R.id.submit_button).performClick();

        // GetCDN gives the stream, and the live player opens on the channel.
        AppHost.await(() -> host.settle() instanceof PlayerContainerActivity, "the player");
        PlayerContainerActivity player = (PlayerContainerActivity) host.top();
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof PlayerLIVEPhoneFragment);
        AppHost.await(() -> app().getAvsComponent().getMediaManager().isPlaying(), "the stream playing");
        assertEquals(channel.getChannelId(), app().getAvsComponent().getLiveChannelBo().getCurrentChannel().getChannelId());
    }

    @Test
    public void withoutAChannelRightsOrARegisteredDeviceNothingPlays() {
        List<Channel> channels = channelsOnAir();

        // No channel: nothing to tune in to.
        Activity empty = start(new Intent(RuntimeEnvironment.getApplication(), TuneInActivity.class));
        assertTrue(empty.isFinishing());

        // A guest and a paid channel: GetCDN refuses, the screen closes.
        Activity refused = start(tuneIn(channels.get(SPORT_MAX)));
        AppHost.await(refused::isFinishing, "the refused channel closing");
        assertNull(shadowOf(refused).peekNextStartedActivityForResult());

        // Signed in on a device the account does not have: registration first.
        LiveTvSteps.signIn("27820000002", "secret2", false);
        Activity tuneIn = start(tuneIn(channels.get(MZANSI_ONE)));
        AppHost.await(() -> shadowOf(tuneIn).peekNextStartedActivityForResult() != null, "the device registration");
        ShadowActivity.IntentForResult registration = shadowOf(tuneIn).getNextStartedActivityForResult();
        assertEquals(DeviceRegistrationActivity.class.getName(), registration.intent.getComponent().getClassName());
        assertEquals(17, registration.requestCode);
        // Registration given up: the screen closes.
        assertFalse(tuneIn.isFinishing());
        shadowOf(tuneIn).receiveResult(registration.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(tuneIn.isFinishing());
    }

    @Test
    public void anErrorTheScreenDoesNotHandleClosesIt() {
        Channel channel = channelsOnAir().get(SPORT_MAX);
        Activity tuneIn = start(tuneIn(channel).putExtra(Constants.TUNE_IN_ERROR_KEY, "ACN_3034"));
        assertTrue(tuneIn.isFinishing());
    }

    private final List<ActivityController<TuneInActivity>> started = new ArrayList<>();

    /** The screen alone, so that the host does not go on to start what it asks for. */
    private Activity start(Intent intent) {
        ActivityController<TuneInActivity> controller = Robolectric.buildActivity(TuneInActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void destroyStarted() {
        for (ActivityController<TuneInActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }
}
