/*
 * Runs a purchase page in a WebView and closes itself when navigation reaches certain URLs.
 * onCreate reads a URL and a cookie list from the intent and passes them to startWebPurchaseUI.
 * That method stores the cookies for the URL, configures the WebView and starts loading it.
 * webPurchaseClient watches each navigation. A payment-success URL closes the screen after three
 * seconds, while live TV, detail or selfcare URLs close it at once unless success was already
 * seen. The ignoreFormer flag, shared by these paths, is what suppresses the early close;
 * startWebPurchaseUI resets it.
 */
package com.zalnono.vanilla.ui.on_now;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class WebPurchaseActivity extends BaseActivity {

    @BindView(R.id.web_purchase)
    WebView webViewPurchase;
    @BindView(R.id.web_purchase_container)
    View webPurchaseContainer;
    @BindView(R.id.web_purchase_progress)
    View webPurchaseProgress;

    /**
     * Collects the timer subscriptions that schedule the close.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Set once success is seen or a close has started, so later matching URLs do not schedule
     * another close.
     */
    private boolean ignoreFormer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_purchase);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        Intent intent = getIntent();
        // The intent must carry a "cookies" string list; copying it into a HashSet drops duplicate
        // cookie strings.
        HashSet<String> cookies = new HashSet<>(intent.getStringArrayListExtra("cookies"));
        String url = intent.getStringExtra("url");
        startWebPurchaseUI(url, cookies);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected int getScreenOrientation() {
        return super.getScreenOrientation();
    }

    private final WebViewClient webPurchaseClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The WebView stays invisible behind the progress view until a page finishes loading.
            webViewPurchase.setVisibility(View.VISIBLE);
            webPurchaseProgress.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.d("---> webPurchaseClient -- url : %s", url);
            // A success URL sets ignoreFormer first, so a redirect to a live TV or detail URL
            // within the three-second wait does not close the screen early.
            if (url.contains("/payment/success")) {
                // Successful payment: close after a short delay and ignore later close URLs
                ignoreFormer = true;
                compositeSubscription.add(
                    Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> closeWebViewAndReload(true))
                );
            } else if ((url.contains("/#!/livetv")
                || url.contains("/#!/detail/")
                || url.contains("/#!/selfcare?section=8")) && !ignoreFormer) {
                // Closes through the main thread right away for app-route URLs when no success has
                // been seen.
                compositeSubscription.add(
                    Observable.just(true).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> closeWebViewAndReload(false))
                );
            }
            // Returning false lets the WebView load every URL itself, including ones that trigger
            // a close.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Any reported load error ends the activity immediately.
            finish();
        }

    };

    public void startWebPurchaseUI(String purchaseUrl, Set<String> cookies) {
        Log.d("webpuredebug", "startWebPurchaseActivity: " + purchaseUrl + "\nCookies: " + cookies.size());
        webPurchaseContainer.setVisibility(View.VISIBLE);
        // Reset so a new load starts without the success state of a previous one.
        ignoreFormer = false;

        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies) {
            // Cookies are attached to the purchase URL, so the first request carries them.
            cookieManager.setCookie(purchaseUrl, cookie);
        }
        // Below API 21 cookies are persisted through CookieSyncManager.sync; newer versions use
        // CookieManager.flush.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }

        WebSettings webSettings = webViewPurchase.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webViewPurchase.setVisibility(View.INVISIBLE);
        webPurchaseProgress.setVisibility(View.VISIBLE);
        // Clears the cache, including disk files, so the page is fetched fresh.
        webViewPurchase.clearCache(true);
        webViewPurchase.setScrollbarFadingEnabled(true);
        webViewPurchase.setWebViewClient(webPurchaseClient);
        webViewPurchase.loadUrl(purchaseUrl);
    }

    private void closeWebPurchase() {
        if (webPurchaseContainer.getVisibility() == View.VISIBLE)
            webPurchaseContainer.setVisibility(View.GONE);
        finish();
    }

    /**
     * Sets ignoreFormer before finishing so navigations that arrive during teardown cannot queue
     * another close.
     */
    private void closeWebViewAndReload(Boolean ok) {
        ignoreFormer = true;
        closeWebPurchase();
    }
}
