/*
 * Phone variant of the live player, where the options action toggles a single channel list.
 * Opening shows the loading indicator and asks the player manager for live channels through the
 * inherited listener. Closing, by the options action again or by a container tap, runs the hide
 * animation and drops the adapter.
 */
package com.zalnono.vanilla.player.players;

import android.view.View;

import com.zalnono.vanilla.player.AnimationFactory;

public class PlayerLIVEPhoneFragment extends PlayerParentLiveFragment {

    @Override
    protected void initOptions() {
        initOptionChannels();
    }

    private void switchVisibilityOptionChannels() {
        // The list's current visibility decides the direction: a visible layout is closed, and any
        // other state (invisible or gone) starts a new fetch.
        showOptionChannels(layoutOptionChannels.getVisibility() != View.VISIBLE);
    }

    private void showOptionChannels(boolean show) {
        // Loading is shown in both branches; the closing branch turns it off again once the hide
        // animation has started.
        showLoading(true);
        if (show) {
            String aglPath = requestFactory.getAglPath();
            playerManager.callGetLiveChannels(aglPath, listenerLiveChannelDiscoveryGeneric);
        } else {
            AnimationFactory.getHideOptionsAnim(layoutOptionChannels, 0).start();
            // Clearing the adapter means an open list is always built from a fresh request.
            optionChannelsAdapter = null;
            showLoading(false);
        }
    }

    @Override
    protected void onOptionsSelected() {
        switchVisibilityOptionChannels();
    }

    @Override
    protected void onContainerClick() {
        super.onContainerClick();

        showOptionChannels(false);
    }

    @Override
    protected void beforeStop() {

    }

    @Override
    protected void onStopCompleted() {

    }

    @Override
    public void resumePlayback() {
        //empty
    }
}
