/*
 * Wires the fragment's annotated view fields to views found in the inflated layout, failing with
 * the quoted field description if a required id is missing or has the wrong type. The positive
 * button also gets a debouncing click listener that calls onCreateFolderClick. unbind clears every
 * field and the click listener, and may run only once per binding, because target is nulled on the
 * first call.
 */
package com.zalnono.vanilla.ui.favourite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class CreateFavouriteFolderFragment_ViewBinding implements Unbinder {
  private CreateFavouriteFolderFragment target;

  private View positiveButtonView;

  public CreateFavouriteFolderFragment_ViewBinding(final CreateFavouriteFolderFragment target,
      View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.dialog_edit, "field 'editText'", EditText.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negativeButton'", Button.class);
    // The lookup and the cast are split because this one view serves both the field and the click
    // method. It is also kept in positiveButtonView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.positive_button, "field 'positiveButton' and method 'onCreateFolderClick'");
    target.positiveButton = Utils.castView(view, R.id.positive_button, "field 'positiveButton'", Button.class);
    positiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateFolderClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateFavouriteFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.negativeButton = null;
    target.positiveButton = null;
    target.toolbarTitle = null;

    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
  }
}
