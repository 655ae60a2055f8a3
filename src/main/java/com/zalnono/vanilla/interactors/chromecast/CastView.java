/*
 * Contract with a single callback asking a view to rebuild its options menu.
 */
package com.zalnono.vanilla.interactors.chromecast;

public interface CastView {

    void invalidateOptionsMenu();

}
