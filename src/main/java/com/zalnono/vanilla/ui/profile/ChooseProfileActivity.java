/*
 * Lets the user pick which profile is watching. onCreate builds the list, the manage button and an
 * analytics screen event. The presenter is attached only between onResume and onPause; during that
 * time it pushes accounts through setItems, toggles loading and reports a finished login. On login
 * success the activity returns the menu response to its caller and closes.
 */
package com.zalnono.vanilla.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.objects.ChildAccount;
import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.RecyclerItemClickListener;

import java.util.List;

public class ChooseProfileActivity extends BaseActivity implements ProfileContract.View {

    /* ============================== STATIC VARIABLES ==============================*/

    /* ============================== STATIC METHODS ==============================*/

    /* ============================== ESSENTIAL VARIABLES ==============================*/

    @BindView(R.id.toolbar_title)
    TextView toolbarTextView;

    @BindView(R.id.profiles_list)
    RecyclerView recyclerView;

    @BindView(R.id.static_text)
    TextView staticTextView;

    @BindView(R.id.manage_profile)
    AppCompatButton manageProfileBtn;

    @BindView(R.id.wheel_progress_bar)
    ProgressBar wheelProgressBar;

    private ChildAccountAdapter mAdapter;
    private RecyclerView.LayoutManager linearLayoutManager;
    private List<ChildAccount> childAccounts;
    ProfileContract.Presenter presenter;


    /* ============================== DEPENDENCY INJECTION ==============================*/

    /* ============================== CALLBACKS ==============================*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_profile);

        // bind view elements
        ButterKnife.bind(this);

        // The presenter is created once per activity instance but bound to the view in onResume,
        // so it can call back only while the screen is in the foreground.
        presenter = new ProfilePresenter();

        toolbarTextView.setText(R.string.title_profile);
        staticTextView.setText(R.string.who_is_watching);

        // user list
        recyclerView.setHasFixedSize(true);
        // The fixed-size flag set just above tells the RecyclerView that its own size does not
        // change with its content, which saves layout passes when items change.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new ChildAccountAdapter();
        recyclerView.setAdapter(mAdapter);
        // The tapped position indexes childAccounts, the same list handed to the adapter in
        // setItems, so rows and lookups stay aligned.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            Log.d("TAG", "here is position => " + position);
            presenter.selectProfile(childAccounts.get(position));
        }));

        // The link is read once here, and the presenter turns it into the account page URL on each
        // click; the resulting VIEW Intent opens it in whatever app handles that URL.
        String link = getString(R.string.settings_account_page_link);
        manageProfileBtn.setOnClickListener((v)->{
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(presenter.getMyAccountUrl(link)));
            startActivity(i);
        });

        //tealium
        TealiumAnalytics.logScreen(new TealiumViewBuilder()
                .setScreenType("Accounts")
                .setScreenCategory("Who is Watching")
                .setScreenName("Accounts | Who is Watching")
                .setScreenNavigationLevel1("Accounts")
                .setScreenNavigationLevel2("Who is Watching")
                .build()
                .getEventData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding in onResume and unbinding in onPause keeps the presenter from calling into the
        // view while it is paused, and unbind runs before super.onPause.
        presenter.bind(this);
    }

    @Override
    protected void onPause() {
        presenter.unbind();
        super.onPause();
    }

    /* ============================== PUBLIC METHODS ==============================*/

    @Override
    public void setItems(List<ChildAccount> childAccounts) {
        // The same list reference goes to the adapter, and notifyDataSetChanged is needed because
        // setChildAccounts does not refresh the rows itself.
        this.childAccounts = childAccounts;
        mAdapter.setChildAccounts(childAccounts);
        mAdapter.notifyDataSetChanged();
    }

    /* ============================== GETTERS / SETTERS ==============================*/

    /* ============================== PRIVATE METHODS ==============================*/

    /* ============================== EVENT LISTENERS ==============================*/

    @Override
    public void loginSuccess(MenuResponse menuResponse) {
        // The completion event is sent before the result is set and the activity finishes.
        presenter.sendLoginCompletionEvent();

        Intent intent = new Intent();
        // The caller reads the menu response from this result under the key "MENU_RESPONSE", so it
        // must start this screen for a result.
        intent.putExtra("MENU_RESPONSE", menuResponse);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void showLoading(boolean show) {
        // GONE rather than INVISIBLE frees the spinner's space when loading ends.
        wheelProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
