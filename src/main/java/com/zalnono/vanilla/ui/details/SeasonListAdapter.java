/*
 * Shows one button per season, labelled with each IContent's season number, and marks the button
 * at the selected index as selected. A tap moves the selection, redraws the old and new rows, and
 * passes the tapped season's content to the listener.
 */
package com.zalnono.vanilla.ui.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SeasonListAdapter extends RecyclerView.Adapter<SeasonListAdapter.ViewHolder> {
	/**
	 * Holds the caller's list by reference, not a copy.
	 */
	private List<IContent> seasonList = new ArrayList<>();
	private final ItemClickListener itemClickListener;
	/**
	 * Index of the selected row. It starts at 0, so the first season is selected before any tap.
	 */
	private int previousSelectedPosition = 0;

	SeasonListAdapter(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getItemCount() {
		return this.seasonList.size();
	}

	public void setContentList(List<IContent> contentList) {
		this.seasonList = contentList;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_season_number, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		holder.bindTo(seasonList.get(position), position == previousSelectedPosition);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.season_number)
		Button seasonNumber;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		private void bindTo(IContent content, boolean selected) {
			// Formatted with the device locale, so the digits follow that locale's number style.
			seasonNumber.setText(String.format(Locale.getDefault(), "%d", content.getSeason()));
			seasonNumber.setSelected(selected);

			seasonNumber.setOnClickListener(v -> {
				// Both the old and the new position are notified, so each rebinds and setSelected
				// is applied again. For example, tapping row 2 while row 0 is selected clears row
				// 0 and selects row 2.
				notifyItemChanged(previousSelectedPosition);
				previousSelectedPosition = getAdapterPosition();
				notifyItemChanged(previousSelectedPosition);

				itemClickListener.itemClicked(content);
			});
		}
	}

	public interface ItemClickListener {
		void itemClicked(IContent item);
	}
}
