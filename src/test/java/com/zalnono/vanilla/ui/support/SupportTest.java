package com.zalnono.vanilla.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.Taps;
import com.zalnono.vanilla.ui.support.chat.ChatFragment;
import com.zalnono.vanilla.ui.support.faq.FaqFragment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer's Support items (FAQ, terms, chat) as a user opens them, against the backend
 * stand-in, online and offline.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private Fragment open(Activity home, String... menu) {
        Taps.tapMenu(home, menu);
        host.settle();
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static WebView page(Activity activity) {
        return activity.findViewById(R.id.html);
    }

    @Test
    public void aGuestReadsTheFaqAndTheTermsAndOpensTheChat() {
        Activity home = host.launch();

        // the enabled categories, each opening its questions
        assertTrue(open(home, "Support", "FAQ") instanceof FaqFragment);
        assertEquals(List.of("Account", "Downloads", "Data bundles"), AppHost.visibleTexts(home.findViewById(R.id.categories)));
        Taps.tapRow(home, "Account");
        host.settle();
        assertTrue(AppHost.visibleTexts(home.findViewById(R.id.categories)).containsAll(List.of("How do I sign in?", "I forgot my password")));

        assertTrue(open(home, "Terms and conditions") instanceof StaticTextFragment);
        assertTrue(shadowOf(page(home)).getLastLoadData().data.startsWith("<h2>Terms and conditions</h2>"));

        // the chat page of this machine (the setting app.chat.url), shown once it has rendered
        assertTrue(open(home, "Chat") instanceof ChatFragment);
        assertEquals("https://localhost:8080/chat", shadowOf(page(home)).getLastLoadedUrl());
        assertEquals(View.GONE, page(home).getVisibility());
        // the web engine's part: the page has loaded
        shadowOf(page(home)).getWebViewClient().onPageFinished(page(home), "https://localhost:8080/chat");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, page(home).getVisibility());
    }

    @Test
    public void aSignedInUserChatsWithTokensAndOfflineSupportFallsBack() {
        Taps.signIn();
        Activity home = host.launch();

        open(home, "Support", "Chat");
        AppHost.await(() -> shadowOf(page(home)).getLastLoadedUrl() != null, "the chat page");
        String url = shadowOf(page(home)).getLastLoadedUrl();
        assertTrue(url, url.matches("https://localhost:8080/chat\\?MSISDNToken=\\w+&UserToken=\\w+"));

        // offline: the terms shipped with the app, and no FAQ but the no-network notice
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(open(home, "Terms and conditions") instanceof TermsAndConditionsFragment);
        assertEquals("file:///android_asset/policy.html", shadowOf(page(home)).getLastLoadedUrl());

        assertTrue(open(home, "FAQ") instanceof FaqFragment);
        assertFalse(AppHost.visibleTexts(home.findViewById(R.id.categories)).contains("Account"));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(AppHost.visibleTexts(notice.getWindow().getDecorView())
                .contains(RuntimeEnvironment.getApplication().getString(R.string.no_network_message)));
    }

    @Test
    public void theChatPageShowsThoughAnImageOfItFailsToLoad() {
        Activity home = host.launch();
        open(home, "Support", "Chat");
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://localhost:8080/chat/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // the web engine's part: the page loads, all but one image of it
        shadowOf(page(home)).getWebViewClient().onReceivedError(page(home), image, null);
        shadowOf(page(home)).getWebViewClient().onPageFinished(page(home), "https://localhost:8080/chat");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, page(home).getVisibility());
    }
}
