/*
 * Binds the ten view fields of PostEpisodeFragment to views in an inflated layout by id, and
 * clears them again on unbind. The constructor finds each required view in the source view,
 * casting it where the field has a specific widget type. unbind drops the reference to the
 * fragment and nulls every bound field, and can run only once.
 */
package com.zalnono.vanilla.player.post_screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class PostEpisodeFragment_ViewBinding implements Unbinder {
  private PostEpisodeFragment target;

  /**
   * Each lookup throws if its id is missing or, for typed lookups, the view has the wrong type;
   * the quoted text names the field in that error.
   */
  @UiThread
  public PostEpisodeFragment_ViewBinding(PostEpisodeFragment target, View source) {
    this.target = target;

    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    // The rating bar, cancel and watch next fields are declared as plain View, so they are
    // assigned without a type check.
    target.ratingBar = Utils.findRequiredView(source, R.id.vote_layout_stars, "field 'ratingBar'");
    target.imageViewClose = Utils.findRequiredViewAsType(source, R.id.close_image_view, "field 'imageViewClose'", ImageView.class);
    target.imageViewPoster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageViewPoster'", ImageView.class);
    target.cancelButton = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton'");
    target.watchNextButton = Utils.findRequiredView(source, R.id.watch_next, "field 'watchNextButton'");
    target.titleEpisodeCurrent = Utils.findRequiredViewAsType(source, R.id.title_episode_current, "field 'titleEpisodeCurrent'", TextView.class);
    target.titleEpisodeNext = Utils.findRequiredViewAsType(source, R.id.title_episode_next, "field 'titleEpisodeNext'", TextView.class);
    target.descEpisodeNext = Utils.findRequiredViewAsType(source, R.id.desc_episode_next, "field 'descEpisodeNext'", TextView.class);
    target.countdownValue = Utils.findRequiredViewAsType(source, R.id.countdown_value, "field 'countdownValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostEpisodeFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no view from the old layout after unbind.
    target.layoutLoading = null;
    target.ratingBar = null;
    target.imageViewClose = null;
    target.imageViewPoster = null;
    target.cancelButton = null;
    target.watchNextButton = null;
    target.titleEpisodeCurrent = null;
    target.titleEpisodeNext = null;
    target.descEpisodeNext = null;
    target.countdownValue = null;
  }
}
