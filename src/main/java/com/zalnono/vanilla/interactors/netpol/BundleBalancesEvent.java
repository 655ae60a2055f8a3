/*
 * Carries pack balance records for one balance kind, either data or time. When records are set it
 * totals the remaining amounts by bundle type, and the top-up check reads those totals.
 */
package com.zalnono.vanilla.interactors.netpol;

import com.accenture.avs.sdk.netpol.PackEvent;
import com.accenture.avs.sdk.netpol.PackEventType;
import com.accenture.avs.sdk.objects.BundleBalancesRecord;
import com.accenture.avs.sdk.objects.IContent;

import java.util.List;

public final class BundleBalancesEvent extends PackEvent {

    private List<BundleBalancesRecord> balancesRecords;
    private long remainingBytes = 0;
    private long remainingMinutes = 0;

    /**
     * The constructor is private, so the type is fixed only through the two factory methods below.
     */
    private  BundleBalancesEvent(PackEventType type) {
        this.type = type;
    }

    public static BundleBalancesEvent createDataBalancesEvent() {
        return new BundleBalancesEvent(PackEventType.DataBalance);
    }

    public static BundleBalancesEvent createTimeBalancesEvent() {
        return new BundleBalancesEvent(PackEventType.TimeBalance);
    }

    public List<BundleBalancesRecord> getBalancesRecords() {
        return balancesRecords;
    }

    /**
     * Setting records immediately recomputes the totals, so the getters reflect the latest list.
     * The list must be non-null because calculate iterates over it.
     */
    public void setBalancesRecords(List<BundleBalancesRecord> balancesRecords) {
        this.balancesRecords = balancesRecords;
        calculate();
    }

    public long getRemainingTime() {
        return remainingMinutes;
    }

    public long getRemainingData() {
        return remainingBytes;
    }

    /**
     * Since && binds tighter than ||, every data event returns true. A time event returns true
     * only with at least one record and when minutes times 60 is below the content duration. For
     * example, 2 remaining minutes gives 120, and a duration of 150 yields true. Records must be
     * set before this is called on a time event.
     */
    public boolean ifTopUpTimeBalance(IContent content) {
        return is(PackEventType.DataBalance) || balancesRecords.size() > 0 && remainingMinutes * 60 < content.getDuration();
    }

    /**
     * Both totals are reset before summing, so repeated calls never accumulate. Records of any
     * other bundle type are ignored.
     */
    private void calculate() {
        remainingBytes = 0;
        remainingMinutes = 0;

        for (BundleBalancesRecord record : balancesRecords) {
            if (record.bundleType == BundleBalancesRecord.BundleType.DATA) {
                remainingBytes += record.remaining;
            } else if (record.bundleType == BundleBalancesRecord.BundleType.TIME) {
                remainingMinutes += record.remaining;
            }
        }
    }
}
