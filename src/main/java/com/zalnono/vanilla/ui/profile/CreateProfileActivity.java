/*
 * Hosts the profile creation form: a list of profile rows, an add section, a save button, an error
 * line and a loading overlay, with the decisions left to CreateProfilePresenter. The presenter and
 * ProfileAdapter are created once in onCreate, but the presenter is attached to this view and
 * adapter only between onStart and onStop, so its callbacks reach the screen only while it is
 * visible. The presenter drives the screen back through the CreateProfileContract.View methods. A
 * completed save and the skip link both open DeviceRegistrationActivity and close this screen.
 */
package com.zalnono.vanilla.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.WidgetUtil;

public class CreateProfileActivity extends BaseActivity implements CreateProfileContract.View {

    @BindView(R.id.textView_title)
    TextView titleView;

    @BindView(R.id.textView_subtitle)
    TextView subtitleView;

    @BindView(R.id.textView_error)
    TextView errorView;

    @BindView(R.id.profile_list)
    RecyclerView recyclerView;

    @BindView(R.id.profile_add)
    ImageView btnAdd;

    @BindView(R.id.button_save)
    TextView btnSave;

    @BindView(R.id.textView_skip)
    TextView btnSkip;

    @BindView(R.id.layout_loading)
    FrameLayout loaderView;

    /**
     * Holds a resolved colour value, not a resource id, and is passed to WidgetUtil as the colour
     * for the skip link.
     */
    @BindColor(R.color.white)
    int COLOR_WHITE;

    CreateProfilePresenter presenter;
    ProfileAdapter adapter;

    @OnClick(R.id.section_add)
    public void onAddProfile() {
        // The presenter returns -1 when no adapter is bound or the profile limit is reached, and
        // otherwise the position of the new row, which is then scrolled into view.
        int index = presenter.addSubProfile();
        if (index < 0) return;
        recyclerView.scrollToPosition(index);
    }

    @OnClick(R.id.button_save)
    public void onSave() {
        presenter.saveProfiles();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_profile);
        ButterKnife.bind(this);

        presenter = new CreateProfilePresenter();
        adapter = new ProfileAdapter();

        initTitle();
        initRecyclerView();
        initSkipButton();
    }

    private void initTitle() {
        titleView.setTypeface(ActivityUtils.getRegularFont(this));
        titleView.setText(Html.fromHtml(getString(R.string.create_profile_title)));
        subtitleView.setTypeface(ActivityUtils.getBoldFont(this));
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initSkipButton() {
        String link = getString(R.string.skip_profile);
        // Skipping leaves without saving anything and without calling notifyAboutCompletion, so
        // the presenter can still report the form as abandoned when it is unbound.
        ClickableSpan openScreenAction = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openDeviceRegistrationScreen();
                finish();
            }
        };
        WidgetUtil.initClickableLinks(btnSkip, link, link, openScreenAction, COLOR_WHITE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding repeats on every start: the presenter reads its strings again, is injected again
        // and sets itself as the adapter's listener again.
        presenter.bind(this);
        presenter.bindAdapter(adapter);
    }

    @Override
    protected void onStop() {
        // Unbinding before super.onStop clears the presenter's view and adapter references, so
        // save responses that arrive later are only logged.
        presenter.unbind();
        super.onStop();
    }

    @Override
    public void updateSaveButton(boolean isEnabled) {
        btnSave.setEnabled(isEnabled);
    }

    @Override
    public void showLoader(boolean visible) {
        int visible_ = visible ? View.VISIBLE : View.GONE;
        loaderView.setVisibility(visible_);
    }

    @Override
    public void onProfileSaved() {
        openDeviceRegistrationScreen();
        // Completion is marked before finish, so the unbind in the following onStop does not
        // report the form as abandoned.
        presenter.notifyAboutCompletion();
        finish();
    }

    @Override
    public void setErrorMessage(String message) {
        // Null or empty text clears and hides the error line, and any other text shows it.
        if (TextUtils.isEmpty(message)) {
            errorView.setText("");
            errorView.setVisibility(View.GONE);
            return;
        }
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollToFailedProfile(int index) {
        // The presenter passes -1 when there is no row to point at, so negative indices are
        // ignored.
        if (index < 0) return;
        recyclerView.scrollToPosition(index);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    private void openDeviceRegistrationScreen() {
        Intent intent = new Intent(CreateProfileActivity.this, DeviceRegistrationActivity.class);
        startActivity(intent);
    }
}
