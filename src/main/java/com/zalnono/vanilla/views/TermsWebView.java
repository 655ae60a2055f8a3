/*
 * A WebView that notifies a listener once its content has been scrolled to the bottom. After each
 * scroll change it asks whether it can still scroll down; when it cannot and a listener is set,
 * scrolledToEnd is called.
 */
package com.zalnono.vanilla.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TermsWebView extends WebView {
    /**
     * A positive direction asks canScrollVertically about scrolling down.
     */
    private static final int DIRECTION_DOWN = 1;

    private ScrolledToEnd scrolledToEndListener;

    public TermsWebView(Context context) {
        super(context);
    }

    public TermsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TermsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TermsWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrolledToEndListener(ScrolledToEnd scrolledToEndListener) {
        this.scrolledToEndListener = scrolledToEndListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // This runs on every scroll change at the bottom, so the listener can fire more than once.
        if (!canScrollVertically(DIRECTION_DOWN)
                && scrolledToEndListener != null) {

            scrolledToEndListener.scrolledToEnd();
        }
    }

    public interface ScrolledToEnd {
        void scrolledToEnd();
    }
}
