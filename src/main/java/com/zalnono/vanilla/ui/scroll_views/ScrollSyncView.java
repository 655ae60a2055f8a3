package com.zalnono.vanilla.ui.scroll_views;

/**
 * Interface for views to sync with each other
 */
public interface ScrollSyncView {

    /**
     * A view reports nothing until a listener is set. Freezing blocks new touches and drags but
     * keeps all sync state.
     */
    void setScrollSyncListener(ScrollSyncListener scrollListener);
    boolean isTap();
    int getScrollPosX();
    int getScrollPosY();
    void syncScroll(int dx, int dy);
    void cancelSync();
    void freeze();
    void unfreeze();

}
