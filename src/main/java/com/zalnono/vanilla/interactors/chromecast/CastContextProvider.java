/*
 * Hides from its callers how the shared Cast framework context is obtained.
 */
package com.zalnono.vanilla.interactors.chromecast;

import com.google.android.gms.cast.framework.CastContext;

public interface CastContextProvider {

    CastContext getCastContext();
}
