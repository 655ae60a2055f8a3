/*
 * Shows FAQ categories in a RecyclerView. onActivityCreated injects the presenter and sets up the
 * list, and onResume binds the presenter only when the network is available, otherwise it shows a
 * no-connection dialog unless the offline extra is present. The presenter's results arrive in
 * showFaqList, which attaches an analytics logger and fills the adapter, or in showError, which
 * hides the spinner and logs.
 */
package com.zalnono.vanilla.ui.support.faq;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.support.faq.model.Category;
import com.zalnono.vanilla.utils.NetworkUtil;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public final class FaqFragment extends BaseFragment implements FaqContract.View {

    @BindView(R.id.wheel_progress_bar) View progress;

    @Inject
    FaqContract.Presenter presenter;

    @BindView(R.id.categories) RecyclerView categoriesView;

    private CategoriesAdapter adapter;

    /**
     * Stores the title in the arguments Bundle, so it survives when Android re-creates the
     * fragment.
     */
    public static FaqFragment newInstance(final String pageTitle) {
        final FaqFragment fragment = new FaqFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("title", pageTitle);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_faq, container, false);
        // Binds views here so they exist before onActivityCreated configures the list.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must run before onResume, which calls presenter.bind.
        final FragmentActivity fragmentActivity = getActivity();
        ((VanillaApplication) fragmentActivity.getApplication()).getAppComponent().inject(this);

        categoriesView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity);
        categoriesView.setLayoutManager(layoutManager);

        adapter = new CategoriesAdapter();
        categoriesView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity fragmentActivity = getActivity();
        // Offline, the presenter is never bound, so nothing loads until a later resume finds a
        // network.
        if (!NetworkUtil.isNetworkAvailable(fragmentActivity)) {
            // No dialog when the navigation drawer activity was opened with the offline extra; the extra is consumed
            boolean animateDialog = false;
            if (fragmentActivity instanceof NavigationDrawerActivity) {
                Intent intent = fragmentActivity.getIntent();
                if (intent.hasExtra("OFFLINE WITH NAVIGATION")) {
                    animateDialog = true;
                    // Removing the extra means only the first offline resume after launch skips
                    // the dialog; later ones show it.
                    intent.removeExtra("OFFLINE WITH NAVIGATION");
                }
            }
            if (!animateDialog) {
                new DialogViewer(fragmentActivity).showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_ID);
            }
            return;
        }

        // Binding starts the FAQ request; results come back through showFaqList or showError.
        presenter.bind(this);
    }

    @Override
    public void onPause() {
        // Runs even when onResume returned early without binding; the presenter's unbind then only
        // clears an empty subscription set.
        presenter.unbind();
        super.onPause();
    }

    @Override
    public void showLoading(boolean value) {
        // INVISIBLE keeps the spinner's layout space when hidden.
        progress.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showFaqList(List<Category> categories) {
        showLoading(false);

        // Set before setItems, so the holders created for these rows capture it; a category named
        // Billing logs the screen name Support | Billing.
        adapter.setOnSupportItemClickListener(contentDescription ->
                TealiumAnalytics.logScreen(new TealiumViewBuilder()
                        .setScreenType("Support")
                        .setScreenCategory(contentDescription)
                        .setScreenName("Support | " + contentDescription)
                        .setScreenNavigationLevel1("Support")
                        .setScreenNavigationLevel2(contentDescription)
                        .build().getEventData()));
        adapter.setItems(categories);
    }

    @Override
    public void showError(Throwable throwable) {
        showLoading(false);
        Timber.e(throwable);
    }
}
