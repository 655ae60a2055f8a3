/*
 * Connects a RecommendationsAdapter.ItemHolder to its poster, title and prime-time mark views,
 * found by id under the row root. unbind clears them again and throws if it is called twice.
 */
package com.zalnono.vanilla.ui.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class RecommendationsAdapter$ItemHolder_ViewBinding implements Unbinder {
  private RecommendationsAdapter.ItemHolder target;

  @UiThread
  public RecommendationsAdapter$ItemHolder_ViewBinding(RecommendationsAdapter.ItemHolder target, View source) {
    this.target = target;

    target.posterImageView = Utils.findRequiredViewAsType(source, R.id.image_view_single_content, "field 'posterImageView'", ImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_single_content, "field 'titleContent'", TextView.class);
    // Found as a plain View with no type check, because the holder field is declared as View. The
    // view is still required, and the lookup throws if it is absent.
    target.primeTimeMark = Utils.findRequiredView(source, R.id.prime_time_mark, "field 'primeTimeMark'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendationsAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterImageView = null;
    target.titleContent = null;
    target.primeTimeMark = null;
  }
}
