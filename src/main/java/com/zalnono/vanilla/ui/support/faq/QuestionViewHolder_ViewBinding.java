/*
 * Finds the five views of a question row by id and assigns them to the holder's fields. It throws
 * if an id is missing or a typed lookup finds the wrong class. unbind nulls every field a single
 * time, and a repeated call throws IllegalStateException.
 */
package com.zalnono.vanilla.ui.support.faq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class QuestionViewHolder_ViewBinding<T extends QuestionViewHolder> implements Unbinder {

    protected T target;


    public QuestionViewHolder_ViewBinding(final T target, View view) {
        this.target = target;

            target.titleContainer = Utils.findRequiredView(view, R.id.title_container, "field 'titleContainer'");
            target.titleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'", TextView.class);
            target.arrowView = Utils.findRequiredViewAsType(view, R.id.arrow, "field 'arrowView'", ImageView.class);
            // Like titleContainer, the divider is held as a plain View with no type check.
            target.dividerView = Utils.findRequiredView(view, R.id.divider, "field 'dividerView'");
            target.answerView = Utils.findRequiredViewAsType(view, R.id.answer, "field 'answerView'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.titleContainer = null;
            target.titleView = null;
            target.arrowView = null;
            target.dividerView = null;
            target.answerView = null;


        // Cleared last, so the check above rejects any later unbind.
        this.target = null;
    }
}
