/*
 * Shows the screen that confirms a password recovery. Inflation binds three text views and the
 * brand color; once the host activity exists, the fragment injects its presenter, styles and fills
 * the texts, and wires a clickable register link that opens the registration activity. The close
 * and login buttons both route through back(), which hands control to the presenter so it can
 * reset the authentication flow to its login state. Injection happens in onActivityCreated, so
 * presenter is null before that callback.
 */
package com.zalnono.vanilla.ui.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.register.RegisterUserActivity;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.WidgetUtil;

import javax.inject.Inject;

public class PasswordRecoverySuccessFragment extends Fragment implements PasswordRecoverySuccessContract.View {

    public static final String TAG = PasswordRecoverySuccessFragment.class.getName();

    @Inject
    PasswordRecoverySuccessContract.Presenter presenter;

    @BindView(R.id.textView_title) TextView titleView;
    @BindView(R.id.textView_welcome) TextView subtitleView;
    @BindView(R.id.textView_register_link) TextView registerLink;

    @BindColor(R.color.brand_primary_color) int COLOR_BRAND_PRIMARY;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_password_recovery_success, container, false);
        // Binding fills titleView, subtitleView, registerLink and COLOR_BRAND_PRIMARY;
        // onActivityCreated relies on all of them being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentActivity activity = getActivity();
		// The cast assumes the application class is VanillaApplication and throws
		// ClassCastException otherwise.
		VanillaApplication app = (VanillaApplication) activity.getApplication();
		app.getAppComponent().inject(this);

        Typeface regularFont = ActivityUtils.getRegularFont(activity);
        titleView.setTypeface(regularFont);
        // The title resource is parsed as HTML so its markup renders as styled text rather than
        // literal tags.
        Spanned html = Html.fromHtml(getString(R.string.password_recovery_success_title));
        titleView.setText(html);

        Typeface boldFont = ActivityUtils.getBoldFont(activity);
        subtitleView.setTypeface(boldFont);
        String text = getString(R.string.password_recovery_success_subtitle);
        subtitleView.setText(text);

        // Because startActivityForResult is called on the activity, the result for this request
        // goes to the activity's onActivityResult, not to this fragment; onBackPressed then runs
        // the activity's back handling right after registration is launched.
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Util.hideKeyboard(PasswordRecoverySuccessFragment.this);
                Intent intent = new Intent(activity, RegisterUserActivity.class);
                activity.startActivityForResult(intent, 48);
                activity.onBackPressed();
            }
        };
        registerLink.setTypeface(boldFont);
        text = getString(R.string.register_now);
        // The same register_now string is passed for both text arguments, together with the span
        // and the brand color.
        WidgetUtil.initClickableLinks(registerLink, text, text, clickableSpan, COLOR_BRAND_PRIMARY);
    }

    /**
     * The view binding attaches this method to both the close icon and the login button, each
     * through a debouncing listener; the keyboard is hidden before the presenter takes over.
     */
    @OnClick({R.id.btn_close, R.id.button_login})
    @Override
    public void back() {
        Util.hideKeyboard(this);
        presenter.backToLoginScreen();
    }

}
