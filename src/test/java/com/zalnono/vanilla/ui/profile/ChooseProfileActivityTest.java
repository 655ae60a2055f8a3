package com.zalnono.vanilla.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.login.LoginActivityTest;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.utils.PreferencesManager;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Who is watching" from the main screen's drawer, against the backend stand-in: a guest is asked
 * to sign in, a signed-in account switches to a sub-profile and the main screen follows its age
 * rating.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseProfileActivityTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** A tap on the drawer's item with the label, scrolled to where it shows. */
    public static void tapDrawerItem(NavigationDrawerActivity main, String label) {
        RecyclerView list = main.findViewById(R.id.navigation_menu);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View item = list.findViewHolderForAdapterPosition(position).itemView;
            if (AppHost.visibleTexts(item).contains(label)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("No " + label + " in " + AppHost.visibleTexts(list));
    }

    private static List<String> home(NavigationDrawerActivity main) {
        return AppHost.visibleTexts(main.findViewById(R.id.frame_container));
    }

    @Test
    public void profilesFromTheDrawerSwitchWhoIsWatching() {
        // signed out: the drawer's Profiles asks for the sign-in first; the main profile sees titles rated 16
        NavigationDrawerActivity main = (NavigationDrawerActivity) host.open(
                new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class));
        tapDrawerItem(main, "Profiles");
        assertSame(main, LoginActivityTest.signIn(host, (LoginActivity) host.settle(), 0));
        AppHost.await(() -> home(main).contains("The Quiet Signal"), "the home page");

        // who is watching: the kids' profile, which sees only titles for all ages
        tapDrawerItem(main, "Profiles");
        ChooseProfileActivity chooser = (ChooseProfileActivity) host.settle();
        AppHost.await(() -> chooser.recyclerView.getChildCount() == 3, "the profiles");
        LoginActivityTest.tap(chooser.recyclerView.getChildAt(2));
        assertSame(main, host.settle());
        assertTrue(chooser.isDestroyed());
        AppHost.await(() -> home(main).contains("Penguin Parade") && !home(main).contains("The Quiet Signal"), "the kids' home page");
        assertEquals("Kids", new PreferencesManager(main).getChildAccountName());
    }
}
