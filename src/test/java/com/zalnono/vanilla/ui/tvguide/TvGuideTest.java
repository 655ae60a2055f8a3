package com.zalnono.vanilla.ui.tvguide;

import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.app;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.awaitDialog;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.channels;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.isOnAirTitle;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.onAir;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.tapDrawerItem;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.text;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.stub.StandInState;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.ui.adapters.TVGuideChannelsAdapter;
import com.zalnono.vanilla.ui.adapters.TVGuideProgramsAdapter;
import com.zalnono.vanilla.ui.dialog_fragment.ProgramDetailDialogFragment;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.on_now.LiveTvSteps;
import com.zalnono.vanilla.utils.TimeUtils;
import com.zalnono.vanilla.views.epg.EPG;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The TV guide from the drawer's TV Guide item, against the backend stand-in: the day's grid on
 * phones (EPGFragment) and tablets (TVGuideFragment), a programme's detail with watch and, for
 * later programmes, reminders registered with the device's push token.
 */
@RunWith(RobolectricTestRunner.class)
public class TvGuideTest {

    private static final String TAG = EPGFragment.DIALOG_FRAGMENT_TAG;
    private static final String PUSH_TOKEN = "push-token-of-this-device";

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** Lets the grid finish scrolling to where it opens. */
    private static void settleGrid(EPG epg) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        epg.computeScroll();
    }

    /**
     * A tap on the grid where the programme airing at that time on that channel row is drawn: the
     * guide opens today at the current time in the middle, other days at their start.
     */
    private static void tapGrid(EPG epg, int row, long timeMillis, int offsetDays) {
        // A moment after the last tap, so that this one is not taken for its second half.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float dp = epg.getResources().getDisplayMetrics().density;
        int channelWidth = Math.round(120 * dp);
        int hourWidth = Math.round(240 * dp);
        long dayStart = TimeUtils.getStartOfDayInMillis(offsetDays);
        int eventsWidth = epg.getWidth() - channelWidth;
        int scroll = 0;
        if (offsetDays == 0) {
            long max = (TimeUtils.getEndOfDayInMillis(0) - dayStart) * hourWidth / 3600000 - eventsWidth;
            scroll = (int) Math.max(0, Math.min((System.currentTimeMillis() - dayStart) * hourWidth / 3600000 - eventsWidth / 2, max));
        }
        float x = channelWidth + (timeMillis - dayStart) * hourWidth / 3600000f - scroll;
        float y = Math.round(32 * dp) + row * Math.round(64 * dp) + 32 * dp;
        long now = SystemClock.uptimeMillis();
        epg.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        epg.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View openProgramme(NavigationDrawerActivity activity, EPG epg, int row, long timeMillis, int offsetDays) {
        tapGrid(epg, row, timeMillis, offsetDays);
        ProgramDetailDialogFragment detail = awaitDialog(activity, TAG, ProgramDetailDialogFragment.class);
        View view = detail.getDialog().findViewById(R.id.textView_prog_detail_program_name).getRootView();
        AppHost.await(() -> !visible(view, R.id.layout_prog_detail_checking_rights), "the rights check");
        return view;
    }

    private static void closeProgramme(NavigationDrawerActivity activity) {
        ProgramDetailDialogFragment detail = (ProgramDetailDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        ((AlertDialog) detail.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> activity.getSupportFragmentManager().findFragmentByTag(TAG) == null, "the detail closed");
    }

    private static void showDay(Activity activity, EPG epg, int offsetDays) {
        LinearLayout days = activity.findViewById(R.id.layout_tvGuide_days);
        days.getChildAt(offsetDays).performClick();
        AppHost.await(() -> !visible(activity.getWindow().getDecorView(), R.id.layout_tvGuide_wait), "the day's guide");
        settleGrid(epg);
    }

    @Test
    public void aProgrammeOfTheGuideIsWatchedNowOrRemindedOfLater() {
        // A device that has had its push token from Firebase since an earlier start.
        app().getAppComponent().getPreferencesManager().saveCurrentFirebaseToken(PUSH_TOKEN);
        NavigationDrawerActivity activity = (NavigationDrawerActivity) host.launch();
        tapDrawerItem(host, activity, "TV Guide");
        Fragment guide = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(guide instanceof EPGFragment);
        EPG epg = activity.findViewById(R.id.epg);
        AppHost.await(() -> !visible(activity.getWindow().getDecorView(), R.id.layout_tvGuide_wait), "today's guide");
        settleGrid(epg);
        long since = System.currentTimeMillis() / 1000;

        // A guest is asked to sign in, and sets no reminders.
        View detail = openProgramme(activity, epg, 0, System.currentTimeMillis(), 0);
        String onAirNow = text(detail, R.id.textView_prog_detail_program_name);
        assertTrue(onAirNow, isOnAirTitle(channels().get(0), since, onAirNow));
        assertEquals("Sign In", text(detail, R.id.btn_action));
        assertFalse(visible(detail, R.id.btn_reminder));
        closeProgramme(activity);

        LiveTvSteps.signIn("27820000001", "secret1");

        // Tomorrow's first programmes: no watching yet, a reminder each, kept by the server.
        showDay(activity, epg, 1);
        long tomorrowEarly = TimeUtils.getStartOfDayInMillis(1) + 10 * 60000;
        detail = openProgramme(activity, epg, 0, tomorrowEarly, 1);
        assertEquals(onAir(channels().get(0), tomorrowEarly / 1000).get("title").getAsString(), text(detail, R.id.textView_prog_detail_program_name));
        assertFalse(visible(detail, R.id.btn_action));
        View first = detail;
        AppHost.await(() -> "Set reminder".equals(text(first, R.id.btn_reminder)), "the reminder button");
        detail.findViewById(R.id.btn_reminder).performClick();
        AppHost.await(() -> "Reminder set".equals(text(first, R.id.btn_reminder)), "the reminder set");
        assertTrue(visible(detail, R.id.popup_reminder_set));
        closeProgramme(activity);

        detail = openProgramme(activity, epg, 1, tomorrowEarly, 1);
        View second = detail;
        AppHost.await(() -> "Set reminder".equals(text(second, R.id.btn_reminder)), "the second reminder button");
        detail.findViewById(R.id.btn_reminder).performClick();
        AppHost.await(() -> "Reminder set".equals(text(second, R.id.btn_reminder)), "the second reminder set");
        closeProgramme(activity);

        detail = openProgramme(activity, epg, 0, tomorrowEarly, 1);
        View again = detail;
        AppHost.await(() -> "Reminder set".equals(text(again, R.id.btn_reminder)), "the first reminder still set");
        closeProgramme(activity);

        // What is on now is watched from its detail.
        showDay(activity, epg, 0);
        detail = openProgramme(activity, epg, 0, System.currentTimeMillis(), 0);
        View now = detail;
        AppHost.await(() -> "Watch".equals(text(now, R.id.btn_action)) && visible(now, R.id.btn_action), "the watch button");
        detail.findViewById(R.id.btn_action).performClick();
        Activity player = host.settle();
        assertTrue(player instanceof PlayerContainerActivity);
    }

    @Test
    public void aProgrammeOnAirIsSharedWithItsChannelsLink() {
        NavigationDrawerActivity activity = LiveTvSteps.openFromDrawer(host, "TV Guide");
        EPG epg = activity.findViewById(R.id.epg);
        AppHost.await(() -> !visible(activity.getWindow().getDecorView(), R.id.layout_tvGuide_wait), "today's guide");
        settleGrid(epg);
        View detail = openProgramme(activity, epg, 0, System.currentTimeMillis(), 0);

        detail.findViewById(R.id.imageView_prog_detail_share_twitter).performClick();
        ShadowApplication application = shadowOf((Application) RuntimeEnvironment.getApplication());
        AppHost.await(() -> application.peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(application.peekNextStartedActivity().getAction()), "the share chooser");
        String text = application.getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("/#!/livetv/" + channels().get(0).get("id").getAsInt()));
    }

    @Test
    public void aDayWithAnEmptyGuideShowsNoProgrammes() {
        NavigationDrawerActivity activity = (NavigationDrawerActivity) host.launch();
        tapDrawerItem(host, activity, "TV Guide");
        EPG epg = activity.findViewById(R.id.epg);
        AppHost.await(() -> !visible(activity.getWindow().getDecorView(), R.id.layout_tvGuide_wait), "today's guide");
        host.settle();

        // Tomorrow has no channels: the wait ends and today's programmes are gone.
        StandInState.clearChannels(host.backend);
        showDay(activity, epg, 1);
        tapGrid(epg, 0, TimeUtils.getStartOfDayInMillis(1) + 10 * 60000, 1);
        host.settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void theTabletGuideShowsEachChannelsDay() {
        NavigationDrawerActivity activity = LiveTvSteps.openFromDrawer(host, "TV Guide");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof TVGuideFragment);
        RecyclerView channelsView = activity.findViewById(R.id.recyclerView_tvGuide_channels);
        RecyclerView programmesView = activity.findViewById(R.id.recyclerView_tvGuide_programs);
        TVGuideChannelsAdapter channelsAdapter = (TVGuideChannelsAdapter) channelsView.getAdapter();
        TVGuideProgramsAdapter programmesAdapter = (TVGuideProgramsAdapter) programmesView.getAdapter();
        AppHost.await(() -> programmesAdapter.getItemCount() == channels().size(), "the day's programmes");

        for (int i = 0; i < channels().size(); i++) {
            assertEquals(channels().get(i).get("name").getAsString(), channelsAdapter.getDataPaired().get(i).first.getChannelName());
            assertEquals(channels().get(i).get("id").getAsInt(), (int) programmesAdapter.getData().get(i).getChannelId());
            // The whole day, from the programme running at midnight to the one running at its end.
            assertEquals(channels().get(i).getAsJsonArray("day").size(), programmesAdapter.getData().get(i).getProgramList().size());
        }

        // Leaving the guide gives the tablet back its landscape, not a free rotation.
        tapDrawerItem(host, activity, "Live Channels");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }
}
