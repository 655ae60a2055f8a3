package com.zalnono.vanilla.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.composer.page.PageListFragment;
import com.zalnono.vanilla.ui.download.EmptyDownloadFragment;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.mycontent.favourites.MyFavouritesFragment;
import com.zalnono.vanilla.ui.on_now.OnNowFragment;
import com.zalnono.vanilla.ui.settings.SettingsFragment;
import com.zalnono.vanilla.ui.support.faq.FaqFragment;
import com.zalnono.vanilla.ui.tvguide.EPGFragment;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen with the app's own component and presenter, against the backend stand-in: the
 * drawer shows the composer menu the presenter loads, its items open their screens, and the start
 * screen is the one the intent asks for, else home.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private NavigationDrawerActivity open(Intent intent) {
        return (NavigationDrawerActivity) host.open(intent);
    }

    private static DrawerMenuAdapter awaitMenu(NavigationDrawerActivity activity) {
        DrawerMenuAdapter adapter = (DrawerMenuAdapter) activity.drawerList.getAdapter();
        AppHost.await(() -> adapter.getMenuItem("Movies") != null, "the menu");
        return adapter;
    }

    private static Fragment shown(NavigationDrawerActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void drawerShowsTheServersMenuAndOpensHome() {
        NavigationDrawerActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class));
        DrawerMenuAdapter adapter = awaitMenu(activity);

        // the composer containers and their items, as the stand-in's pages.json lists them
        DrawerMenuItem movies = adapter.getMenuItem("Movies");
        assertEquals("/PAGE/movies", movies.getUri());
        assertEquals(2, movies.getChildren().size());
        assertEquals("Drama", movies.getChildren().get(0).getLabel());
        assertEquals("/PAGE/movies-drama", movies.getChildren().get(0).getUri());
        assertTrue(adapter.getMenuItem("About").isFreeText());
        // the app's own items follow; sign out only for a signed-in user
        assertNotNull(adapter.getMenuItem("My Library"));
        assertNotNull(adapter.getMenuItem("Settings"));
        assertNull(adapter.getMenuItem("Sign out"));

        // the first content item, home, opens and is selected
        Fragment home = shown(activity);
        assertTrue(home instanceof PageListFragment);
        assertEquals("Home", home.getArguments().getString("title"));
        assertTrue(home.getArguments().getBoolean("home page"));
        assertTrue(adapter.getMenuItem("Home").isSelected());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        NavigationDrawerActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class));
        awaitMenu(activity);

        tap(activity, "Live Channels");
        assertTrue(shown(activity) instanceof OnNowFragment);
        tap(activity, "TV Guide");
        assertTrue(shown(activity) instanceof EPGFragment);
        tap(activity, "My Library");
        tap(activity, "My Favourites");
        assertTrue(shown(activity) instanceof MyFavouritesFragment);
        tap(activity, "Support");
        tap(activity, "FAQ");
        assertTrue(shown(activity) instanceof FaqFragment);
        tap(activity, "Settings");
        assertTrue(shown(activity) instanceof SettingsFragment);
        assertTrue(((DrawerMenuAdapter) activity.drawerList.getAdapter()).getMenuItem("Settings").isSelected());
        // the item shown again only closes the drawer
        Fragment settings = shown(activity);
        tap(activity, "Settings");
        assertSame(settings, shown(activity));
        // the composer's free-text item: its page, the stand-in's About text, in the browser
        tap(activity, "About");
        Intent browser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().matches("http.*/GETSTATICTEXT/ABOUT"));

        // a guest's profiles are behind the sign-in
        tap(activity, "Profiles");
        assertTrue(host.settle() instanceof LoginActivity);
    }

    /** Opens the drawer, scrolls to the row with the label and taps it, as the user does. */
    private static void tap(NavigationDrawerActivity activity, String label) {
        activity.openMenu();
        RecyclerView rows = activity.drawerList;
        rows.scrollToPosition(0);
        for (int scroll = 0; scroll < 20; scroll++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (AppHost.visibleTexts(row).contains(label)) {
                    row.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            rows.scrollBy(0, rows.getHeight() / 2);
        }
        throw new AssertionError("No drawer row " + label);
    }

    @Test
    public void startExtrasChooseTheFirstScreen() {
        // a deep link's menu item under its parent, with a page on top of it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class)
                .putExtra("EXTRA_OPEN_PARENT_MENU_ITEM", "Movies")
                .putExtra("EXTRA_OPEN_MENU_ITEM", "Action")
                .putExtra("EXTRA_PAGE_URI", "/PAGE/offer")
                .putExtra("EXTRA_PAGE_TITLE", "Offer");
        NavigationDrawerActivity activity = open(intent);
        DrawerMenuAdapter adapter = awaitMenu(activity);

        Fragment page = shown(activity);
        assertEquals("Offer", page.getArguments().getString("title"));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(adapter.getMenuItem("Action").isSelected());

        activity.onBackPressed();
        assertEquals("Action", shown(activity).getArguments().getString("title"));

        // started offline: My Downloads, and nothing downloaded yet
        NavigationDrawerActivity offline = open(new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class)
                .putExtra("OFFLINE", true));
        assertTrue(shown(offline) instanceof EmptyDownloadFragment);
        assertTrue(offline.getIntent().hasExtra("OFFLINE WITH NAVIGATION"));
    }

    @Test
    public void theDeviceTurnedKeepsTheScreenShownAndAsksForNoLoginAgain() {
        assertTrue(host.open(new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class)
                .putExtra("OPEN LOGIN PAGE", true)) instanceof LoginActivity);
        NavigationDrawerActivity main = (NavigationDrawerActivity) host.back();
        awaitMenu(main);
        tap(main, "Settings");

        main.recreate();
        host.settle();
        assertTrue(host.describe(), host.top() instanceof NavigationDrawerActivity);
        assertTrue(shown((NavigationDrawerActivity) host.top()) instanceof SettingsFragment);
    }
}
