/*
 * Binds a favourites folder row. The constructor looks up six views under the row root and stores
 * them in the holder's fields, throwing if any view is missing or of the wrong type. unbind()
 * nulls the fields again.
 */
package com.zalnono.vanilla.ui.mycontent.favourites;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class FavouritesFoldersAdapter$FolderViewHolder_ViewBinding implements Unbinder {
  private FavouritesFoldersAdapter.FolderViewHolder target;

  public FavouritesFoldersAdapter$FolderViewHolder_ViewBinding(
      FavouritesFoldersAdapter.FolderViewHolder target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.nameEditor = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'nameEditor'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.dots = Utils.findRequiredViewAsType(source, R.id.dots, "field 'dots'", ImageView.class);
    // delete is kept as a plain View, so any view type in the layout works for it.
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FavouritesFoldersAdapter.FolderViewHolder target = this.target;
    // A second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.nameEditor = null;
    target.title = null;
    target.dots = null;
    target.delete = null;
    target.list = null;
  }
}
