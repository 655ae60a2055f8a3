/*
 * Binds six views of a PostVODFragment from an inflated layout with ButterKnife and releases them
 * again. The constructor looks up each id in source and writes the result straight into the
 * fragment's fields. unbind nulls those same fields and the stored target, so it works once per
 * binding.
 */
package com.zalnono.vanilla.player.post_screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class PostVODFragment_ViewBinding implements Unbinder {
  private PostVODFragment target;

  public PostVODFragment_ViewBinding(PostVODFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has the wrong
    // class. ratingBar uses findRequiredView, so its view is accepted as any View type.
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.ratingBar = Utils.findRequiredView(source, R.id.vote_layout_stars, "field 'ratingBar'");
    target.recViewMore = Utils.findRequiredViewAsType(source, R.id.recView_more, "field 'recViewMore'", RecyclerView.class);
    target.textViewEmptyMore = Utils.findRequiredViewAsType(source, R.id.textView_empty_more, "field 'textViewEmptyMore'", TextView.class);
    target.imageViewClose = Utils.findRequiredViewAsType(source, R.id.close_image_view, "field 'imageViewClose'", ImageView.class);
    target.imageViewPoster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageViewPoster'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostVODFragment target = this.target;
    // target is already null after the first unbind, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that runs after unbind must
    // not touch them.
    target.layoutLoading = null;
    target.ratingBar = null;
    target.recViewMore = null;
    target.textViewEmptyMore = null;
    target.imageViewClose = null;
    target.imageViewPoster = null;
  }
}
