/*
 * Looks up the five child views of a FAQ question row by resource id and stores them in the view
 * holder's fields, then sets those fields back to null on unbind. The constructor must run before
 * the holder reads its fields. Unbind works once only: it empties the stored target, so a second
 * call throws.
 */
package com.zalnono.vanilla.ui.support.faq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class QuestionsAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  private QuestionsAdapter.QuestionViewHolder target;

  @UiThread
  public QuestionsAdapter$QuestionViewHolder_ViewBinding(QuestionsAdapter.QuestionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is a required one, so a missing id or a view of the wrong type throws here,
    // naming the field in the message.
    target.titleContainer = Utils.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrowView'", ImageView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider, "field 'dividerView'");
    target.answerView = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsAdapter.QuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes any later unbind call fail the null check
    // above.
    this.target = null;

    target.titleContainer = null;
    target.titleView = null;
    target.arrowView = null;
    target.dividerView = null;
    target.answerView = null;
  }
}
