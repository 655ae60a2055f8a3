/*
 * Connects a PasswordRecoverySuccessFragment to its inflated layout. The constructor looks up the
 * three text views, attaches debouncing click listeners to the close and login views that both
 * call target.back(), and resolves the brand color from the view's context. unbind reverses this
 * by nulling the fragment's view fields and detaching the listeners, and it may run only once per
 * binding.
 */
package com.zalnono.vanilla.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class PasswordRecoverySuccessFragment_ViewBinding implements Unbinder {

	private PasswordRecoverySuccessFragment target;

	private View btnCloseView;
	private View buttonLoginView;

	public PasswordRecoverySuccessFragment_ViewBinding(final PasswordRecoverySuccessFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws an exception naming the field if the id is missing from
		// the layout or the view has another type.
		target.titleView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'titleView'", TextView.class);
		target.subtitleView = Utils.findRequiredViewAsType(source, R.id.textView_welcome, "field 'subtitleView'", TextView.class);
		target.registerLink = Utils.findRequiredViewAsType(source, R.id.textView_register_link, "field 'registerLink'", TextView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.btn_close, "method 'back'");
		// The view is kept in a field so unbind can remove its listener later.
		btnCloseView = view;
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
		// does not call back() twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});

		view = Utils.findRequiredView(source, R.id.button_login, "method 'back'");
		buttonLoginView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});

		// The color is read through the source view's context, so it resolves against that
		// context's resources and theme.
		target.COLOR_BRAND_PRIMARY = ContextCompat.getColor(source.getContext(), R.color.brand_primary_color);
		}

	@Override
	public void unbind() {
		PasswordRecoverySuccessFragment target = this.target;
		// target is nulled on the first unbind, so a second call ends here with an exception.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.titleView = null;
		target.subtitleView = null;
		target.registerLink = null;

		btnCloseView.setOnClickListener(null);
		btnCloseView = null;
		buttonLoginView.setOnClickListener(null);
		buttonLoginView = null;
	}

}
