/*
 * Wires the views of a content-item row into the matching fields of a
 * ContentAdapter.ContentItemViewHolder and later releases them. The constructor looks up each view
 * by ID in the given source view and assigns it to the holder. unbind clears those fields and the
 * stored holder, and can succeed only once per binding.
 */
package com.zalnono.vanilla.ui.composer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class ContentAdapter$ContentItemViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.ContentItemViewHolder target;

  @UiThread
  public ContentAdapter$ContentItemViewHolder_ViewBinding(ContentAdapter.ContentItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the source lacks the ID or the view is not of the requested class; the
    // quoted string names the field in that error.
    target.posterImageView = Utils.findRequiredViewAsType(source, R.id.image_view_single_content, "field 'posterImageView'", ImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_single_content, "field 'titleContent'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_single_content, "field 'progressBar'", ProgressBar.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play_button_single_content, "field 'playButton'", ImageView.class);
    target.infoIconLayout = Utils.findRequiredView(source, R.id.info_layout, "field 'infoIconLayout'");
    target.primTimeMark = Utils.findRequiredView(source, R.id.prime_time_mark, "field 'primTimeMark'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentAdapter.ContentItemViewHolder target = this.target;
    // A second unbind finds the holder already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterImageView = null;
    target.titleContent = null;
    target.progressBar = null;
    target.playButton = null;
    target.infoIconLayout = null;
    target.primTimeMark = null;
  }
}
