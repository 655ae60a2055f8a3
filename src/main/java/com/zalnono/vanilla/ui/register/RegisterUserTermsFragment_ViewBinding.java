/*
 * Links a RegisterUserTermsFragment to its inflated layout. The constructor looks up the WebView
 * and the two buttons by id, failing at once if any is absent. It wires the decline button to
 * closeTermsAndCondition and the accept button to onAccept. unbind undoes all of this a single
 * time, and a second call throws IllegalStateException.
 */
package com.zalnono.vanilla.ui.register;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class RegisterUserTermsFragment_ViewBinding<T extends RegisterUserTermsFragment> implements Unbinder {

    protected T target;


    private View declineButton;

        private View acceptButton;

        public RegisterUserTermsFragment_ViewBinding(final T target, View view) {
            this.target = target;

            // Throws if the id is missing or the view is not a WebView; the quoted text names the
            // field in that error.
            target.bodyTextView = Utils.findRequiredViewAsType(view, R.id.body_text_view, "field 'bodyTextView'", WebView.class);

        declineButton = Utils.findRequiredView(view, R.id.decline_button, "method 'closeTermsAndCondition'");
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so a double tap runs the action once.
        declineButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeTermsAndCondition();
            }
        });

        acceptButton = Utils.findRequiredView(view, R.id.accept_button, "method 'onAccept'");
        acceptButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAccept();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bodyTextView = null;


        declineButton.setOnClickListener(null);
        declineButton = null;

            acceptButton.setOnClickListener(null);
            acceptButton = null;


        // Cleared last, so that the null check above catches any later call.
        this.target = null;
    }
}
