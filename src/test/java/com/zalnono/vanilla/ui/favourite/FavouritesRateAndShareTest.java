package com.zalnono.vanilla.ui.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.Taps;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.mycontent.favourites.MyFavouritesFragment;
import com.zalnono.vanilla.ui.rate.RateActivity;
import com.zalnono.vanilla.ui.share.ShareActivity;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Favourite folders, rating and sharing as a signed-in user reaches them: from a title's detail
 * and from My Library in the drawer, with the real presenters against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesRateAndShareTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
        Taps.signIn();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private Activity open(Activity from, String title) {
        Taps.tapRow(from, title);
        return host.settle();
    }

    private Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return host.settle();
    }

    /** The message of the last self-closing dialog. */
    private static String lastMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    private static int imageOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void titlesGoIntoFoldersFromTheDetailAndShowInMyFavourites() {
        Activity home = host.launch();

        Activity detail = open(home, "Kalahari Run");
        assertEquals(R.drawable.ic_star_gray_24dp, imageOf(detail, R.id.favourite_image));
        Activity folders = tap(detail, R.id.favourite_button);
        assertEquals(FavouriteActivity.class, folders.getClass());
        // no folder yet: a new one, which takes no empty name
        tap(folders, R.id.create_folder);
        Button create = folders.findViewById(R.id.positive_button);
        assertFalse(create.isEnabled());
        ((EditText) folders.findViewById(R.id.dialog_edit)).setText("Weekend");
        assertTrue(create.isEnabled());
        assertEquals(detail, tap(folders, R.id.positive_button));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.favourite_added), lastMessage());
        assertEquals(R.drawable.ic_star_green_24dp, imageOf(detail, R.id.favourite_image));
        host.back();

        // the next title goes into the folder there is
        Activity second = open(home, "The Quiet Signal");
        Taps.tapRow(tap(second, R.id.favourite_button), "Weekend");
        assertEquals(second, host.settle());
        host.back();

        Taps.tapMenu(home, "My Library", "My Favourites");
        host.settle();
        NavigationDrawerActivity library = (NavigationDrawerActivity) home;
        assertTrue(library.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MyFavouritesFragment);
        assertEquals("My Favourites (2)", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        List<String> shown = AppHost.visibleTexts(home.findViewById(R.id.myfavourites_recyclerview));
        assertEquals(List.of("Weekend", "Kalahari Run", "The Quiet Signal"), shown);

        // a folder that holds the title takes it out again
        Activity again = open(home, "Kalahari Run");
        Taps.tapRow(tap(again, R.id.favourite_button), "Weekend");
        assertEquals(again, host.settle());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.favourite_removed), lastMessage());
        assertEquals(R.drawable.ic_star_gray_24dp, imageOf(again, R.id.favourite_image));
    }

    @Test
    public void aTitleIsRatedOnceForEachNewValueAndSharedOnward() {
        Activity home = host.launch();
        Activity detail = open(home, "Kalahari Run");
        assertEquals(R.drawable.ic_rating_star_grey, imageOf(detail, R.id.rate_image));

        Activity rate = tap(detail, R.id.rate_image);
        assertEquals(RateActivity.class, rate.getClass());
        Button send = rate.findViewById(R.id.rate_button);
        assertFalse(send.isEnabled());
        rate.findViewById(R.id.vote_star_four).performClick();
        assertTrue(send.isEnabled());
        assertEquals(detail, tap(rate, R.id.rate_button));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.vote_registered), lastMessage());
        assertEquals(R.drawable.ic_rating_star_red_48dp, imageOf(detail, R.id.rate_image));

        // the stored rating comes back; picking it again sends nothing, another value does
        Activity rateAgain = tap(detail, R.id.rate_image);
        assertEquals(R.drawable.ic_rating_star_red_48dp, imageOf(rateAgain, R.id.vote_star_four));
        assertEquals(R.drawable.ic_rating_star_grey, imageOf(rateAgain, R.id.vote_star_five));
        Button sendAgain = rateAgain.findViewById(R.id.rate_button);
        rateAgain.findViewById(R.id.vote_star_two).performClick();
        rateAgain.findViewById(R.id.vote_star_four).performClick();
        assertFalse(sendAgain.isEnabled());
        assertEquals(detail, tap(rateAgain, R.id.cancel_rate_button));

        // sharing hands the title and its link on to the apps that share
        Activity share = tap(detail, R.id.shareButton);
        assertEquals(ShareActivity.class, share.getClass());
        assertEquals("Share Kalahari Run", ((TextView) share.findViewById(R.id.share_title)).getText().toString());
        share.findViewById(R.id.share_with_twitter).performClick();
        ShadowApplication application = shadowOf((Application) RuntimeEnvironment.getApplication());
        AppHost.await(() -> application.peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(application.peekNextStartedActivity().getAction()), "the share chooser");
        // the system shows its chooser; the host does not start it
        shadowOf(share).getNextStartedActivityForResult();
        Intent sent = application.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("I am watching Kalahari Run ") && text.endsWith("/#!/detail/1003"));
        assertEquals(detail, host.settle());
    }
}
