/*
 * Builds one row per channel, holding that channel's programs for the chosen day as drawn by a
 * TVGuideProgramsView. Each bind empties the row's container and adds a new view built from the
 * channel's program list, the current day index and the marker offset in pixels. So
 * setCurrentSelectedDay and setMarkerPosition reach only rows bound after they are called. Program
 * taps go to the ItemClickListener with the cell view and the row's current adapter position, and
 * stable ids come from channel ids.
 */
package com.zalnono.vanilla.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.views.TVGuideProgramsView;

import java.util.ArrayList;
import java.util.List;

public class TVGuideProgramsAdapter extends RecyclerView.Adapter<TVGuideProgramsAdapter.ViewHolder> {
    private static final int ITEM_LAYOUT_ID = R.layout.item_tv_guide_program_layout;

    private final List<Channel> channels = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Stays -1 until setMarkerPosition is called, and is passed unchanged to each new programs
     * view.
     */
    private int markerPositionInPixels = -1;
    private int currentIndexDay = 0;

    public TVGuideProgramsAdapter() {
        this.setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.newInstance((LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(ITEM_LAYOUT_ID, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ViewGroup programContainer = holder.getProgramContainer();
        // Clearing first stops a recycled row from keeping an old day view beside the new one.
        programContainer.removeAllViews();

        final List<Program> programList = channels.get(position).getProgramList();
        final Context ctx = programContainer.getContext();
        TVGuideProgramsView day = new TVGuideProgramsView(ctx, currentIndexDay, programList, markerPositionInPixels);
        // The listener field is read when a tap happens, so setOnItemClickListener must have been
        // called before any program is tapped. The adapter position is looked up at that moment
        // too, not captured at bind time.
        day.setOnProgramClickListener((program, accessible) ->
                itemClickListener.itemClicked(day, program, holder.getAdapterPosition(), accessible));
        programContainer.addView(day);
    }

    @Override
    public long getItemId(int position) {
        // Uses the channel id as a long when the channel and its id exist, and otherwise falls
        // back to the default id.
        if (position < channels.size()) {
            Channel ch = channels.get(position);
            if (ch != null) {
                Integer id = ch.getChannelId();
                if (id != null )
                    return id;
            }
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }


    // region ===================== Getters/Setters ========================


    public void setData(final List<Channel> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    public List<Channel> getData() {
        return channels;
    }

    /**
     * Clears all channels and sends a full change notice, leaving zero rows.
     */
    public void eraseData() {
        channels.clear();
        notifyDataSetChanged();
    }

    public void setMarkerPosition(int markerPositionInPixels) {
        this.markerPositionInPixels = markerPositionInPixels;
    }

    // endregion

    // region ===================== ViewHolder ========================

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup programContainer;

        public static ViewHolder newInstance(LinearLayout container) {
            return new ViewHolder(container);
        }

        /**
         * The inflated root must be a LinearLayout, because onCreateViewHolder casts it. The root
         * itself serves as the program container.
         */
        private ViewHolder(LinearLayout container) {
            super(container);
            this.programContainer = container;
        }

        ViewGroup getProgramContainer() {
            return programContainer;
        }
    }
    // endregion

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCurrentSelectedDay(int indexDay) {
        this.currentIndexDay = indexDay;
    }

    /**
     * cellView is the tapped row's TVGuideProgramsView, and accessible is passed straight through
     * from that view's callback.
     */
    public interface ItemClickListener {
        void itemClicked(View cellView, Program program, int cellPosition, boolean accessible);
    }

}
