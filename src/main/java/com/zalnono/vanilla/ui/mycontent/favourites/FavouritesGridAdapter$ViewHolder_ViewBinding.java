/*
 * Binds a favourites grid row's holder to its views and later releases them: the constructor looks
 * up the image, delete icon and name by id and stores them in the holder, and unbind clears them
 * again.
 */
package com.zalnono.vanilla.ui.mycontent.favourites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class FavouritesGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavouritesGridAdapter.ViewHolder target;

  public FavouritesGridAdapter$ViewHolder_ViewBinding(FavouritesGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_item, "field 'deleteIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    FavouritesGridAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.deleteIcon = null;
    target.name = null;
  }
}
