/*
 * Controls a low-balance dialog laid out inside an activity: it shows how long the content runs
 * against the remaining balance and offers buy and continue buttons. With a positive requestCode,
 * buy starts BuyBundleActivity for a result and continue reports back through onContinue.
 * Otherwise buy simply starts that activity and continue only hides the dialog. It also acts as a
 * BundleBalancesContract.View, with its own BundleBalancesPresenter built in each constructor.
 */
package com.zalnono.vanilla.ui.bundles;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.TimeUtils;

import rx.functions.Action2;

public class BuyBundleTimeConfirm implements BundleBalancesContract.View {
  private AppCompatActivity activity;

  @BindView(R.id.txt_message)
  TextView txtMessage;

  @BindView(R.id.btn_buy)
  Button purchaseButton;

  @BindView(R.id.btn_continue)
  Button continueButton;

  @BindView(R.id.buy_time_confirm_dialog)
  RelativeLayout layout;

  @Override
  public Context getContext() {
    return activity;
  }

  private BundleBalancesPresenter presenter;

  /**
   * The default of -1, which the single-argument constructor keeps, selects the branch without a
   * result; a code of 0 does too.
   */
  private int requestCode = -1;
  private long durationContent;
  private Action2<Integer, Integer> onContinue;

  public BuyBundleTimeConfirm(AppCompatActivity activity) {
    this.activity = activity;
    // Binds against the activity's content view, so that layout must contain all four ids.
    ButterKnife.bind(this, activity);
    this.presenter = new BundleBalancesPresenter(this);
    // Must run after requestCode is assigned, since setupButtons branches on it.
    setupButtons();
  }

  public BuyBundleTimeConfirm(AppCompatActivity activity, int requestCode, Action2<Integer, Integer> onContinue) {
    this.activity = activity;
    ButterKnife.bind(this, activity);
    this.presenter = new BundleBalancesPresenter(this);
    this.requestCode = requestCode;
    this.onContinue = onContinue;
    setupButtons();
  }

  /**
   * Stores rounded minutes, not seconds; if it is never called, the message shows 0.
   */
  public void setContentDuration(long duration) {
    durationContent = TimeUtils.convertSecondsToRoundedMinutes(duration);
  }

  public void showBalanceMessage(long remainingSeconds) {
    setMessage(remainingSeconds);
    layout.setVisibility(View.VISIBLE);
  }

  public void hide() {
    layout.setVisibility(View.GONE);
  }

  private void setupButtons() {
    if (requestCode > 0) {
      purchaseButton.setOnClickListener(view -> {
        hide();
        Intent intent = new Intent(activity, BuyBundleActivity.class);
        activity.startActivityForResult(intent, requestCode);
      });

      continueButton.setOnClickListener(view -> {
        hide();
        // onContinue must be non-null here; it receives the request code and a second argument of
        // 0.
        onContinue.call(requestCode, 0);
      });

    } else {
      purchaseButton.setOnClickListener(view -> {
        hide();
        Intent intent = new Intent(activity, BuyBundleActivity.class);
        activity.startActivity(intent);
      });

      continueButton.setOnClickListener(view -> {
        hide();
      });
    }
  }

  private void setMessage(long remainingSeconds) {
    String message = getContext().getString(R.string.bundle_message_time_low);
    // The string resource's two placeholders receive the content minutes and the remaining value
    // as passed in, both as longs.
    txtMessage.setText(String.format(message, durationContent, remainingSeconds));
  }
}
