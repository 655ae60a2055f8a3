/*
 * A dismissible message view. bind fills an optional header and message from string resources and
 * stores a listener. show and hide switch the whole layout between visible and gone. Pressing OK
 * calls the listener and then hides the view. bind must run before OK does anything, because bind
 * is what wires up the child views and the click handler.
 */
package com.zalnono.vanilla.ui.reusable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.R;

public class PopupMessage extends RelativeLayout {
    @BindView(R.id.txt_header)
    TextView header;
    @BindView(R.id.txt_message)
    TextView message;

    protected PopupMessageListener listener;

    @OnClick(R.id.ok_button)
    public void onOk() {
        if (listener != null)
            listener.onOk();
        hide();
    }

    public PopupMessage(Context context) {
        super(context);
    }

    public PopupMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The shorter overloads pass 0 for any resource left out, which hides that TextView, and pass
     * null for a missing listener.
     */
    public void bind(int messageRes) {
        bind(0, messageRes, null);
    }

    public void bind(int messageRes, PopupMessageListener listener) {
        bind(0, messageRes, listener);
    }

    public void bind(int headerRes, int messageRes) {
        bind(headerRes, messageRes, null);
    }

    public void bind(int headerRes, int messageRes, PopupMessageListener listener) {
        // Binding runs on every call, so the header, the message and the OK button must already be
        // children of this layout by the first call.
        ButterKnife.bind(this, this);

        // A resource id of 0 means "no text": the view is set GONE so it takes no space.
        if (headerRes == 0)
            header.setVisibility(View.GONE);
        else {
            header.setVisibility(View.VISIBLE);
            header.setText(getResources().getString(headerRes));
        }

        if (messageRes == 0)
            message.setVisibility(View.GONE);
        else {
            message.setVisibility(View.VISIBLE);
            message.setText(getResources().getString(messageRes));
        }

        // Each bind replaces the earlier listener, so binding without one clears it.
        this.listener = listener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
