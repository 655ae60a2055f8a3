/*
 * Shows the support chat page in a WebView behind a loading spinner. Each resume binds the
 * fragment's single presenter, which calls back into openChatForLoggedIn or
 * openChatForNotLoggedIn, either at once or after a token request. Both callbacks funnel into
 * initWebView, which configures the WebView, appends the token string to the base chat address and
 * loads it. The WebViewClient keeps the spinner up until a fixed delay after the page finishes,
 * and a main-frame error hides both views. Pausing unbinds the presenter, which cancels a pending
 * token request.
 */
package com.zalnono.vanilla.ui.support.chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;

import timber.log.Timber;

public final class ChatFragment extends BaseFragment implements ChatContract.View {

    private static final String PAGE_TITLE = "Chat";

    /**
     * Base address to which initWebView appends the token string unchanged, so an empty string
     * loads this page as it is.
     */
    private static final String CHAT_URL = "https://help.operator.example/tobi/home/videoplay";

    /**
     * Milliseconds the spinner stays up after each onPageFinished: 9000 is nine seconds before the
     * page is made visible.
     */
    private static final int DELAY_FOR_JAVA_SCRIPT_TO_RENDER_PAGE = 9000;

    @BindView(R.id.html) WebView webView;
    @BindView(R.id.wheel_progress_bar) View progress;

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, and the
     * delayed show runs on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * One presenter per fragment instance, bound on every resume and unbound on every pause.
     */
    private final ChatContract.Presenter presenter = new ChatPresenter();

    /**
     * The title travels in the arguments Bundle; Android re-creates fragments through a public
     * no-argument constructor, so the title is set here rather than passed in.
     */
    public ChatFragment() {
        final Bundle args = new Bundle();
        args.putString("title", PAGE_TITLE);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills webView and progress, which every later method here touches.
        ButterKnife.bind(this, view);

        final TealiumViewBuilder viewBuilder = new TealiumViewBuilder()
                .setScreenType("Support")
                .setScreenCategory("Chat")
                .setScreenName("Support | Chat")
                .setScreenNavigationLevel1("Support")
                .setScreenNavigationLevel2("Chat");
        TealiumAnalytics.logScreen(viewBuilder.build().getEventData());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.bind(this);
        // Runs after bind, so a logged-out user, whose page load bind has already started, also
        // sees the spinner until the delayed show.
        showLoading();
    }

    @Override
    public void onPause() {
        // Unbinding before super.onPause cancels a pending token request, so its callback cannot
        // open the chat while the fragment is paused.
        presenter.unbind();
        super.onPause();
    }

    private void showLoading() {
        webView.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void openChatForNotLoggedIn() {
        // An empty string leaves the chat address without a query.
        initWebView("");
    }

    @Override
    public void openChatForLoggedIn(String tokenParams) {
        initWebView(tokenParams);
    }

    /**
     * Called by the presenter once it knows which parameters to use; each call replaces the
     * WebViewClient and reloads the page.
     */
    public void initWebView(String tokenParams) {
        final WebViewClient webClient = getWebViewClient();
        final WebSettings settings = webView.getSettings();

        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);

        // clearCache(true) also deletes disk files, so each open fetches the page afresh rather
        // than a cached copy.
        webView.clearCache(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setWebViewClient(webClient);

        // Hides the page again before the load, so a reload after a resume never shows the old
        // page while the new one loads.
        showLoading();

        // The setting app.chat.url, where given, names the chat page instead.
        final String chatBaseURL = ConfigManager.getInstance().getProperty("app.chat.url", CHAT_URL);
        // For tokens x and y the presenter passes ?MSISDNToken=x&UserToken=y, which is appended as
        // it stands; the logged-out path appends nothing.
        final String chatURL = chatBaseURL + tokenParams;
        // The token parameters are left out of the log
        Timber.d("Opening chat here: " + chatBaseURL);
        webView.loadUrl(chatURL);
    }

    /**
     * Each call builds a fresh client, so the failure flag starts false on every initWebView.
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {

            // Set by a main-frame error and never reset, so this client never reveals the page
            // after such a failure.
            private boolean requestFailed;

            @Override
            public void onPageFinished(final WebView view, final String url) {
                // Every finish, repeated ones included, posts its own delayed show: a finish at
                // t=0 shows the page at t=9000 ms unless the fragment has been detached or a
                // main-frame error arrived in between.
                handler.postDelayed(() -> {
                    if (isDetached()) {
                        return;
                    }
                    if (!requestFailed)
                        showWebView();
                }, DELAY_FOR_JAVA_SCRIPT_TO_RENDER_PAGE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed page (not one of its images or scripts) hides both the spinner and the
                // page. The flag then stops the delayed show.
                if (!request.isForMainFrame()) {
                    return;
                }
                webView.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                requestFailed = true;
            }
        };
    }
}
