/*
 * Shows the user's purchases as a vertical list and acts as the view side of MyPurchasesContract.
 * Views are bound in onCreateView, the list is wired to the adapter in onViewCreated, and the
 * presenter is injected in onActivityCreated. Each onResume empties the adapter and binds the
 * presenter, which then reports back through setItems, showLoading and showError. onPause unbinds
 * it before the superclass pause runs, so the presenter must be injected before the first
 * onResume.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.NetworkUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment to display a list of purchases
 */
public class MyPurchaseFragment extends BaseFragment implements MyPurchasesContract.View {

    @BindView(R.id.sections_list)
    RecyclerView sectionsList;
    @BindView(R.id.my_purchases_progress_bar)
    RelativeLayout layoutProgress;

    @Inject
    MyPurchasesContract.Presenter presenter;

    /**
     * One adapter lives for the whole fragment instance and outlives any single view. It is
     * attached again to each new RecyclerView in onViewCreated.
     */
    private final SectionsAdapter sectionsAdapter = new SectionsAdapter();

    /**
     * Call this method when you want to create a new fragment
     * @param title The title of the fragment
     * @return {@link MyPurchaseFragment}
     */
    public static MyPurchaseFragment newInstance(String title) {
        // The title is kept in the arguments bundle so it is restored with the fragment. Nothing
        // in this class reads it back.
        Bundle args = new Bundle();
        args.putString("title", title);
        MyPurchaseFragment fragment = new MyPurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_purchase_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = view.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        sectionsList.setLayoutManager(layoutManager);
        sectionsList.setAdapter(sectionsAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((VanillaApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before binding keeps rows from a previous visit off screen while the presenter
        // loads again.
        sectionsAdapter.clearAll();
        presenter.bind(this);
    }

    @Override
    public void onPause() {
        // Unbinding comes before the superclass pause, mirroring onResume, where binding comes
        // after the superclass call.
        presenter.unbind();
        super.onPause();
    }

    @Override
    public void setItems(List<PurchaseDetail> myPurchases, String currencySymbol) {
        sectionsAdapter.setItems(myPurchases, currencySymbol);
    }

    @Override
    public void showError(Throwable throwable) {
        FragmentActivity activity = getActivity();
        DialogViewer dv = new DialogViewer(activity);
        // A throwable with a message always wins and is shown as a generic error. The
        // no-connection dialog appears only when there is no message and the network is down. A
        // null or messageless error while online shows no dialog at all.
        if (throwable != null && throwable.getMessage() != null) {
            dv.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, throwable.getMessage());
        }else if (!NetworkUtil.isNetworkAvailable(activity)) {
            dv.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
        }
    }

    @Override
    public void showLoading(boolean show) {
        // GONE rather than INVISIBLE, so the hidden progress layout takes no space.
        layoutProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
