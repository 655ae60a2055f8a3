package com.zalnono.vanilla.ui.bundles;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.R;

/**
 * Implements a two-button bundle message: buy hides it and opens the purchase page, while continue
 * hides it and resumes playback, both through TimeBundleMessagePresenter. depleted() and expired()
 * choose the message text from string resources and return this for chaining.
 */
public class TimeBundleMessage extends BundleMessage {


    @BindString(R.string.bundle_time_depleted)
    String timeBundleDepleted;
    @BindString(R.string.bundle_time_expired)
    String timeBundleExpired;
    /**
     * Request code passed to startActivityForResult when the purchase page is opened, so the
     * activity's result handler can recognise it.
     */
    public static final int PURCHASE = 3168;

    @OnClick(R.id.btn_buy)
    protected void onBuyClick() {
        hide();
        presenter.showPurchasePage();
    }

    @OnClick(R.id.btn_continue)
    protected void onContinue() {
        hide();
        presenter.continuePlayback();
    }


    /**
     * Binding comes before initButtons and any depleted() or expired() call, since it fills the
     * two message strings.
     */
    public TimeBundleMessage(AppCompatActivity context) {
        super(context);

        ButterKnife.bind(this, context);

        initButtons();
        presenter = new TimeBundleMessagePresenter(context);
    }


    public TimeBundleMessage depleted() {
        setMessage(timeBundleDepleted);
        return this;
    }

    public TimeBundleMessage expired() {
        setMessage(timeBundleExpired);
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
