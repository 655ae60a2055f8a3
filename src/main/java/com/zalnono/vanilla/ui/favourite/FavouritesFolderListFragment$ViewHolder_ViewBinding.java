/*
 * Wires the two views of one folder row onto a FavouritesFolderListFragment.ViewHolder and later
 * clears them. The constructor looks up each view by id inside the row and assigns it to the
 * holder's fields, and unbind nulls those fields again.
 */
package com.zalnono.vanilla.ui.favourite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class FavouritesFolderListFragment$ViewHolder_ViewBinding implements Unbinder {
  private FavouritesFolderListFragment.ViewHolder target;

  @UiThread
  public FavouritesFolderListFragment$ViewHolder_ViewBinding(FavouritesFolderListFragment.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class; the quoted field name only goes into that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouritesFolderListFragment.ViewHolder target = this.target;
    // The first unbind nulls target, so any second call on the same binding throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
  }
}
