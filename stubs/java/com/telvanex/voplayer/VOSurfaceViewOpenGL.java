package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's OpenGL video view (not in the tree). The stand-in view
 * has no OpenGL renderer, so none is ever handed out; the type and its listener remain for the
 * player's code.
 */
public final class VOSurfaceViewOpenGL {

    public interface OnRendererDeletedListener {
        void onRendererDeleted();
    }

    private OnRendererDeletedListener rendererDeletedListener = null;

    public void setOnRendererDeletedListener(OnRendererDeletedListener listener) {
        rendererDeletedListener = listener;
    }
}
