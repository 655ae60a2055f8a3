package com.zalnono.vanilla.ui.bundles;

import com.zalnono.vanilla.net.model.bundles.DataBundleDetails;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchase;

/**
 * Implemented by the activity that hosts BuyBundleFragment: BuyBundleActivity, or the main screen
 * when the bundles are bought from its menu. BuyBundleFragment casts its activity to this type.
 */
public interface BuyBundleActivityContract {

    void openMenu();

    void closeBuyBundle();

    /**
     * Shows the confirmation of the chosen bundle in place of the bundle choice.
     */
    void openBuyBundleConfirmFragment(DataBundlePurchase purchase, DataBundleDetails details);
}
