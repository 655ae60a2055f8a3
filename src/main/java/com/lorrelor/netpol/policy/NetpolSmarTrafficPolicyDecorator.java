/*
 * Blocks downloads when the stored download capacity for the current hour is zero or negative. All
 * other flags are left untouched.
 */
package com.lorrelor.netpol.policy;

import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.model.DownloadCapacity;
import com.lorrelor.netpol.model.dao.DownloadCapacityDao;
import com.lorrelor.netpol.model.dao.DownloadCapacityTable;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;

import java.util.Calendar;
import java.util.GregorianCalendar;

class NetpolSmarTrafficPolicyDecorator extends AbstractNetpolPolicyDecorator {

    @Override
    public NetpolServicePolicy handlePolicy(NetpolServicePolicy cp, NetpolAsset asset){
        // Capacity rows are keyed by hour of day, starting at 1
        long hour = new GregorianCalendar().get(Calendar.HOUR_OF_DAY) + 1;
        DownloadCapacityDao dcdao = new DownloadCapacityDao(App.getContext());
        // The hour is converted with Long.valueOf to match the id column type. For example, at
        // 23:40 the hour is 24, so row 24 is loaded.
        DownloadCapacity dc  = (DownloadCapacity) dcdao.load().eq(DownloadCapacityTable.Columns._id, Long.valueOf(hour)).get();
        // If there is no row for the hour, downloads stay as they were.
        if (dc != null && dc.getCapacity() <= 0L){
            L.i("NetpolSTDecorator : No capacity available. Block download");
            cp.downloadAllowed = false;
        }
        return cp;
    }
}
