package com.zalnono.vanilla;

import androidx.annotation.Nullable;

import com.zalnono.vanilla.utils.NetworkUtil;

/**
 * Implemented by GenericActivity, whose connectivity receiver calls onNetworkChanged on the main
 * thread.
 */
public interface NetworkListener {

    /**
     * Called when device's network connectivity changed to mobile/wifi/none status.
     * Use it to update UI in activity/fragment.
     *
     * @param networkType     the new network type: TYPE_MOBILE, TYPE_WIFI or TYPE_NOT_CONNECTED; may be null
     */
    void onNetworkChanged(@Nullable NetworkUtil.NetworkType networkType);

}
