/*
 * Binds one FAQ question whose answer expands under its title. setUp sets the title and renders
 * the description as HTML with tappable links. It then resets the row to collapsed and installs a
 * title click listener that flips answerShown. updateView shows the answer and hides the divider
 * when expanded, and does the reverse when collapsed.
 */
package com.zalnono.vanilla.ui.support.faq;

import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.support.faq.model.Question;

public class QuestionViewHolder extends RecyclerView.ViewHolder {

    View titleContainer;
    TextView titleView;
    ImageView arrowView;
    View dividerView;
    TextView answerView;

    private Boolean answerShown = false;

    public QuestionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setUp(Question question) {
        titleView.setText(question.title);
        // fromHtml turns markup into styled text, and the LinkMovementMethod on the next line
        // makes its links respond to taps.
        answerView.setText(Html.fromHtml(question.description));
        answerView.setMovementMethod(LinkMovementMethod.getInstance());
        // Reset on every bind, so a reused holder never starts expanded.
        answerShown = false;
        updateView();

        titleContainer.setOnClickListener(view -> {
            answerShown = !answerShown;
            updateView();
        });
    }

    private void updateView() {
        answerView.setVisibility(answerShown ? View.VISIBLE : View.GONE);
        arrowView.setImageResource(answerShown ? R.drawable.ic_keyboard_arrow_right_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp);
        // The divider shows only while the answer is hidden.
        dividerView.setVisibility(answerShown ? View.GONE : View.VISIBLE);
    }
}
