/*
 * Callbacks the cast use case needs from whichever view layer is bound.
 */
package com.zalnono.vanilla.interactors.chromecast;

import android.content.Context;

public interface CastPresenter {

    Context getContext();

    void invalidateCastButton();

}
