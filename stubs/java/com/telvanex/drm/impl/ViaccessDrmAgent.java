package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.voplayer.VOPlayer;

/**
 * Stand-in for the vendor player library's Viaccess agent (not in the tree): it keeps the license
 * settings of the DRM agent base.
 */
public final class ViaccessDrmAgent extends DrmAgent implements VOViaccessAgent {

    public ViaccessDrmAgent(Context context, VOPlayer player) {
        super(context, EDrmType.DRM_TYPE_VODRM, player);
    }
}
