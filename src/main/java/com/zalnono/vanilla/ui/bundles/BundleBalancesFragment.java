/*
 * Screen showing the user's remaining data and time bundle balances, each with an expandable list
 * of per-bundle records, plus the msisdn text and a buy-more action. A BundleBalancesPresenter
 * created in onCreateView is told of onResume and onPause and pushes results back through the View
 * methods. viewDataBalances and viewTimeBalances store the totals that decide whether a section
 * may expand, fill the two RecordsAdapter instances and size each ListView to fit every row.
 * Errors go to DialogViewer, and the external network popup returns to the menu through the host
 * activity.
 */
package com.zalnono.vanilla.ui.bundles;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.accenture.avs.sdk.objects.BundleBalancesRecord;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.reusable.PopupMessage;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BundleBalancesFragment extends BaseFragment implements BundleBalancesContract.View {
    private static final String TAG = BundleBalancesFragment.class.getName();

    @BindView(R.id.progress_bar)
    RelativeLayout layoutProgress;

    @BindView(R.id.external_network_msg)
    PopupMessage externalNetworkMsg;

    /**
     * Requires the host to be a NavigationDrawerActivity; under any other host the cast throws
     * ClassCastException.
     */
    @OnClick(R.id.btn_buy_more)
    public void onBuyMore() {
        ((NavigationDrawerActivity) getActivity()).openBuyBundleFragment();
    }

    @BindView(R.id.data_section_remaining)
    TextView dataSectionRemaining;

    private RecordsAdapter dataBalances;

    @BindView(R.id.data_records_container)
    RelativeLayout dataRecordsContainer;

    @BindView(R.id.data_records_divider)
    View dataRecordsDivider;

    @BindView(R.id.data_records)
    ListView dataRecordsListView;

    @BindView(R.id.data_open_records)
    ImageView dataOpenRecordButton;

    /**
     * Kept in step with the list's visibility, the divider's visibility and the arrow button's
     * activated state; every branch that changes one changes all four.
     */
    private boolean dataRecordsOpen = false;

    /**
     * Last total passed to viewDataBalances; 0 until the presenter reports, which keeps the
     * section closed.
     */
    private long dataRemaining = 0;

    /**
     * Toggles the data record list. Collapsing always works, but expanding needs a positive
     * remaining balance, so with dataRemaining 0 a tap does nothing even if records exist.
     */
    @OnClick({R.id.data_records_container, R.id.data_open_records})
    public void openDataRecords() {
        if (dataRecordsOpen) {
            dataRecordsListView.setVisibility(View.GONE);
            dataRecordsDivider.setVisibility(View.GONE);
            dataRecordsOpen = false;
            dataOpenRecordButton.setActivated(false);
        } else {
            if (dataRemaining > 0) {
                dataRecordsListView.setVisibility(View.VISIBLE);
                dataRecordsDivider.setVisibility(View.VISIBLE);
                dataRecordsOpen = true;
                dataOpenRecordButton.setActivated(true);
            }
        }
    }

    @BindView(R.id.time_section_remaining)
    TextView timeSectionRemaining;

    private RecordsAdapter timeBalances;

    @BindView(R.id.time_records_container)
    RelativeLayout timeRecordsContainer;

    @BindView(R.id.time_records_divider)
    View timeRecordsDivider;

    @BindView(R.id.time_records)
    ListView timeRecordsListView;

    @BindView(R.id.time_open_records)
    ImageView timeOpenRecordButton;

    private boolean timeRecordsOpen = false;

    /**
     * Same toggle as openDataRecords, gated on timeRemaining instead.
     */
    @OnClick({R.id.time_records_container, R.id.time_open_records})
    public void openTimeRecords() {
        if (timeRecordsOpen) {
            timeRecordsListView.setVisibility(View.GONE);
            timeRecordsDivider.setVisibility(View.GONE);
            timeRecordsOpen = false;
            timeOpenRecordButton.setActivated(false);
        } else {
            if (timeRemaining > 0) {
                timeRecordsListView.setVisibility(View.VISIBLE);
                timeRecordsDivider.setVisibility(View.VISIBLE);
                timeRecordsOpen = true;
                timeOpenRecordButton.setActivated(true);
            }
        }
    }

    /**
     * Last total passed to viewTimeBalances; gates expanding the time section.
     */
    private long timeRemaining = 0;

    @BindView(R.id.msisdn_value)
    TextView msisdnValue;

    private BundleBalancesPresenter presenter;

    /**
     * The title is resolved from the given context when the fragment is created and stored in the
     * arguments under "title".
     */
    public static BundleBalancesFragment newInstance(Context context) {
        BundleBalancesFragment fragment = new BundleBalancesFragment();
        String title = context.getString(R.string.bundle_balances_header);
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Views must be bound before the setup below, since every field used afterwards comes from
        // this binding.
        View view = inflater.inflate(R.layout.fragment_bundle_balances,
                container, false);
        ButterKnife.bind(this, view);

        dataRecordsListView.setDivider(getContext().getResources().getDrawable(R.drawable.divider_list_view));
        timeRecordsListView.setDivider(getContext().getResources().getDrawable(R.drawable.divider_list_view));

        dataBalances = new RecordsAdapter(getContext());
        dataRecordsListView.setAdapter(dataBalances);

        timeBalances = new RecordsAdapter(getContext());
        timeRecordsListView.setAdapter(timeBalances);

        // A fresh presenter per created view; onResume and onPause dereference it, so they rely on
        // onCreateView having run first.
        presenter = new BundleBalancesPresenter(this);

        // Clicking through the external network popup calls finish, which leaves this screen via
        // the host.
        externalNetworkMsg.bind(R.string.external_network_message_view_balances, this::finish);

        return view;
    }

    /**
     * Opens the menu before closing this screen; the host must implement
     * BundleBalancesActivityContract or getParentActivity's cast throws.
     */
    private void finish() {
        BundleBalancesActivityContract parentActivity = getParentActivity();

        parentActivity.openMenu();
        parentActivity.closeBundleBalances();
    }

    @Override
    public BundleBalancesActivityContract getParentActivity() {
        return (BundleBalancesActivityContract) getActivity();
    }

    @Override
    public void hideTimeBundlesInfo() {
        timeRecordsContainer.setVisibility(View.GONE);
        timeRecordsListView.setVisibility(View.GONE);
        timeRecordsDivider.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // The presenter subscribes before the framework's own resume work, and onPause
        // unsubscribes before the framework pauses.
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    /** Fill layout with bundles' balances data */
    @Override
    public void viewDataBalances(long dataBalance, List<BundleBalancesRecord> balancesRecords) {
        // balancesRecords must be non-null because size() is called on it. With records, the arrow
        // shows and the list is refilled and resized; with none, the adapter is cleared and the
        // section forced closed so the open flag, arrow and list stay consistent.
        dataRemaining = dataBalance;
        String dataBalanceText = getSizeAsString(dataBalance);
        dataSectionRemaining.setText(dataBalanceText);

        if (balancesRecords.size() > 0) {
            dataOpenRecordButton.setVisibility(View.VISIBLE);
            dataBalances.setData(balancesRecords);
            dataBalances.notifyDataSetChanged();
            // Fixes the list's height so all rows show at once rather than the ListView scrolling
            // inside its own area.
            updateListViewHeight(dataBalances, dataRecordsListView);
        } else {
            dataBalances.clear();
            dataBalances.notifyDataSetChanged();
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            dataOpenRecordButton.setVisibility(View.INVISIBLE);
            dataRecordsListView.setVisibility(View.GONE);
            dataRecordsDivider.setVisibility(View.GONE);
            dataRecordsOpen = false;
            dataOpenRecordButton.setActivated(false);
        }
    }

    @Override
    public void viewTimeBalances(long timeBalance, List<BundleBalancesRecord> balancesRecords) {
        timeRemaining = timeBalance;
        // An empty format string leaves the total blank; otherwise the long balance fills the
        // format's placeholder.
        String timeFormat = getStringResource(R.string.balance_time_remaining_format);
        String timeBalanceText = timeFormat.isEmpty() ? "" : String.format(Locale.US, timeFormat, timeBalance);
        timeSectionRemaining.setText(timeBalanceText);

        if (balancesRecords.size() > 0) {
            timeOpenRecordButton.setVisibility(View.VISIBLE);
            timeBalances.setData(balancesRecords);
            timeBalances.notifyDataSetChanged();
            updateListViewHeight(timeBalances, timeRecordsListView);
        } else {
            timeBalances.clear();
            timeBalances.notifyDataSetChanged();
            timeOpenRecordButton.setVisibility(View.INVISIBLE);
            timeRecordsListView.setVisibility(View.GONE);
            timeRecordsDivider.setVisibility(View.GONE);
            timeRecordsOpen = false;
            timeOpenRecordButton.setActivated(false);
        }
    }

    /** Adjust ListView height according to all its elements */
    public void updateListViewHeight(RecordsAdapter adapter, ListView listView) {
        int height = 0;

        for (int i = 0, size = adapter.getCount(); i < size; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1)) +
                        listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** Localized size calculating */
    private String getSizeAsString(long size) {
        String formatString;
        double sizeD;

        if (size >= 1024L) {
            formatString = getStringResource(R.string.balance_data_remaining_format_gb);
            sizeD = size;
            sizeD /= 1024.;
        } else {
            formatString = getStringResource(R.string.balance_data_remaining_format_mb);
            sizeD = size;
        }

        String sizeAsString = String.format(Locale.US,
            sizeD % 1. == 0 ? "%.0f" : "%.2f", sizeD);
        return formatString.isEmpty() ? "" : String.format(Locale.US, formatString, sizeAsString);
    }

    /** Display progress bar covering most of the screen, used for long term actions */
    @Override
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    /** Remove progress bar, used when long term actions are done */
    @Override
    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    /** Report message to user (usually error messages) */
    @Override
    public void reportError(String message) {
        // Passes the message text straight to DialogViewer under the generic error id.
        DialogViewer.show(getActivity(), DialogViewer.GENERIC_ERROR_ID, null, message);
    }

    /** Report message to user (usually error messages) */
    @Override
    public void reportError(int messageId) {
        String message = getStringResource(messageId);
        // A resource that resolves to an empty string shows no dialog at all.
        if (!message.isEmpty()) {
            DialogViewer.show(getActivity(), DialogViewer.GENERIC_ERROR_ID, null, message);
        }
    }

    /** Draw some text to screen */
    @Override
    public void setMsisdn(String msisdn) {
        msisdnValue.setText(msisdn);
    }

    @Override
    public void showExternalNetworkMsg() {
        externalNetworkMsg.show();
    }

    /** Type-safe data values adapter */
    private class RecordsAdapter extends ArrayAdapter<BundleBalancesRecord>{

        RecordsAdapter(Context context) {
            super(context, R.layout.item_bundle_balance, R.id.balance_purchased);
        }

        /**
         * Replaces the adapter's contents with the given records, copying the elements into the
         * adapter's own list, so later changes to the caller's list are not seen.
         */
        public void setData(List<BundleBalancesRecord> data) {
            clear();
            addAll(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            TextView purchased = view.findViewById(R.id.balance_purchased);
            TextView remaining = view.findViewById(R.id.balance_remaining);
            TextView expires = view.findViewById(R.id.balance_expiration);

            BundleBalancesRecord item = getItem(position);

            // A null record leaves the row exactly as the base adapter prepared it.
            if (item == null) {
                return view;
            }

            if (purchased != null) {
                // Time bundles get bundleName overwritten with the formatted purchased amount, so
                // the record itself changes on every draw or measure; data bundles keep the name
                // they arrived with.
                if (!item.isDataBundle()) {
                    String purchasedFormat = getStringResource(R.string.balance_time_purchased_format);
                    if (!purchasedFormat.isEmpty()) {
                        item.bundleName = String.format(Locale.US, purchasedFormat, item.purchased);
                    }
                }
                purchased.setText(item.bundleName);
            }

            if (remaining != null) {
                long remainingValue = item.remaining;
                String remainingText;
                // Time bundles format the raw remaining value; data bundles use getSizeAsString,
                // so 1536 shows as the "gb" format with "1.50".
                if (!item.isDataBundle()) {
                    String remainingFormat = getStringResource(R.string.balance_time_remaining_format);
                    remainingText = remainingFormat.isEmpty() ? "" : String.format(Locale.US, remainingFormat, remainingValue);
                } else {
                    remainingText = getSizeAsString(remainingValue);
                }
                remaining.setText(remainingText);
            }

            if (expires != null) {
                // A new formatter per row uses the pattern from the resource; when that pattern is
                // empty the expiration view is not touched.
                String expiresFormat = getStringResource(R.string.balance_expires_format);
                if (!expiresFormat.isEmpty()) {
                    expires.setText(new SimpleDateFormat(expiresFormat, Locale.US).format(item.expires));
                }
            }

            return view;
        }
    }
}
