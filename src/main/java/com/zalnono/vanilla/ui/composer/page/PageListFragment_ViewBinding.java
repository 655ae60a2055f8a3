/*
 * Binds four views and one string of a PageListFragment with ButterKnife, using the root view the
 * caller passes in. unbind clears those views again.
 */
package com.zalnono.vanilla.ui.composer.page;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class PageListFragment_ViewBinding implements Unbinder {
  private PageListFragment target;

  /**
   * Only a (target, source) constructor exists, so the fragment must supply its own inflated root
   * view. A missing ID throws IllegalStateException naming the quoted field.
   */
  public PageListFragment_ViewBinding(PageListFragment target, View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_container_recycler, "field 'recyclerView'", RecyclerView.class);
    // mProgressBar and pageListContainer are bound as plain View, so no class check applies to
    // them.
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.pageListContainer = Utils.findRequiredView(source, R.id.pageListContainer, "field 'pageListContainer'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.CATCH_UP = res.getString(R.string.title_catch_up);
  }

  @Override
  public void unbind() {
    PageListFragment target = this.target;
    // unbind nulls the four views but keeps CATCH_UP. A second call throws because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.recyclerView = null;
    target.mProgressBar = null;
    target.pageListContainer = null;
  }
}
