/*
 * Lists FAQ categories as expandable rows. setItems replaces the whole list and redraws; each row
 * shows the category name and, when expanded, a nested list of its questions driven by a
 * QuestionsAdapter. The click listener is handed to each holder when the holder is created, so it
 * reaches only rows built after it is set. Analytics fire only when a row opens, not when it
 * closes.
 */
package com.zalnono.vanilla.ui.support.faq;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.support.faq.model.Category;

import java.util.ArrayList;
import java.util.List;

public final class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {

    /**
     * Receives the category name of the row being expanded.
     */
    interface CategoriesClickListener {
        void onClicked(String contentDescription);
    }

    private final List<Category> categories = new ArrayList<>();
    /**
     * Null until set; holders created while it is null never report clicks.
     */
    private CategoriesClickListener faqClickListener = null;

    public void setItems(List<Category> items) {
        categories.clear();
        categories.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnSupportItemClickListener(CategoriesClickListener clickListener) {
        faqClickListener = clickListener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_faq_category, parent, false);
        // The listener is captured here, not read at click time, so setting it later does not
        // reach existing holders.
        return new CategoryViewHolder(view, faqClickListener);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.setUp(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Holders are recycled across positions, so setUp rebuilds the whole row for each category it
     * is bound to.
     */
    static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_container) View titleContainer;
        @BindView(R.id.title) TextView titleView;
        @BindView(R.id.arrow) ImageView arrowView;
        @BindView(R.id.questions) RecyclerView questionsView;

        /**
         * Expanded state of the row; true shows the questions list.
         */
        private boolean listShown = false;
        private CategoriesClickListener analyticsClickListener = null;

        CategoryViewHolder(View itemView, CategoriesClickListener clickListener) {
            super(itemView);
            analyticsClickListener = clickListener;
            ButterKnife.bind(this, itemView);
        }

        public void setUp(final Category category) {
            titleView.setText(category.name);

            questionsView.setHasFixedSize(true);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            questionsView.setLayoutManager(layoutManager);

            // A new QuestionsAdapter per bind, so a recycled row never keeps the previous
            // category's questions.
            final QuestionsAdapter adapter = new QuestionsAdapter(category.questions);
            questionsView.setAdapter(adapter);

            // Reset on every bind, so a recycled row always starts collapsed whatever state it had
            // before.
            listShown = false;

            updateView();

            titleContainer.setOnClickListener(v -> {
                // Reports only on the collapsed-to-expanded click; a second click collapses the
                // row silently.
                if (analyticsClickListener != null && !listShown) {
                    analyticsClickListener.onClicked(category.name);
                }
                listShown = !listShown;
                updateView();
            });
        }

        /**
         * Expanded rows get a right arrow and white text on black; collapsed rows get a down arrow
         * and black text on white.
         */
        private void updateView() {
            questionsView.setVisibility(listShown ? View.VISIBLE : View.GONE);
            arrowView.setImageResource(listShown
                    ? R.drawable.ic_keyboard_arrow_right_white_24dp
                    : R.drawable.ic_keyboard_arrow_down_black_24dp);

            final Resources res = itemView.getContext().getResources();
            titleView.setTextColor(res.getColor(listShown ? R.color.white : R.color.black));
            titleContainer.setBackgroundColor(res.getColor(listShown ? R.color.black : R.color.white));
        }
    }
}
