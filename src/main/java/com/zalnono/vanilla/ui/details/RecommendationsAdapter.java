/*
 * Shows recommended titles as poster cards with a caption, and each tap hands the tapped IContent
 * to the listener. The adapter keeps its own copy of the list, which setContentList replaces
 * wholesale and then redraws every row. Posters are fetched through the given
 * PosterImagesProvider.
 */
package com.zalnono.vanilla.ui.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendationsAdapter extends RecyclerView.Adapter<RecommendationsAdapter.ItemHolder> {
	/**
	 * Adapter-owned copy. setContentList replaces its contents, so the caller's list is never
	 * kept.
	 */
	private final List<IContent> contentList = new ArrayList<>();
	private final OnItemClickListener onItemClickListener;
	private final PosterImagesProvider imagesProvider;

	RecommendationsAdapter(final PosterImagesProvider imagesProvider, final OnItemClickListener onItemClickListener) {
		this.imagesProvider = imagesProvider;
		this.onItemClickListener = onItemClickListener;
	}

	@NonNull
	@Override
	public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new ItemHolder(inflater.inflate(R.layout.item_content_vs, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
		IContent content = contentList.get(position);
		// The prime-time mark is hidden on every bind, so a recycled row never shows it.
		holder.primeTimeMark.setVisibility(View.GONE);
		holder.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imagesProvider.load(holder.posterImageView, content, PosterImageShape.SMALL_PORTRAIT, true);

		holder.titleContent.setText(content.getContentTitle());
		// A new listener is attached on each bind and captures this row's content, so a recycled
		// holder reports its current item.
		holder.itemView.setOnClickListener(getOnItemClickHandler(content));
	}

	private OnOneClickListener getOnItemClickHandler(final IContent content) {
		return new OnOneClickListener() {
			@Override
			public void onOneClick(View view) {
				onItemClickListener.itemClicked(content);
			}
		};
	}

	@Override
	public int getItemCount() {
		return contentList.size();
	}

	/**
	 * Returns the live internal list. Changing it directly skips the notify that setContentList
	 * performs.
	 */
	public List<IContent> getContentList() {
		return contentList;
	}

	public void setContentList(List<IContent> contentList) {
		// contentList must not be null, because addAll would throw after the old items are already
		// cleared.
		this.contentList.clear();
		this.contentList.addAll(contentList);
		notifyDataSetChanged();
	}

	static class ItemHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.image_view_single_content)
		ImageView posterImageView;

		@BindView(R.id.title_single_content)
		TextView titleContent;

		@BindView(R.id.prime_time_mark)
		View primeTimeMark;

		ItemHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public interface OnItemClickListener {
		void itemClicked(IContent item);
	}
}
