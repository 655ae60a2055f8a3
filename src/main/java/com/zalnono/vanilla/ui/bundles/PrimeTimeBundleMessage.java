/*
 * Implements a one-button bundle message: OK hides the message and resumes playback through
 * PrimeTimeBundleMessagePresenter. The constructor injects configManager, binds views, sets up the
 * buttons and creates the presenter, so depleted() can read its message text from configManager.
 */
package com.zalnono.vanilla.ui.bundles;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;

import javax.inject.Inject;

public class PrimeTimeBundleMessage extends BundleMessage {

    PrimeTimeBundleMessagePresenter presenter;
    @Inject
    ConfigManager configManager;

    /**
     * The message is hidden before playback is resumed.
     */
    @OnClick(R.id.btn_buy)
    protected void onOkClick() {
        hide();
        presenter.continuePlayback();
    }


    public PrimeTimeBundleMessage(AppCompatActivity context) {
        super(context);

        ((VanillaApplication) context.getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this, context);

        initButtons();
        presenter = new PrimeTimeBundleMessagePresenter(context);
    }

    /**
     * Only the positive button is shown; the negative one is blanked and removed from layout.
     */
    @Override
    public void initButtons() {
        buttonPositive.setText(R.string.ok);
        buttonPositive.setVisibility(View.VISIBLE);
        buttonNegative.setText("");
        buttonNegative.setVisibility(View.GONE);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public PrimeTimeBundleMessage depleted() {
        setMessage(configManager.getPrimeTimeDepletionMessage());
        return this;
    }
}
