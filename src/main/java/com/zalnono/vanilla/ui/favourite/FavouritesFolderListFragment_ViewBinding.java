/*
 * Wires the fragment's two buttons, folder list and toolbar title onto its package-private fields
 * and clears them on unbind. The constructor resolves each view by id from the fragment's root
 * view and casts it to the field's type, and unbind nulls all four fields.
 */
package com.zalnono.vanilla.ui.favourite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class FavouritesFolderListFragment_ViewBinding implements Unbinder {
  private FavouritesFolderListFragment target;

  @UiThread
  public FavouritesFolderListFragment_ViewBinding(final FavouritesFolderListFragment target, final View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another class, so a
    // missing view surfaces when the view is bound rather than when the field is first used.
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negativeButton'", Button.class);
    target.createFolderButton = Utils.findRequiredViewAsType(source, R.id.create_folder, "field 'createFolderButton'", Button.class);
    target.favouritesFolderList = Utils.findRequiredViewAsType(source, R.id.favourites_folder_list, "field 'favouritesFolderList'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final FavouritesFolderListFragment target = this.target;
    // Because target is nulled first, a second unbind on the same binding throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.negativeButton = null;
    target.createFolderButton = null;
    target.favouritesFolderList = null;
    target.toolbarTitle = null;
  }
}
