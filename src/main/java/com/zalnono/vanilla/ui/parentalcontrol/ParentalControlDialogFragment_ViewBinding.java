/*
 * Binds the fragment's views, click handlers and strings from an inflated view, and clears them in
 * unbind. The constructor looks up each required view by id, throwing if it is missing or of the
 * wrong type. It keeps the views that get click listeners so unbind can detach them. Clicks pass
 * through DebouncingOnClickListener, which drops rapid repeats. A second unbind throws.
 */
package com.zalnono.vanilla.ui.parentalcontrol;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class ParentalControlDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the already-unbound marker.
     */
    private ParentalControlDialogFragment target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View submitButtonView;

    private View cancelButtonView;

    private View cancelErrorView;

    public ParentalControlDialogFragment_ViewBinding(final ParentalControlDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not a TextView; the string names the field in
        // that message.
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'title'", TextView.class);
        target.pinCodeContainer = Utils.findRequiredViewAsType(source, R.id.pin_code_container, "field 'pinCodeContainer'", RelativeLayout.class);
        target.pinCodeLayout = Utils.findRequiredViewAsType(source, R.id.pin_code, "field 'pinCodeLayout'", RelativeLayout.class);
        // Looked up once and used both for the submitButton field and for its click handler.
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onSubmit'");
        target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmit();
            }
        });
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'layoutProgress'", RelativeLayout.class);
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.relative_dialog_title, "field 'dialogTitle'", RelativeLayout.class);
        target.errorSection = Utils.findRequiredViewAsType(source, R.id.error_section, "field 'errorSection'", RelativeLayout.class);
        // The cancel button is not stored on the fragment; only its click is wired.
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancel'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_error, "method 'onCancelError'");
        cancelErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelError();
            }
        });

        // The strings come from the source view's context, so they follow that context's
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.errorMessage = res.getString(R.string.pin_code_limit_reached_description);
        target.errorTitle = res.getString(R.string.pin_code_limit_reached_title);
    }

    @Override
    public void unbind() {
        ParentalControlDialogFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // View fields are nulled to release the views; the string fields keep their values.
        target.title = null;
        target.pinCodeContainer = null;
        target.pinCodeLayout = null;
        target.submitButton = null;
        target.layoutProgress = null;
        target.dialogTitle = null;
        target.errorSection = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // click handlers.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        cancelErrorView.setOnClickListener(null);
        cancelErrorView = null;
    }
}
