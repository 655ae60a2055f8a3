/*
 * Tracks one login attempt. Call setLoginStartTimestamp when it starts, incrementFailsNumber on
 * each failure, then setLoginTimes to write the count, completion time and duration into the
 * current visit's Login.
 */
package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.Analytics;

public class LoginLogic {

    private Long mLoginStartTimestamp;
    private int mFailsNumber;

    public LoginLogic() {
        mLoginStartTimestamp = 0L;
        mFailsNumber = 0;
    }

    public void setLoginStartTimestamp() {
        mLoginStartTimestamp = System.currentTimeMillis();
    }

    public void setLoginTimes() {
        if (Analytics.getInstance().getVisit() != null) {
            Analytics.getInstance().getVisit().getLogin().persistFailedAttempts(mFailsNumber);
        }

        Long mLoginCompletedTimestamp = System.currentTimeMillis();
        if (Analytics.getInstance().getVisit() != null) {
            Analytics.getInstance().getVisit().getLogin().persistLoginCompletedTimestamp(mLoginCompletedTimestamp);
        }
        // A start of 0 means setLoginStartTimestamp was never called, so no duration is written.
        // For example, a start of 1000 and a completion of 4500 give 3500 ms.
        if (mLoginStartTimestamp != null && mLoginStartTimestamp > 0) {
            long diff = mLoginCompletedTimestamp - mLoginStartTimestamp;
            if (Analytics.getInstance().getVisit() != null) {
                Analytics.getInstance().getVisit().getLogin().persistLoginDurationInMs(diff);
            }
        }
    }

    public void incrementFailsNumber() {
        mFailsNumber++;
    }

    /**
     * Replaces the visit's Login with an empty one. The fail count and start time held here are
     * left unchanged.
     */
    public void cleanLogin() {
        if (Analytics.getInstance().getVisit() != null) {
            Analytics.getInstance().getVisit().persistLogin(new Login());
        }
    }
}
