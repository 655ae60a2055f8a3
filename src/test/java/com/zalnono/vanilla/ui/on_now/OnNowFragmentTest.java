package com.zalnono.vanilla.ui.on_now;

import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.awaitDialog;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.channels;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.isOnAirTitle;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.openFromDrawer;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.row;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.rowsWith;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.text;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.player.players.PlayerLIVEPhoneFragment;
import com.zalnono.vanilla.ui.buy.BuyOptionDialogFragment;
import com.zalnono.vanilla.ui.composer.page.PageListFragment;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Live TV "On now", opened from the drawer's Live Channels item, against the backend stand-in:
 * the channels with what is on air, sign-in for guests, watch, buy, catch-up and the parental PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class OnNowFragmentTest {

    private static final int MZANSI_ONE = 0;
    private static final int SPORT_MAX = 2;
    private static final int CINEMA_PLUS = 3;
    private static final long KIDS_PROFILE = 70012;

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private List<View> openOnNow() {
        long since = System.currentTimeMillis() / 1000;
        NavigationDrawerActivity activity = openFromDrawer(host, "Live Channels");
        assertTrue(shown(activity) instanceof OnNowFragment);
        RecyclerView programmes = activity.findViewById(R.id.recyclerView_programs);
        List<JsonObject> channels = channels();
        AppHost.await(() -> rowsWith(programmes, R.id.play_on_now).size() == channels.size(), "the channels on air");
        List<View> rows = rowsWith(programmes, R.id.play_on_now);
        for (int i = 0; i < rows.size(); i++) {
            String title = text(rows.get(i), R.id.textView_program_name);
            assertTrue(title, isOnAirTitle(channels.get(i), since, title));
        }
        return rows;
    }

    private static Fragment shown(NavigationDrawerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The activity the screen asked for, taken from the host before it starts it. */
    private static Intent takeStarted(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started != null ? started.intent : shadowOf(activity).getNextStartedActivity();
        shadowOf(activity.getApplication()).getNextStartedActivity();
        return intent;
    }

    @Test
    public void aGuestSeesWhatIsOnAirIsAskedToSignInAndCanGoToCatchUp() {
        List<View> rows = openOnNow();
        NavigationDrawerActivity activity = (NavigationDrawerActivity) host.top();
        assertTrue(AppHost.visibleTexts(activity.getWindow().getDecorView()).contains("Live Channels (4)"));
        for (View row : rows) {
            assertEquals("Sign In", text(row, R.id.play_on_now));
        }

        rows.get(MZANSI_ONE).findViewById(R.id.play_on_now).performClick();
        Intent login = takeStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The menu has a catch-up page, so the list ends with the button to it.
        RecyclerView programmes = activity.findViewById(R.id.recyclerView_programs);
        row(programmes, R.id.button, "View catch-up").performClick();
        host.settle();
        assertTrue(shown(activity) instanceof PageListFragment);
        assertEquals("Catch Up", shown(activity).getArguments().getString("title"));
    }

    @Test
    public void aSignedInUserIsOfferedTheWebPurchaseForAPaidChannelAndWatchesAFreeOne() {
        LiveTvSteps.signIn("27820000001", "secret1");
        List<View> rows = openOnNow();
        NavigationDrawerActivity activity = (NavigationDrawerActivity) host.top();
        assertEquals("Watch", text(rows.get(SPORT_MAX), R.id.play_on_now));

        // No rights to the paid channel: its subscription, bought on the web.
        rows.get(SPORT_MAX).findViewById(R.id.play_on_now).performClick();
        BuyOptionDialogFragment buy = awaitDialog(activity, "dialog", BuyOptionDialogFragment.class);
        RecyclerView options = buy.getView().findViewById(R.id.buy_option_recycler_view);
        AppHost.await(() -> row(options, R.id.purchase_option_label, "Sport Max monthly") != null, "the subscription offer");
        assertFalse(buy.getView().findViewById(R.id.buy_option_confirm_button).isEnabled());
        row(options, R.id.purchase_option_label, "Sport Max monthly").performClick();
        buy.getView().findViewById(R.id.buy_option_confirm_button).performClick();
        Intent purchase = takeStarted(activity);
        assertEquals(WebPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        String url = purchase.getStringExtra("url");
        assertTrue(url, url.startsWith("https://localhost:8080/payment/?itemId=5103&"));
        assertTrue(url, url.contains("&itemType=SVOD&"));

        // A free channel plays.
        rows.get(MZANSI_ONE).findViewById(R.id.play_on_now).performClick();
        Activity player = host.settle();
        assertTrue(player instanceof PlayerContainerActivity);
        Fragment live = ((PlayerContainerActivity) player).getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(live instanceof PlayerLIVEPhoneFragment);
        assertEquals(text(rows.get(MZANSI_ONE), R.id.textView_program_name), text(player.findViewById(R.id.layout_initialization), R.id.tv_channel_title));
    }

    @Test
    public void aChildProfileWatchesAnAdultChannelOnlyWithTheParentalPin() {
        LiveTvSteps.signIn("27820000001", "secret1");
        LiveTvSteps.chooseChildProfile(KIDS_PROFILE);
        List<View> rows = openOnNow();
        NavigationDrawerActivity activity = (NavigationDrawerActivity) host.top();

        // Every programme on this channel is above the Kids profile's level.
        rows.get(CINEMA_PLUS).findViewById(R.id.play_on_now).performClick();
        ParentalControlDialogFragment pin = awaitDialog(activity, "dialog", ParentalControlDialogFragment.class);
        View dialog = pin.getView();
        assertFalse(dialog.findViewById(R.id.submit_button).isEnabled());

        ((EditText) dialog.findViewById(R.id.pin_fake)).setText("0000");
        dialog.findViewById(R.id.submit_button).performClick();
        AppHost.await(() -> visible(dialog, R.id.error_section), "the wrong-PIN message");
        assertFalse(visible(dialog, R.id.pin_code_container));

        dialog.findViewById(R.id.cancel_error).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.pin_fake)).setText("1234");
        dialog.findViewById(R.id.submit_button).performClick();
        // With the PIN the rights check gets past the parental level and finds no subscription.
        awaitDialog(activity, "dialog", BuyOptionDialogFragment.class);
        assertTrue(host.top() instanceof NavigationDrawerActivity);
    }
}
