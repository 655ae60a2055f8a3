/*
 * Shows one static text page in a WebView. build packs the text type, a title and a custom-title
 * flag into the arguments; onViewCreated reads them back, sets up the header and logs a screen
 * event for terms or privacy. onStart binds the injected presenter and requests the text, which
 * comes back through showText or showError, and onStop unbinds. Dependencies are injected in
 * onActivityCreated, which the fragment lifecycle runs before onStart, so the presenter is set by
 * the time it is first used.
 */
package com.zalnono.vanilla.ui.support;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.interactors.locale.StaticTextType;
import com.zalnono.vanilla.interactors.locale.StaticTextUseCase;
import com.zalnono.vanilla.ui.dialog.DialogViewer;

import javax.inject.Inject;

import timber.log.Timber;

public class StaticTextFragment extends BaseFragment implements StaticTextContract.View {
    /**
     * Argument keys; the title is stored under the literal key "title" instead.
     */
    private static final String ARG_TYPE = "TYPE";
    private static final String ARG_CUSTOM_TITLE = "CUSTOM_TITLE";

    /**
     * These strings are resolved once, when ButterKnife binds the view.
     */
    @BindString(R.string.generic_error)      String TEXT_GENERIC_ERROR;
    @BindString(R.string.register_terms_title) String REGISTER_TERMS_TITLE;
    @BindString(R.string.register_privacy_link) String DATA_PRIVACY;

    @BindView(R.id.btn_close)                View closeButton;
    @BindView(R.id.textView_title)           TextView titleTextView;
    @BindView(R.id.wheel_progress_bar)       View progress;
    @BindView(R.id.html)                     WebView webView;

    @Inject StaticTextUseCase staticTextUseCase;
    @Inject StaticTextContract.Presenter presenter;

    private StaticTextType type;
    private boolean customTitle;

    /**
     * Values travel through the argument bundle because arguments survive fragment re-creation.
     */
    public static StaticTextFragment build(StaticTextType type, String title, boolean customTitle) {
        StaticTextFragment fragment = new StaticTextFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putString("title", title);
        args.putBoolean(ARG_CUSTOM_TITLE, customTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_layout, container, false);
        // Fills the BindView and BindString fields; the views cannot be used before this.
        ButterKnife.bind(this, view);
        webView.setBackgroundColor(getResources().getColor(R.color.brand_background_color));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VanillaApplication application = (VanillaApplication) getActivity().getApplication();
        application.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();

        // Without arguments the type stays null and the header setup and analytics are skipped,
        // yet onStart still requests the text with that null type.
        if (arguments == null) return;

        type = (StaticTextType) arguments.getSerializable(ARG_TYPE);
        customTitle = arguments.getBoolean(ARG_CUSTOM_TITLE);

        setupViews();

        // Only these two types log a screen event; other types log nothing.
        if (type == StaticTextType.TERMS_AND_CONDITIONS) {
            TealiumAnalytics.logScreen(
                    new TealiumViewBuilder()
                            .setScreenType("T&C")
                            .setScreenName("T&C")
                            .setScreenNavigationLevel1("T&C")
                            .build().getEventData());
        } else if (type == StaticTextType.DATA_PRIVACY) {
            // Privacy is logged under the previous screen's category; for example, a previous
            // category of "Login" gives the name "Login | Privacy Policy".
            String previousScreenType = TealiumAnalytics.getPreviousScreenCategory();
            TealiumAnalytics.logScreen(
                    new TealiumViewBuilder()
                            .setScreenType(previousScreenType)
                            .setScreenCategory("Privacy Policy")
                            .setScreenName(previousScreenType + " | Privacy Policy")
                            .setScreenNavigationLevel1(previousScreenType)
                            .setScreenNavigationLevel2("Privacy Policy")
                            .build().getEventData());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // bind must come before requestText, because the presenter shows loading on the bound view
        // immediately.
        presenter.bind(this);
        presenter.requestText(type);
    }

    private void setupViews() {
        // A custom title shows the close button and the title text; otherwise both are GONE and
        // take no space.
        if (customTitle) {
            closeButton.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        } else {
            closeButton.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showText(String text) {
        showLoading(false);
        // The text is loaded as an HTML document in UTF-8.
        webView.loadData(text, "text/html", "UTF-8");
    }

    @Override
    public void showError(Throwable t) {
        showLoading(false);
        Timber.e(t);
        FragmentActivity activity = getActivity();
        // The fragment may already be detached when the error arrives; then no dialog is shown.
        if (activity == null) return;
        new DialogViewer(activity, new DialogViewer.DialogViewerListener() {
            @Override
            public void onPositiveClick(AlertDialog dialog) {
                // Confirming the error dialog leaves the screen the same way as the close button.
                StaticTextFragment.this.onCloseButton();
            }
        }).showBasicDialog(
                111,
                null,
                TEXT_GENERIC_ERROR
        );
    }

    @Override
    public void showLoading(boolean enable) {
        // INVISIBLE keeps each view's layout space, so the page does not shift when loading
        // toggles.
        webView.setVisibility(enable ? View.INVISIBLE : View.VISIBLE);
        progress.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onStop() {
        // Unbinding before super cancels the pending request while the view is still valid.
        presenter.unbind();
        super.onStop();
    }

    @OnClick(R.id.btn_close)
    public void onCloseButton() {
        FragmentActivity activity = getActivity();
        // Closing uses the activity's back handling; nothing happens when the fragment is
        // detached.
        if (activity != null) activity.onBackPressed();
    }
}
