/*
 * Binds the fields of ImageBaseAdapter.ViewHolder to views inside a row: the constructor looks up
 * each required view by id and assigns it, and unbind clears those fields. Because the target
 * reference is cleared first, a second unbind throws IllegalStateException.
 */
package com.zalnono.vanilla.ui.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class ImageBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageBaseAdapter.ViewHolder target;

  public ImageBaseAdapter$ViewHolder_ViewBinding(ImageBaseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.posterImageView = Utils.findRequiredViewAsType(source, R.id.image_view_single_content, "field 'posterImageView'", ImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_single_content, "field 'titleContent'", TextView.class);
    // primeTimeMark is declared as a plain View, so it is looked up without the type check used
    // for the other two fields.
    target.primeTimeMark = Utils.findRequiredView(source, R.id.prime_time_mark, "field 'primeTimeMark'");
  }

  @Override
  public void unbind() {
    ImageBaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterImageView = null;
    target.titleContent = null;
    target.primeTimeMark = null;
  }
}
