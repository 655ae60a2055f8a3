/*
 * Binds one FAQ category row that expands to list its questions. setUp fills the title, gives the
 * inner RecyclerView a new QuestionsAdapter, resets the row to collapsed and installs a header
 * click listener that flips listShown. updateView is the single place that turns that flag into
 * list visibility, arrow icon and colours, so the row looks the same after a bind and after each
 * tap.
 */
package com.zalnono.vanilla.ui.support.faq;

import android.content.res.Resources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.support.faq.model.Category;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    View titleContainer;
    TextView titleView;
    ImageView arrowView;
    RecyclerView questionsView;

    /**
     * Held per holder and reset in setUp, so each bound category starts collapsed.
     */
    private Boolean listShown = false;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setUp(Category category) {
        titleView.setText(category.name);
        listShown = false;

        // create the inner questions recycler view
        questionsView.setHasFixedSize(true);
        // A holder is reused for other positions, so each setUp replaces the layout manager and
        // adapter with ones for the newly bound category.
        questionsView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        questionsView.setAdapter(new QuestionsAdapter(category.questions));

        // Applied at once, so a reused holder that was left expanded is drawn collapsed.
        updateView();

        // Replaces any earlier listener; the lambda toggles the holder's field, so a tap affects
        // whichever category is currently bound.
        titleContainer.setOnClickListener(view -> {
            listShown = !listShown;
            updateView();
        });
    }

    private void updateView() {
        // Expanded gives a visible list and a white title on black; collapsed gives a hidden list
        // and a black title on white.
        questionsView.setVisibility(listShown ? View.VISIBLE : View.GONE);
        arrowView.setImageResource(listShown ? R.drawable.ic_keyboard_arrow_right_white_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp);

        Resources res = itemView.getContext().getResources();
        titleView.setTextColor(res.getColor(listShown ? R.color.white : R.color.black));
        titleContainer.setBackgroundColor(res.getColor(listShown ? R.color.black : R.color.white));
    }
}
