/*
 * Shows a trailer thumbnail built from a list of IVariant objects and reports a tap on the image
 * to the OnTrailerListener with no further data. At most one row appears: getItemCount is 1
 * whenever any variant exists, so only the first variant's image is ever bound.
 */
package com.zalnono.vanilla.ui.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.IVariant;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.utils.Util;

import java.util.List;

public class TrailersSectionAdapter extends RecyclerView.Adapter<TrailersSectionAdapter.ExtraSectionViewHolder> {
	/**
	 * Kept by reference, so the count is read from it on every getItemCount call.
	 */
	private final List<? extends IVariant> variantList;
	private final OnTrailerListener listener;
	private final PosterImagesProvider imagesProvider;

	TrailersSectionAdapter(List<? extends IVariant> variantList, OnTrailerListener listener,
						   final PosterImagesProvider imagesProvider) {
		this.variantList = variantList;
		this.listener = listener;
		this.imagesProvider = imagesProvider;
	}

	@NonNull
	@Override
	public ExtraSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ExtraSectionViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.extra_section_item, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ExtraSectionViewHolder holder, int position) {
		holder.bind(variantList.get(position).getImageUrl());
	}

	@Override
	public int getItemCount() {
		// Example: three variants give one row, bound at position 0 to the first variant, while an
		// empty list gives no rows.
		return variantList.size() > 0 ? 1 : 0;
	}

	class ExtraSectionViewHolder extends RecyclerView.ViewHolder {

		@SuppressWarnings("WeakerAccess")
		@Nullable
		@BindView(R.id.extra_section_item_image)
		ImageView imageView;

		ExtraSectionViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		void bind(String imageUrl) {
			// Without this view in the layout, the row shows no image and gets no click handler.
			if (imageView != null) {
				// The variant's URL is converted for the big landscape size before loading.
				imageUrl = Util.getUriForBigLandscapeImage(imageUrl);
				imagesProvider.load(imageView, imageUrl, PosterImageShape.BIG_LANDSCAPE, true);
				imageView.setOnClickListener(onImageClickListener);
			}
		}
	}

	/**
	 * One listener object is shared by every row, because the callback carries no per-item data.
	 */
	private final OnOneClickListener onImageClickListener = new OnOneClickListener() {
		@Override
		public void onOneClick(View v) {
			listener.onTrailerClick();
		}
	};

	public interface OnTrailerListener {
		void onTrailerClick();
	}
}
