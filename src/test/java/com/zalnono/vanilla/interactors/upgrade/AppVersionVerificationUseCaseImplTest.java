package com.zalnono.vanilla.interactors.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forced upgrade's rule: the kill switch's minimum version against the app's 7.2.2.16809. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionVerificationUseCaseImplTest {

    @Test
    public void onlyAStrictlyNewerMinimumForcesTheUpgrade() {
        assertTrue(AppVersionVerificationUseCaseImpl.isUpgradeRequired("7.3"));
        assertTrue(AppVersionVerificationUseCaseImpl.isUpgradeRequired("8"));
        assertFalse(AppVersionVerificationUseCaseImpl.isUpgradeRequired("7.2.2.16809"));
        assertFalse(AppVersionVerificationUseCaseImpl.isUpgradeRequired("7.2"));
        // a mistyped minimum forces nothing
        assertFalse(AppVersionVerificationUseCaseImpl.isUpgradeRequired("7.x.9"));
        assertFalse(AppVersionVerificationUseCaseImpl.isUpgradeRequired(""));
    }
}
