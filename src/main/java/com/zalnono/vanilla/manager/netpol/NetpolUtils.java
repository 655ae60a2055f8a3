/*
 * Maps a network context id plus a data-pack type and status to a PlaybackType.
 */
package com.zalnono.vanilla.manager.netpol;

import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.lorrelor.netpol.api.NetpolPack;

public class NetpolUtils {

    public static PlaybackType getPlaybackType(int contextId, NetpolPack.PackType packType, NetpolPack.PackStatus status) {
        // Context ids -2, -1 and 1 decide the result on their own; any other id falls through to
        // the pack checks.
        if (-2 == contextId) {
            return PlaybackType.UNDEFINED;
        } else if (-1 == contextId) {
            return PlaybackType.NONE;
        } else if (1 == contextId) {
            return PlaybackType.WI_FI;
        }
        // Pack type only counts when the status is valid: context 0 with PT_TIME and PS_IN_USE
        // gives TIME_BASED_BUNDLE, but a null or other status gives MOBILE_NETWORK.
        if (status != null && packStatusValid(status)) {
            switch (packType) {
                case PT_DATA:
                    return PlaybackType.ASSET_PLUS_DATA;
                case PT_TIME:
                    return PlaybackType.TIME_BASED_BUNDLE;
                case PT_OPENTIME:
                    return PlaybackType.PRIME_TIME;
                default:
                    return PlaybackType.MOBILE_NETWORK;
            }
        } else {
            return PlaybackType.MOBILE_NETWORK;
        }
    }

    private static boolean packStatusValid(NetpolPack.PackStatus packStatus) {
        switch (packStatus) {
            case PS_AVAILABLE:
            case PS_IN_USE:
            case PS_THRESHOLD_REACHED:
                 return true;
            default:
                return false;
        }
    }
}
