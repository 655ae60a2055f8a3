package com.zalnono.vanilla.ui.deep_links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.composer.page.GridPageActivity;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts from a link, as Android starts the app for a VIEW intent: the start chain runs, then the
 * link's screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTargetTest {

    private static final String LINK = "https://video-play.example/dl/?screen=";

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void aContentLinkOpensTheDetailAndBackLeadsToTheMainScreen() {
        Activity top = host.openLink(LINK + "contentDetail&contentId=1002&subType=MOVIE");

        assertTrue(host.describe(), top instanceof ContentDetailActivity);
        TextView title = top.findViewById(R.id.content_detail_title);
        AppHost.await(() -> "Harbour Lights".equals(title.getText().toString()), "the detail");

        assertTrue(host.describe(), host.back() instanceof NavigationDrawerActivity);
    }

    @Test
    public void aLinkedDetailRecreatedWhenTheDeviceTurnsStaysOnTop() {
        Activity top = host.openLink(LINK + "contentDetail&contentId=1002&subType=MOVIE");
        assertTrue(host.describe(), top instanceof ContentDetailActivity);

        // the device is turned: Android recreates the screen, which the user has not left
        top.recreate();
        assertTrue(host.describe(), host.settle() instanceof ContentDetailActivity);
        assertTrue(host.describe(), host.back() instanceof NavigationDrawerActivity);
    }

    @Test
    public void linksIntoTheMainScreenOpenTheirPlace() {
        NavigationDrawerActivity main = (NavigationDrawerActivity) host.openLink(LINK + "page&page_id=kids&title=Kids");
        assertEquals("Kids", shownTitle(main));
        main = (NavigationDrawerActivity) host.openLink(LINK + "menuItem&parentItem=Movies&childItem=Drama");
        assertEquals("Drama", shownTitle(main));

        // the most watched titles as a grid
        Activity grid = host.openLink(LINK + "viewAll&tray=MOSTWATCHED&orderBy=year");
        assertTrue(host.describe(), grid instanceof GridPageActivity);
        assertEquals("/TRAY/MOSTWATCHED?orderBy=year", grid.getIntent().getStringExtra("URI_TO_FETCH"));

        // a guest is asked to sign in on the main screen
        assertTrue(host.describe(), host.openLink(LINK + "login") instanceof LoginActivity);
    }

    @Test
    public void aBrokenLinkEndsInAnErrorThatClosesIt() {
        // a content link needs the content's subtype too
        Activity target = host.openLink(LINK + "contentDetail&contentId=1002");

        assertTrue(host.describe(), target instanceof DeepLinksTarget);
        assertEquals(List.of("Content info is corrupted", "OK"), dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        assertTrue(target.isFinishing());

        // the next link comes before the closed screen has stopped: it runs its own start
        host.openLink(LINK + "nowhere");
        assertEquals(List.of("Link is broken", "OK"), dialogTexts());
    }

    private static String shownTitle(NavigationDrawerActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return fragment.getArguments().getString("title");
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return AppHost.visibleTexts(dialog.getWindow().getDecorView());
    }
}
