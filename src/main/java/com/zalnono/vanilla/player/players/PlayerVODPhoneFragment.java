/*
 * Turns closed captions on when the cc menu item is picked, while still passing every item to the
 * parent.
 */
package com.zalnono.vanilla.player.players;

import android.view.MenuItem;

import com.zalnono.vanilla.R;

public final class PlayerVODPhoneFragment extends PlayerParentVODFragment {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cc) {
            setClosedCaptionsEnabling(true) ;
        }
        return super.onOptionsItemSelected(item);
    }
}
