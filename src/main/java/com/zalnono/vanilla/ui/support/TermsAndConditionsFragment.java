/*
 * Shows the bundled policy.html in a WebView, but only when the fragment was built through
 * buildPolicy. The factory stores a type marker and a title in the arguments. onCreateView only
 * inflates the layout and colours the WebView. onViewCreated reads the arguments back and loads
 * the page when the marker matches; otherwise the WebView stays empty.
 */
package com.zalnono.vanilla.ui.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;

/**
 * Fragment that displays a local html page (the policy).
 */
public class TermsAndConditionsFragment extends BaseFragment {

    /**
     * Argument key for the type; TYPE_POLICY is compared only for equality and is the one value
     * that leads to a page load.
     */
    private static final String TYPE = "TYPE";
    private static final int TYPE_POLICY = 12;

    public static TermsAndConditionsFragment buildPolicy(String title) {
        final TermsAndConditionsFragment result = new TermsAndConditionsFragment();

        final Bundle params = new Bundle();
        params.putInt(TYPE, TYPE_POLICY);
        params.putString("title", title);

        result.setArguments(params);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_layout, container, false);
        WebView webView = (WebView) view.findViewById(R.id.html);
        webView.setBackgroundColor(getResources().getColor(R.color.brand_background_color));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // A fragment created with the plain constructor has no arguments and shows a blank
        // WebView.
        if (args == null) {
            return;
        }

        // A missing key yields 0, which differs from TYPE_POLICY, so nothing is loaded.
        final int type = args.getInt(TYPE, 0);
        if (type != TYPE_POLICY) {
            return;
        }

        // The WebView is looked up again by id because onCreateView keeps no reference to it.
        final WebView webView = (WebView) view.findViewById(R.id.html);
        webView.loadUrl("file:///android_asset/" + "policy.html");
    }

}
