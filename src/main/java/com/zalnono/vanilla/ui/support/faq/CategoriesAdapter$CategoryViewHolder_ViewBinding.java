package com.zalnono.vanilla.ui.support.faq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

/**
 * Links a CategoryViewHolder's four view fields to views in its item layout: the title container,
 * the title TextView, the arrow ImageView and the nested questions RecyclerView. Each is looked up
 * by id and must exist with that type. unbind nulls them so the holder no longer references the
 * views, and a second call throws IllegalStateException because the target was cleared by the
 * first.
 */
public final class CategoriesAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoriesAdapter.CategoryViewHolder target;

  public CategoriesAdapter$CategoryViewHolder_ViewBinding(CategoriesAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrowView'", ImageView.class);
    target.questionsView = Utils.findRequiredViewAsType(source, R.id.questions, "field 'questionsView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoriesAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.titleView = null;
    target.arrowView = null;
    target.questionsView = null;
  }
}
