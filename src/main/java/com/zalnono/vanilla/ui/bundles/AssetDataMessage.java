/*
 * Shows a bundle message for asset data that has run out or expired, offering cancel and continue.
 * The constructor binds strings and click handlers against the activity, sets up the buttons,
 * creates the presenter and relabels btn_buy as cancel; callers then pick depleted() or expired(),
 * which set the text and the flag that cancel reports. Both buttons hide the message before
 * passing the choice to the presenter.
 */
package com.zalnono.vanilla.ui.bundles;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.R;

public class AssetDataMessage extends BundleMessage {

    @BindString(R.string.asset_plus_data_depleted)
    String bundleDepleted;

    @BindString(R.string.asset_plus_data_expired)
    String bundleExpired;

    /**
     * False until expired() is called, so a cancel after depleted(), or after neither, reports not
     * expired.
     */
    boolean isExpired;

    @OnClick(R.id.btn_buy)
    protected void onCancelClick() {
        hide();
        presenter.cancelPlayback(isExpired);
    }

    @OnClick(R.id.btn_continue)
    protected void onContinue() {
        hide();
        presenter.continuePlayback();
    }

    public AssetDataMessage(AppCompatActivity activity) {
        super(activity);
        ButterKnife.bind(this, activity);

        initButtons();
        presenter = new AssetDataMessagePresenter(activity);
        View fakeBuyButton = layout.findViewById(R.id.btn_buy);

        if (fakeBuyButton != null && fakeBuyButton instanceof Button) {
            ((Button) fakeBuyButton).setText(R.string.cancel);
        }
    }

    public AssetDataMessage depleted() {
        isExpired = false;
        setMessage(bundleDepleted);
        return this;
    }

    public AssetDataMessage expired() {
        isExpired = true;
        setMessage(bundleExpired);
        return this;
    }

    @Override
    public void initButtons() {
        buttonPositive.setText(R.string.bundle_buy_button);
        buttonPositive.setVisibility(View.VISIBLE);

        buttonNegative.setText(R.string.bundle_continue_button);
        buttonNegative.setVisibility(View.VISIBLE);
    }
}
