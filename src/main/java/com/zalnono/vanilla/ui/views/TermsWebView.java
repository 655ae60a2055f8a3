/*
 * WebView that calls an optional listener whenever a scroll change leaves the page unable to
 * scroll further down, letting callers react once the reader reaches the bottom.
 */
package com.zalnono.vanilla.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TermsWebView extends WebView {

    private ScrolledToEnd scrolledToEndListener;
    /**
     * A positive direction asks canScrollVertically about scrolling down.
     */
    private static final int DIRECTION_DOWN = 1;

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

    public interface ScrolledToEnd {
        void scrolledToEnd();
    }

    public void setScrolledToEndListener(ScrolledToEnd listener) {
        scrolledToEndListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // This check runs on every scroll change, so the listener can fire several times while at
        // the bottom, including for horizontal scrolls. Content too short to scroll never triggers
        // it.
        if (!this.canScrollVertically(DIRECTION_DOWN)) {
            if (scrolledToEndListener != null) {
                scrolledToEndListener.scrolledToEnd();
            }
        }
    }

}
