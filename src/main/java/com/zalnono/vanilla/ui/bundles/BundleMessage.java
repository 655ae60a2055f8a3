/*
 * Base for bundle overlay messages. Its four views are bound by id, and the dialog layout's
 * visibility carries show, hide and isVisible. Subclasses supply button handling through
 * initButtons and set the protected presenter.
 */
package com.zalnono.vanilla.ui.bundles;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.zalnono.vanilla.R;

public abstract class BundleMessage implements BundleMessageContract.View {

  @BindView(R.id.buy_time_confirm_dialog)
  RelativeLayout layout;

  @BindView(R.id.txt_message)
  TextView txtMessage;

  @BindView(R.id.btn_buy)
  Button buttonPositive;

  @BindView(R.id.btn_continue)
  Button buttonNegative;

  protected Context context;

  protected BundleMessageContract.Presenter presenter;

  protected BundleMessage(AppCompatActivity context) {
    this.context = context;
  }

  abstract public void initButtons();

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
    // The null check lets callers ask before the views are bound; show, hide and setMessage have
    // no such check and need binding first.
    return layout != null && layout.getVisibility() == View.VISIBLE;
  }

  @Override
  public Context getContext() {
    return context;
  }

  protected void setMessage(String value) {
    txtMessage.setText(value);
  }
}
