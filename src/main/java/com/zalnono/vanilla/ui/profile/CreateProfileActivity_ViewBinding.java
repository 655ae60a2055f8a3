/*
 * Connects CreateProfileActivity to its layout. The constructor looks up each annotated view by
 * id, assigns it to the activity's field, attaches click listeners that call onSave and
 * onAddProfile, and resolves the white colour from the view's context. unbind reverses this by
 * nulling the activity's view fields and removing both listeners, and it may run only once per
 * binding.
 */
package com.zalnono.vanilla.ui.profile;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class CreateProfileActivity_ViewBinding implements Unbinder {
  private CreateProfileActivity target;

  private View saveButtonView;

  private View addSectionView;

  public CreateProfileActivity_ViewBinding(CreateProfileActivity target) {
    // This form searches the activity's whole window, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public CreateProfileActivity_ViewBinding(final CreateProfileActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.textView_subtitle, "field 'subtitleView'", TextView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'errorView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.profile_list, "field 'recyclerView'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.profile_add, "field 'btnAdd'", ImageView.class);
    // The save button is both a field and a click target, so it is looked up once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.button_save, "field 'btnSave' and method 'onSave'");
    target.btnSave = Utils.castView(view, R.id.button_save, "field 'btnSave'", TextView.class);
    saveButtonView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a burst
    // of taps calls onSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSave();
      }
    });
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.textView_skip, "field 'btnSkip'", TextView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'loaderView'", FrameLayout.class);
    // The add section is a click target only and has no field, and the click is taken on the
    // section rather than on the btnAdd image.
    view = Utils.findRequiredView(source, R.id.section_add, "method 'onAddProfile'");
    addSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddProfile();
      }
    });

    Context context = source.getContext();
    target.COLOR_WHITE = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    CreateProfileActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.errorView = null;
    target.recyclerView = null;
    target.btnAdd = null;
    target.btnSave = null;
    target.btnSkip = null;
    target.loaderView = null;

    // The listeners are removed because the anonymous listeners hold a reference to the activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    addSectionView.setOnClickListener(null);
    addSectionView = null;
  }
}
