/*
 * Shows one bundle's items in a grid and drives its purchase flow through an injected presenter.
 * onCreate injects dependencies, binds views and builds the adapter before any presenter callback
 * can arrive. onStart binds the presenter and onStop unbinds it, so callbacks only arrive while
 * the screen is visible. The presenter pushes content lists, rights information, prices and
 * purchase states back through the View methods, which hand them to the adapter and toggle the
 * progress bar or show dialogs. The search menu action and the Back key both work with the search
 * widgets of the parent activity.
 */
package com.zalnono.vanilla.ui.details.collections;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.purchase.PurchaseFlowState;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.search.SearchConsumerActivity;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.Util;

import java.util.List;

import javax.inject.Inject;

public final class BundleDetailActivity extends SearchConsumerActivity implements BundleDetailContract.View {
    @Inject
    PosterImagesProvider imagesProvider;
    @BindView(R.id.bundle_recycler_view_items)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    View progressBar;
    @Inject
    BundleDetailContract.Presenter presenter;
    @Inject
    LocaleUseCase localeUseCase;

    private BundleDetailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((VanillaApplication) getApplication()).getAppComponent().inject(this);
        setRootViewId(R.id.layout_root);
        setContentView(R.layout.activity_bundle);
        // Binding fills recyclerView and progressBar, and setupGridView dereferences recyclerView
        // at once, so this call must come before it.
        ButterKnife.bind(this);

        setupGridView();
    }

    private void setupGridView() {
        recyclerView.setHasFixedSize(true);

        // One value feeds both the adapter's span lookup and the layout manager, so any span sizes
        // the lookup returns are measured against the grid's real column count.
        final int spanCount = Util.gridRowItemsCount();
        adapter = new BundleDetailAdapter(presenter, imagesProvider, localeUseCase);

        GridLayoutManager.SpanSizeLookup spanSizeLookup = adapter.getSpanSizeLookup(spanCount);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(spanSizeLookup);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebind after returning from content details or login
        if (requestCode == 6) {
            // Request code 6 is the one the presenter passes to startActivityForResult for both
            // content details and login. resultCode is ignored, so even a cancelled login clears
            // the subscriptions and reloads bundle details and rights.
            presenter.bind(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.activity_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.search_menu_item:
                showSearchWidgets();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; only when hideSearchWidgets returns false does the
        // press reach super and leave the screen.
        boolean searchHidden = hideSearchWidgets();
        if (!searchHidden) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because binding happens in onStart and unbinding in onStop, every return to the screen
        // resets the purchase controller and requests the bundle details again.
        presenter.bind(this);
    }

    @Override
    public void onBundleDetailsReceived(List<Content> list) {
        showLoading(false);
        adapter.setContentList(list);
    }

    @Override
    public void onBundleDetailsWithRightsReceived(MediaInfo newMedia) {
        showLoading(false);
        adapter.setMediaInfo(newMedia);
    }

    @Override
    public void onPurchaseStateChange(PurchaseFlowState state) {
        // The adapter receives every state first; the switch below only adds the loading indicator
        // or a dialog on top.
        adapter.onPurchaseStateChange(state);

        switch (state) {
            case AWAITING_PURCHASE_RESPONSE:
            case AWAITING_OTP_CONFIRMATION:
                // Both waiting states show the progress bar. The error cases leave its visibility
                // as it was, and every other state hides it.
                showLoading(true);
                break;

            case ERROR_GENERIC:
                showDialog(getString(R.string.generic_error));
                break;

            case ERROR_CUSTOM_MESSAGE:
                String message = presenter.getPurchaseErrorMessage();
                // If the controller's message is null or empty, the generic error text is shown
                // instead.
                message = TextUtils.isEmpty(message) ? getString(R.string.generic_error) : message;
                showDialog(message);
                break;

            case ERROR_PIN_LIMIT_REACHED:
                final String title = getString(R.string.pin_code_limit_reached_title);
                final String purchaseErrorMessage = presenter.getPurchaseErrorMessage();
                // Uses a dedicated title, with the controller's error message as the dialog body.
                showDialog(title, purchaseErrorMessage);
                break;

            case ERROR_CHILD_ACCOUNT:
                showDialog(getString(R.string.error_child_purchase_collections));
                break;

            default:
                showLoading(false);
                break;
        }
    }

    @Override
    protected void onStop() {
        // Unbinding before super.onStop clears the presenter's subscriptions, so no result is
        // delivered to a stopped activity.
        presenter.unbind();
        super.onStop();
    }

    @Override
    public void showLoading(boolean bShow) {
        progressBar.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDialog(String message) {
        // A null title is passed for dialogs that only show a message.
        showDialog(null, message);
    }

    public void showDialog(String title, String message) {
        DialogViewer.show(this, DialogViewer.GENERIC_ERROR_ID, title, message);
    }

    @Override
    public void setCollectionPrice(double price) {
        adapter.setCollectionPrice(price);
    }

    @Override
    public void forceHideKeyboard() {
        Util.hideKeyboard(this);
    }
}
