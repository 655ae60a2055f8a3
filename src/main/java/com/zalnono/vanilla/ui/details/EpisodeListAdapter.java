/*
 * Shows a season's episodes as expandable rows, one IContent per row, kept in an AsyncListDiffer
 * that diffs each submitted list against the previous one. Only one row is meant to be open at a
 * time: tapping a row's arrow rebinds the previously open row, which bindTo collapses, and records
 * the new row in expandedPosition. The host then fills in the open row's buttons through
 * setEpisodeRights, setEpisodeDownloadEnabled and setEpisodeWatchEnabled. These update one shared
 * EpisodeActionStatus, and the last two push it to expandedPosition as a payload, which is applied
 * without a full rebind. Taps on watch, download, title and arrow go out through the four
 * listeners.
 */
package com.zalnono.vanilla.ui.details;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.TimeUtils;
import com.zalnono.vanilla.utils.Util;
import com.google.common.collect.Iterables;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class EpisodeListAdapter extends RecyclerView.Adapter<EpisodeListAdapter.ViewHolder> {

	/**
	 * Two rows count as the same item when their content ids are equal. They need no rebind when
	 * the two objects are equal under IContent's own equals.
	 */
	private static final DiffUtil.ItemCallback<IContent> DIFF_CALLBACK = new DiffUtil.ItemCallback<IContent>() {
		@Override
		public boolean areItemsTheSame(@NonNull IContent oldItem, @NonNull IContent newItem) {
			return oldItem.getContentId() == newItem.getContentId();
		}

		@SuppressLint("DiffUtilEquals")
		@Override
		public boolean areContentsTheSame(@NonNull IContent oldItem, @NonNull IContent newItem) {
			return Objects.equals(oldItem, newItem);
		}
	};

	private final EpisodeListAdapter.OnWatchClickListener watchClickListener;
	private final EpisodeListAdapter.OnEpisodeClickListener episodeClickListener;
	private final EpisodeListAdapter.OnDownloadClickListener downloadClickListener;
	private final EpisodeListAdapter.OnEpisodeExpandListener episodeExpandListener;
	/**
	 * A single instance is reused as the payload for every partial update, so a row reads the most
	 * recent flags at bind time, not the flags from the moment of the notify.
	 */
	private final EpisodeActionStatus episodeActionStatus;

	/**
	 * Adapter position of the row whose arrow was last opened, or NO_POSITION until any row is
	 * opened. Payload updates are aimed at this position.
	 */
	private int expandedPosition = RecyclerView.NO_POSITION;
	/**
	 * Holds the displayed list. A submitted list may become current only after a background diff,
	 * and getItemCount follows whichever list is current.
	 */
	private final AsyncListDiffer<IContent> differ = new AsyncListDiffer<>(this, DIFF_CALLBACK);

	EpisodeListAdapter(@NonNull final EpisodeListAdapter.OnWatchClickListener watchClickListener,
					   @NonNull final EpisodeListAdapter.OnEpisodeClickListener episodeClickListener,
					   @NonNull final EpisodeListAdapter.OnDownloadClickListener downloadClickListener,
					   @NonNull final EpisodeListAdapter.OnEpisodeExpandListener episodeExpandListener) {
		this.episodeActionStatus = new EpisodeActionStatus();
		this.watchClickListener = watchClickListener;
		this.episodeClickListener = episodeClickListener;
		this.downloadClickListener = downloadClickListener;
		this.episodeExpandListener = episodeExpandListener;
	}

	@Override
	public int getItemCount() {
		return differ.getCurrentList().size();
	}

	public void setContentList(@NonNull List<IContent> contentList) {
		// The list is handed to the differ as is. Changing it afterwards, instead of submitting a
		// new list, can leave the rows out of step with the data.
		differ.submitList(contentList);
	}

	public void clear() {
		// Submitting null empties the displayed list, so getItemCount returns 0.
		differ.submitList(null);
	}

	void setEpisodeRights(boolean notEntitled) {
		// Only records the flag. Nothing is redrawn until setEpisodeDownloadEnabled or
		// setEpisodeWatchEnabled sends the status to the open row.
		this.episodeActionStatus.setPurchased(notEntitled);
	}

	void setEpisodeDownloadEnabled(boolean enabled) {
		this.episodeActionStatus.setDownloadEnabled(enabled);
		// The status object goes as a payload, so only the payload branch of the three-argument
		// onBindViewHolder runs for that row and its expanded state is kept.
		notifyItemChanged(expandedPosition, this.episodeActionStatus);
	}

	void setEpisodeWatchEnabled(boolean enabled) {
		this.episodeActionStatus.setWatchEnabled(enabled);
		notifyItemChanged(expandedPosition, this.episodeActionStatus);
	}

	@NonNull
	@Override
	public EpisodeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new EpisodeListAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.season_detail_episode, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull EpisodeListAdapter.ViewHolder holder, int position,
								 @NonNull List<Object> payloads) {
		// No payload means a full bind. The base class then calls the two-argument
		// onBindViewHolder, which resets the row to collapsed.
		if (payloads.isEmpty()) {
			super.onBindViewHolder(holder, position, payloads);
		} else {
			// A partial update only touches a row that is still expanded, and only for a logged-in
			// user. Otherwise the payload is dropped and the row keeps its current state.
			if (Util.isUserLoggedIn() && holder.arrowDetailEpisode.isActivated()) {
				// Example: after setEpisodeRights(true) and then setEpisodeWatchEnabled(true), the
				// open row shows its action group and enables watch, while download keeps its last
				// recorded flag.
				EpisodeActionStatus episodeStatus = (EpisodeActionStatus) Iterables.getFirst(payloads, new EpisodeActionStatus());
				holder.episodeAction.setVisibility(episodeStatus.isPurchased() ? View.VISIBLE : View.GONE);
				holder.episodeDownload.setEnabled(episodeStatus.isDownloadEnabled());
				holder.episodeWatch.setEnabled(episodeStatus.isWatchEnabled());
			}
		}
	}

	@Override
	public void onBindViewHolder(@NonNull EpisodeListAdapter.ViewHolder holder, int position) {
		holder.bindTo(differ.getCurrentList().get(position));
	}

	/**
	 * Receives the adapter's whole current list whenever any row's watch button is tapped.
	 */
	interface OnWatchClickListener {
		void onWatchClick(List<IContent> episodeList);
	}

	interface OnDownloadClickListener {
		void onDownloadClick(int contentId);
	}

	interface OnEpisodeClickListener {
		void onEpisodeClick(IContent content);
	}

	/**
	 * Called when a row is opened, with that episode's id and whether it can be downloaded.
	 */
	interface OnEpisodeExpandListener {
		void onEpisodeExpand(int contentId, boolean isDownloadable);
	}

	/**
	 * Declared as an inner class so its click handlers can read and update the adapter's
	 * expandedPosition, list and listeners.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.season_detail_episode_title)
		TextView episodeTitle;

		@BindView(R.id.season_detail_episode_watch)
		Button episodeWatch;

		@BindView(R.id.season_detail_episode_download)
		ImageButton episodeDownload;

		@BindView(R.id.season_detail_episode_actors)
		TextView episodeActors;

		@BindView(R.id.season_detail_episode_description)
		TextView episodeDescription;

		@BindView(R.id.season_detail_episode_availability)
		TextView episodeAvailability;

		@BindView(R.id.season_detail_episode_info)
		Group episodeInfo;

		@BindView(R.id.season_detail_episode_action)
		Group episodeAction;

		@BindView(R.id.arrow_detail_episode)
		ImageView arrowDetailEpisode;

		private boolean openDownloads = false;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		private void bindTo(IContent model) {
			// Builds the episode label, then the number and title, e.g. the label followed by "3:
			// " and the episode title.
			episodeTitle.setText(String.format("%s %s: %s",
					itemView.getResources().getString(R.string.episode),
					model.getEpisodeNumber(),
					model.getEpisodeTitle()));

			setEpisodeCollapsed();
			// Arrow tap toggles the details. Opening first asks for a rebind of the previously
			// open row, which bindTo collapses. It then marks this row open and reports its id and
			// downloadable flag so the host can send back the action state.
			arrowDetailEpisode.setOnClickListener(v -> {
				if (arrowDetailEpisode.isActivated()) {
					setEpisodeCollapsed();
				} else {
					// Skipped when this row is already the one recorded.
					if (expandedPosition != getAdapterPosition()) {
						notifyItemChanged(expandedPosition);
					}
					arrowDetailEpisode.setActivated(true);
					episodeInfo.setVisibility(View.VISIBLE);
					expandedPosition = getAdapterPosition();
					episodeExpandListener.onEpisodeExpand(model.getContentId(), model.isPushDownloadable());
				}
			});
			episodeTitle.setEnabled(true);
			episodeTitle.setOnClickListener(v -> {
				episodeClickListener.onEpisodeClick(model);
				// Disabled after the first tap so a second tap does nothing. The next bindTo
				// re-enables it.
				episodeTitle.setEnabled(false);
			});
			episodeActors.setText(String.format("%s %s",
					itemView.getResources().getString(R.string.actors),
					model.getActors()));
			// The duration is taken in seconds. For example, 2700 seconds shows as "45 min - "
			// followed by the long description.
			long durationMin = TimeUtils.convertSecondsToMinutesRounded(model.getDuration());
			episodeDescription.setText(String.format(Locale.getDefault(), "%d min - %s", durationMin,
					model.getLongDescription()));
			// getExpirationDate is read as epoch milliseconds and formatted in the device's
			// default time zone and locale. A new formatter is built on every bind.
			episodeAvailability.setText(String.format("%s %s",
					itemView.getResources().getString(R.string.available_until_label),
					new SimpleDateFormat("dd/MM/yyyy, HH:mm:ss", Locale.getDefault()).format(new Date(model.getExpirationDate()))));
			// Watch reports the whole current episode list, not just this row's episode.
			episodeWatch.setOnClickListener(v -> watchClickListener.onWatchClick(differ.getCurrentList()));
			episodeDownload.setOnClickListener(v -> downloadClickListener.onDownloadClick(model.getContentId()));
		}

		private void setEpisodeCollapsed() {
			// Hides both the details and action groups. The action group only comes back through a
			// payload update.
			arrowDetailEpisode.setActivated(false);
			episodeInfo.setVisibility(View.GONE);
			episodeAction.setVisibility(View.GONE);
		}

		public void setOpenDownloads(boolean openDownloads) {
			this.openDownloads = openDownloads;
		}
	}
}
