/*
 * Connects LocaleActivity's annotated fields and its click handler to views found under a root
 * view, and undoes this in unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Every lookup is required, so a layout that lacks any of the four ids fails at
 * binding time with an exception that names the field.
 */
package com.zalnono.vanilla.ui.locale;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class LocaleActivity_ViewBinding implements Unbinder {
  private LocaleActivity target;

  private View setLangButtonView;

  public LocaleActivity_ViewBinding(LocaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocaleActivity_ViewBinding(LocaleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_set_lanugage, "field 'set_lang_button' and method 'showDialogChoose'");
    target.set_lang_button = Utils.castView(view, R.id.button_set_lanugage, "field 'set_lang_button'", Button.class);
    // Kept so that unbind can still remove the click listener after the activity's field has been
    // nulled.
    setLangButtonView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap opens the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDialogChoose();
      }
    });
    target.countryDescription = Utils.findRequiredViewAsType(source, R.id.country_description, "field 'countryDescription'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress_bar, "field 'progress'");
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
  }

  @Override
  public void unbind() {
    LocaleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.set_lang_button = null;
    target.countryDescription = null;
    target.progress = null;
    target.errorMessage = null;

    setLangButtonView.setOnClickListener(null);
    setLangButtonView = null;
  }
}
