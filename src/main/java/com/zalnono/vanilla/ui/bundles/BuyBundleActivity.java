package com.zalnono.vanilla.ui.bundles;

import android.os.Bundle;

import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.net.model.bundles.DataBundleDetails;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchase;

/**
 * Buying a bundle from the screens outside the main menu (the time-bundle prompts, the programme
 * list's buy button): BuyBundleFragment, then BuyBundleConfirmFragment above it. Started with
 * EXTRA_CLOSE_AFTER_PURCHASE, it closes with RESULT_OK once a purchase succeeds.
 */
public class BuyBundleActivity extends BaseActivity implements BuyBundleActivityContract {

    public static final String EXTRA_CLOSE_AFTER_PURCHASE = "close_after_purchase";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_bundle);
        // After recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.buy_bundle_container, BuyBundleFragment.newInstance(this))
                    .commit();
        }
    }

    /**
     * There is no menu here: closing this screen shows the one that opened it.
     */
    @Override
    public void openMenu() {
    }

    @Override
    public void closeBuyBundle() {
        finish();
    }

    /**
     * Back from the confirmation returns to the bundle choice.
     */
    @Override
    public void openBuyBundleConfirmFragment(DataBundlePurchase purchase, DataBundleDetails details) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.buy_bundle_container, BuyBundleConfirmFragment.newInstance(this, purchase, details))
                .addToBackStack(null)
                .commit();
    }
}
