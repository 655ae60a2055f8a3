/*
 * Host-activity callbacks; BundleBalancesFragment.finish calls openMenu then closeBundleBalances.
 */
package com.zalnono.vanilla.ui.bundles;

public interface BundleBalancesActivityContract {

    void openMenu();

    void closeBundleBalances();
}
