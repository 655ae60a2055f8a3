/*
 * Phone variant of the VOD player fragment. It inflates the same Bitmovin VOD layout as the tablet
 * variant and adds one behaviour to the parent's: the closed-captions menu item turns captions on.
 */
package com.zalnono.vanilla.player.players;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zalnono.vanilla.R;

public final class PlayerBitmovinVODPhoneFragment extends PlayerParentVODFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bitmovin_player_vod, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Captions are enabled first, and the item is still passed to super, so the parent's own
        // menu handling also runs for it.
        if (item.getItemId() == R.id.cc) {
            setClosedCaptionsEnabling(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
