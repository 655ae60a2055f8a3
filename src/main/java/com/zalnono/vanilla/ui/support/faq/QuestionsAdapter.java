/*
 * Shows FAQ questions in a RecyclerView, where tapping a question's title opens or closes its HTML
 * answer. The adapter owns one set of expanded questions and hands that same set to every holder
 * it creates. Expansion state therefore belongs to the question, not to the recycled row. setUp
 * reads the set on each bind, and the click listener writes to it.
 */
package com.zalnono.vanilla.ui.support.faq;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.support.faq.model.Question;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.QuestionViewHolder> {

    private List<Question> questions;
    /**
     * Membership relies on Question's equals and hashCode, and Question defines neither. Identity
     * decides, so two separate objects with the same text are tracked apart.
     */
    private final Set<Question> expandedQuestions = new HashSet<>();

    QuestionsAdapter(List<Question> questions) {
        this.questions = questions;
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq_question, parent, false);
        QuestionViewHolder holder = new QuestionViewHolder(view);
        // This must be set before any bind, because setUp reads the set and would throw
        // NullPointerException if it were still null.
        holder.expandedQuestions = expandedQuestions;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        holder.setUp(questions.get(position));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    static public final class QuestionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_container)
        View titleContainer;
        @BindView(R.id.title)
        TextView titleView;
        @BindView(R.id.arrow)
        ImageView arrowView;
        @BindView(R.id.divider)
        View dividerView;
        @BindView(R.id.answer)
        TextView answerView;
        /**
         * Records whether this row's current question is in the shared set; every bind resets it
         * from the set.
         */
        private boolean answerShown = false;
        /**
         * The same set instance the adapter owns, shared by all holders.
         */
        private Set<Question> expandedQuestions;

        QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setUp(Question question) {

            titleView.setText(question.title);
            answerView.setText(Html.fromHtml(question.description));
            // The movement method makes links in the HTML answer respond to taps.
            answerView.setMovementMethod(LinkMovementMethod.getInstance());

            // Applies this question's expanded state before the click listener is attached.
            answerShown = expandedQuestions.contains(question);
            updateView();

            // The listener is replaced on each bind so that clicks act on the question bound last;
            // a recycled row never toggles the question it showed before.
            titleContainer.setOnClickListener(v -> {
                answerShown = !answerShown;
                if (answerShown) {
                    expandedQuestions.add(question);
                } else {
                    expandedQuestions.remove(question);
                }
                updateView();
            });
        }

        private void updateView() {
            answerView.setVisibility(answerShown ? View.VISIBLE : View.GONE);
            // An open answer shows the right arrow and hides the divider; a closed answer shows
            // the down arrow and the divider.
            arrowView.setImageResource(answerShown ? R.drawable.ic_keyboard_arrow_right_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp);
            dividerView.setVisibility(answerShown ? View.GONE : View.VISIBLE);
        }

    }

}
