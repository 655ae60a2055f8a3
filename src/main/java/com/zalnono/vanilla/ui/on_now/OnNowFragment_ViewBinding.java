/*
 * Finds OnNowFragment's root layout, list container and its two RecyclerViews in the inflated
 * view, and reads the offline event type string from resources, all in the constructor. unbind
 * later nulls the four view fields.
 */
package com.zalnono.vanilla.ui.on_now;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class OnNowFragment_ViewBinding implements Unbinder {
    private OnNowFragment target;

    public OnNowFragment_ViewBinding(OnNowFragment target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", RelativeLayout.class);
        target.recyclerViewChannels = Utils.findRequiredViewAsType(source, R.id.recyclerView_channels, "field 'recyclerViewChannels'", RecyclerView.class);
        target.programsView = Utils.findRequiredViewAsType(source, R.id.recyclerView_programs, "field 'programsView'", RecyclerView.class);
        final Context context = source.getContext();
        final Resources resources = context.getResources();
        // The string is assigned once at binding and unbind leaves it in place, so it stays
        // readable after the views are cleared.
        target.OFFLINE_EVENT_TYPE = resources.getString(R.string.offline_event_type);
    }

    @Override
    public void unbind() {
        OnNowFragment target = this.target;
        // A second unbind throws because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.listContainer = null;
        target.recyclerViewChannels = null;
        target.programsView = null;
    }
}
