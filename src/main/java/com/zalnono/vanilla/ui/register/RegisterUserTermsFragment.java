/*
 * Shows the registration terms page in a WebView loaded from the app's assets, and passes every
 * RegisterUserContract.View callback on to the hosting RegisterUserActivity by casting
 * getActivity(). The presenter is supplied through newInstance or setPresenter. The accept button
 * reports termsCheckedChanged(true) to the presenter, and the decline button closes the terms
 * through the activity. onCreateView injects dependencies, inflates the layout and binds views
 * before it touches bodyTextView.
 */
package com.zalnono.vanilla.ui.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;

import javax.inject.Inject;

public class RegisterUserTermsFragment extends BaseFragment implements RegisterUserContract.View {

    @Inject
    ConfigManager configManager;

    /**
     * Assigned by ButterKnife.bind in onCreateView from R.id.body_text_view, so it is null before
     * binding.
     */
    WebView bodyTextView;

    /**
     * Set only through setPresenter, which newInstance calls; onAccept checks it for null.
     */
    protected RegisterUserContract.Presenter presenter;

    /**
     * Bound to the decline button; the cast requires the host to be RegisterUserActivity,
     * otherwise it throws ClassCastException.
     */
    @Override
    public void closeTermsAndCondition() {
        ((RegisterUserActivity) getActivity()).closeTermsAndCondition();
    }

    /**
     * Bound to the accept button; with no presenter set the tap does nothing.
     */
    public void onAccept() {
        if (this.presenter != null) {
            this.presenter.termsCheckedChanged(true);
        }
    }

    public static RegisterUserTermsFragment newInstance(RegisterUserContract.Presenter presenter) {
        final RegisterUserTermsFragment fragment = new RegisterUserTermsFragment();
        fragment.setPresenter(presenter);
        return fragment;
    }

    public void setPresenter(RegisterUserContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((VanillaApplication) getActivity().getApplication()).getAppComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_terms_and_conditions_local, container,
                false);
        // Must run before the WebView calls below, since bodyTextView stays null until binding
        // assigns it.
        ButterKnife.bind(this, view);

        // The terms are shown from the local policy page bundled in the assets.
        bodyTextView.setBackgroundColor(getResources().getColor(R.color.brand_background_color));
        bodyTextView.loadUrl("file:///android_asset/policy.html");

        return view;
    }

    /**
     * Like every callback below, this delegates to the host activity, so it needs the fragment
     * attached to a RegisterUserActivity; getActivity() returning null would make the call throw.
     */
    @Override
    public void showLoading(boolean show) {
        ((RegisterUserActivity) getActivity()).showLoading(show);
    }

    @Override
    public void cancel() {
        ((RegisterUserActivity) getActivity()).cancel();
    }

    @Override
    public void openEnterOtp() {
        ((RegisterUserActivity) getActivity()).openEnterOtp();
    }

    @Override
    public void reportSuccess() {
        ((RegisterUserActivity) getActivity()).reportSuccess();
    }

    @Override
    public void reportError(String message) {
        ((RegisterUserActivity) getActivity()).reportError(message);
    }

    @Override
    public void reportError(int errorCode) {
        ((RegisterUserActivity) getActivity()).reportError(errorCode);
    }

    @Override
    public void reportNetworkError() {
        ((RegisterUserActivity) getActivity()).reportNetworkError();
    }

    @Override
    public void reportNetworkErrorAndClose() {
        ((RegisterUserActivity) getActivity()).reportNetworkErrorAndClose();
    }

    @Override
    public void setMenuResponseResult(MenuResponse responseResult) {
        ((RegisterUserActivity) getActivity()).setMenuResponseResult(responseResult);
    }
}
