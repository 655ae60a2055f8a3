/*
 * Binds and unbinds the three view fields of an AllResultVodAdapter.SearchAllResultViewHolder. The
 * constructor looks each view up by id in the item view and stores it on the holder, and unbind()
 * sets those fields back to null.
 */
package com.zalnono.vanilla.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class AllResultVodAdapter$SearchAllResultViewHolder_ViewBinding implements Unbinder {

  private AllResultVodAdapter.SearchAllResultViewHolder target;

  @UiThread
  public AllResultVodAdapter$SearchAllResultViewHolder_ViewBinding(AllResultVodAdapter.SearchAllResultViewHolder target,
                                                                   View source) {
    this.target = target;

    // The quoted string names the holder field in the error raised when the required view cannot
    // be found or has the wrong type.
    target.posterImageView = Utils.findRequiredViewAsType(source, R.id.image_view_single_content, "field 'posterImageView'", ImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_single_content, "field 'titleContent'", TextView.class);
    target.primeTimeMark = Utils.findRequiredView(source, R.id.prime_time_mark, "field 'primeTimeMark'");
  }

  @Override
  public void unbind() {
    AllResultVodAdapter.SearchAllResultViewHolder target = this.target;
    // A second unbind() throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterImageView = null;
    target.titleContent = null;
    target.primeTimeMark = null;
  }
}
