package com.zalnono.vanilla.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.composer.page.PageListFragment;
import com.zalnono.vanilla.ui.download.EmptyDownloadFragment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.stub.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The main screen with the app's own component and presenter, against the backend stand-in: the
 * drawer shows the composer menu the presenter loads, and the start screen is the one the intent
 * asks for, else home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NavigationDrawerActivityTest.TestApplication.class)
public class NavigationDrawerActivityTest {

    @After
    public void stopBackend() {
        TestApplication.backend.stop();
    }

    private static NavigationDrawerActivity open(Intent intent) {
        return Robolectric.buildActivity(NavigationDrawerActivity.class, intent).setup().get();
    }

    private static DrawerMenuAdapter awaitMenu(NavigationDrawerActivity activity) throws InterruptedException {
        DrawerMenuAdapter adapter = (DrawerMenuAdapter) activity.drawerList.getAdapter();
        await(() -> adapter.getMenuItem("Movies") != null);
        return adapter;
    }

    private static Fragment shown(NavigationDrawerActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no menu");
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void drawerShowsTheServersMenuAndOpensHome() throws InterruptedException {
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
    public void startExtrasChooseTheFirstScreen() throws InterruptedException {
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

    /**
     * The app as it starts, pointed at a backend stand-in on a free port of this machine.
     */
    public static class TestApplication extends VanillaApplication {

        static BackendServer backend;

        @Override
        public void onCreate() {
            int port;
            try {
                backend = new BackendServer();
                port = backend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            getSharedPreferences("com.accenture.avs.sdk", Context.MODE_PRIVATE).edit()
                    .putString("avs.client.net.host", "127.0.0.1:" + port)
                    .putString("avs.client.net.host.ott", "127.0.0.1:" + port)
                    .commit();
            // A device always has one; Robolectric's starts empty.
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d5");
            super.onCreate();
        }
    }
}
