/*
 * Drives an in-layout dialog that tells the user about a configured prime-time window and, when it
 * ends, asks whether to keep playing. The constructor binds views and strings from the hosting
 * activity's layout. It also builds a presenter, which reads the window's start and end times and
 * passes the user's answer back to the activity. Callers pick a mode with start() or end(), which
 * only fill the text and buttons, and then call show(). Each button press hides the layout first
 * and, in end mode, then tells the presenter which way the user chose.
 */
package com.zalnono.vanilla.ui.primetime;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;

public class PrimeTimeMessage implements PrimeTimeMessageContract.View {

    /* ============================== STATIC VARIABLES ==============================*/

    /* ============================== STATIC METHODS ==============================*/

    /* ============================== ESSENTIAL VARIABLES ==============================*/
    @BindView(R.id.prime_time_dialog)
    RelativeLayout layout;

    @BindView(R.id.txt_message1)
    TextView txtMessage;

    @BindView(R.id.btn_positive)
    Button btnPositive;

    @BindView(R.id.btn_negative)
    Button btnNegative;

    @BindString(R.string.prime_time_start_message)
    String startMessage;

    @BindString(R.string.prime_time_end_message)
    String endMessage;

    private PrimeTimeMessageContract.Presenter presenter;
    private Context context;

    /* ============================== CALLBACKS ==============================*/

    /* ============================== CONSTRUCTOR ==============================*/
    public PrimeTimeMessage(AppCompatActivity context) {
        this.context = context;
        // Binding against the activity means every bound id must exist in the activity's current
        // content view, so this constructor must run after setContentView or the lookup throws.
        ButterKnife.bind(this, context);

        presenter = new PrimeTimePresenter(context);
    }

    /* ============================== PUBLIC METHODS ==============================*/
    public PrimeTimeMessage start(){
        // The negative button is hidden here because an instance last put in end mode would
        // otherwise still show it; each mode sets every button it uses, so switching modes on one
        // instance stays consistent.
        btnNegative.setVisibility(View.GONE);
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setText(R.string.ok);
        btnPositive.setOnClickListener(this::onOkClick);

        // The start message is a format string that takes the start time and then the end time as
        // its two arguments; with times "20:00" and "23:00" it receives those two texts in that
        // order.
        String msg = String.format(startMessage, presenter.getStartTime(), presenter.getEndTime());
        txtMessage.setText(msg);

        // Returning this allows start().show() in one expression; the same holds for end().
        return this;
    }

    public PrimeTimeMessage end() {
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText(R.string.no);
        btnNegative.setOnClickListener(this::onNoClick);

        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setText(R.string.yes);
        btnPositive.setOnClickListener(this::onYesClick);

        txtMessage.setText(endMessage);

        return this;
    }

    @Override
    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        layout.setVisibility(View.GONE);
    }

    @Override
    public boolean isVisible() {
        // The null check makes this return false rather than throw once the bindings are cleared,
        // since unbinding sets layout to null.
        return layout != null && layout.getVisibility() == View.VISIBLE;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /* ============================== PRIVATE METHODS ==============================*/

    /* ============================== EVENT LISTENERS ==============================*/
    private void onOkClick(View view) {
        hide();
    }

    private void onYesClick(View view) {
        hide();
        presenter.continuePlayback();
    }

    private void onNoClick(View view) {
        hide();
        presenter.cancelPlayback();
    }

}
