/*
 * Finds the four views of a category row by id and assigns them to the holder's fields. It throws
 * if an id is missing or a view has the wrong type. unbind clears the fields a single time, and a
 * repeated call throws IllegalStateException.
 */
package com.zalnono.vanilla.ui.support.faq;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class CategoryViewHolder_ViewBinding<T extends CategoryViewHolder> implements Unbinder {

    protected T target;


    public CategoryViewHolder_ViewBinding(final T target, View view) {
        this.target = target;

            // Only a plain View is needed here, so no type is checked, unlike the three typed
            // lookups after it.
            target.titleContainer = Utils.findRequiredView(view, R.id.title_container, "field 'titleContainer'");
            target.titleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'", TextView.class);
            target.arrowView = Utils.findRequiredViewAsType(view, R.id.arrow, "field 'arrowView'", ImageView.class);
            target.questionsView = Utils.findRequiredViewAsType(view, R.id.questions, "field 'questionsView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.titleContainer = null;
            target.titleView = null;
            target.arrowView = null;
            target.questionsView = null;


        // Cleared last, so a second unbind is detected by the check above.
        this.target = null;
    }
}
