/*
 * Hosts the purchases screen: it inflates the layout, binds its list and progress views, and shows
 * the records the presenter sends through a sections adapter. The presenter is injected when the
 * activity is created. On each resume the list is cleared and the presenter is bound, which starts
 * a fresh load; unbinding on pause stops pending loads. Loading and error callbacks toggle a
 * progress overlay and show a dialog.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.NetworkUtil;

import java.util.List;

import javax.inject.Inject;

public class MyPurchasesFragment extends BaseFragment implements MyPurchasesContract.View {
    @BindView(R.id.sections_list) RecyclerView sectionsList;
    @BindView(R.id.my_purchases_progress_bar) RelativeLayout layoutProgress;
    @Inject MyPurchasesContract.Presenter presenter;

    /**
     * Kept for the fragment's lifetime and attached to the list each time the view is created.
     */
    private final SectionsAdapter sectionsAdapter = new SectionsAdapter();

    public static MyPurchasesFragment newInstance(String title) {
        MyPurchasesFragment fragment = new MyPurchasesFragment();
        Bundle args = new Bundle();
        // The title is stored as an argument so it is kept when the system recreates the fragment.
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_purchase_history, container, false);
        // Fills the @BindView fields from the inflated view; they are null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = view.getContext();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        sectionsList.setLayoutManager(mLayoutManager);
        sectionsList.setAdapter(sectionsAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        VanillaApplication app = (VanillaApplication) getActivity().getApplicationContext();
        // Injection happens here, before onResume, so presenter is set by the time it is bound.
        app.getAppComponent().inject(MyPurchasesFragment.this);

        // Records an analytics screen view for the purchases section each time the activity is
        // created.
        TealiumAnalytics.logScreen(new TealiumViewBuilder().setScreenType("My Library")
                .setScreenCategory("My Purchases")
                .setScreenName("My Library | My Purchases")
                .setScreenNavigationLevel1("My Library")
                .setScreenNavigationLevel2("My Purchases")
                .build().getEventData());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the old rows before binding, since binding the presenter starts a new load that
        // sends fresh items.
        sectionsAdapter.clearAll();
        presenter.bind(MyPurchasesFragment.this);
    }

    @Override
    public void onPause() {
        // Unbinding cancels pending requests and drops the view reference before the fragment
        // pauses.
        presenter.unbind();
        super.onPause();
    }

    // region My Purchases View

    @Override
    public void setItems(List<PurchaseDetail> list, String currencySymbol) {
        sectionsAdapter.setItems(list, currencySymbol);
    }

    @Override
    public void showError(Throwable throwable) {
        FragmentActivity activity = getActivity();
        DialogViewer viewer = new DialogViewer(activity);

        // A message from the error takes priority. With no message, a no-connection dialog appears
        // only when the network is down; otherwise nothing is shown.
        if (throwable != null && throwable.getMessage() != null) {
            viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, throwable.getMessage());
        } else if (!NetworkUtil.isNetworkAvailable(activity)) {
            viewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
        }
    }

    @Override
    public void showLoading(boolean visibility) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        layoutProgress.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    // endregion

}
