package com.telvanex.drm.impl;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

/**
 * Stand-in for the vendor player library's DRM helpers (not in the tree).
 */
final class DrmHelperUtils {

    private DrmHelperUtils() {
    }

    static void throwVOException(VOStatusCode status) throws VOException {
        throw new VOException(status, status.name());
    }
}
