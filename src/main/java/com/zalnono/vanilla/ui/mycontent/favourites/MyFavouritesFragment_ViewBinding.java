/*
 * Binds the favourites fragment to its layout: the constructor finds the progress bar, the
 * empty-state text and the list by id, failing if any is missing, and reads the screen label
 * string from resources; unbind clears the three view references.
 */
package com.zalnono.vanilla.ui.mycontent.favourites;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class MyFavouritesFragment_ViewBinding implements Unbinder {
  private MyFavouritesFragment target;

  public MyFavouritesFragment_ViewBinding(MyFavouritesFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.myfavourites_progress_bar, "field 'progressBar'", ViewGroup.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.myfavourites_text_view_empty, "field 'emptyMessage'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.myfavourites_recyclerview, "field 'list'", RecyclerView.class);
    Context context = source.getContext();
    target.myFavouritesLabel = context.getResources().getString(R.string.my_favourites_label);
  }

  @Override
  public void unbind() {
    MyFavouritesFragment target = this.target;
    // Calling unbind a second time throws because the target was cleared on the first call; the
    // label string is left as it is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.emptyMessage = null;
    target.list = null;
  }
}
