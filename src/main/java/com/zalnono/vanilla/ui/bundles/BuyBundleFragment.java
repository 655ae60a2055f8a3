/*
 * Fragment that shows bundle type and size lists, hour and minute pickers and a proceed button,
 * and passes each user choice to BuyBundlePresenter. onCreateView binds the views, builds the
 * presenter and both selectors, and sets up the pickers, then calls presenter.onCreate last so the
 * presenter writes into views that are ready. A picker change reads both pickers into
 * presenter.updateTimeValue, and the presenter answers through updateTimeValue and the other View
 * methods.
 */
package com.zalnono.vanilla.ui.bundles;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.reusable.PopupMessage;

import java.util.Locale;

public class BuyBundleFragment extends BaseFragment implements BuyBundleContract.View,
        NumberPicker.OnValueChangeListener {
    private static final String TAG = BuyBundleFragment.class.getName();

    // section: Time Required
    @BindView(R.id.time_required_textview)
    TextView timeRequired;
    @BindView(R.id.select_time_box) RelativeLayout selectTimeBox;
    @BindView(R.id.hours_picker) NumberPicker selectHours;
    @BindView(R.id.minutes_picker) NumberPicker selectMinutes;

    // section: Type Required
    @BindView(R.id.select_type_arrow) ImageButton selectTypeButton;
    @BindView(R.id.selected_type) TextView selectedType;
    @BindView(R.id.select_type_listview) ListView selectTypeListView;
    /**
     * Created in onCreateView, so it stays null until the view exists.
     */
    private BundleTypeSelector typeSelector = null;

    // section: Size Required
    @BindView(R.id.select_size_arrow) ImageButton selectSizeButton;
    @BindView(R.id.selected_size) TextView selectedSize;
    @BindView(R.id.select_size_listview) ListView selectSizeListView;
    @BindView(R.id.size_textview) TextView sizeTextView;
    @BindView(R.id.select_size_box) RelativeLayout selectSizeBox;
    private BundleSizeSelector sizeSelector = null;

    @BindView(R.id.proceed_button) Button proceedButton;
    @BindView(R.id.progress_bar) RelativeLayout layoutProgress;
    @BindView(R.id.external_network_msg) PopupMessage externalNetworkMsg;
    /**
     * A new presenter is built on every onCreateView.
     */
    private BuyBundlePresenter presenter;

    /**
     * Pads picker values to two digits, so 5 shows as "05".
     */
    private final NumberPicker.Formatter pickerFormatter = (value) -> String.format(Locale.US, "%02d", value);

    public static BuyBundleFragment newInstance(Context context) {
        BuyBundleFragment fragment = new BuyBundleFragment();
        // The title text is resolved now from the given context and stored under the "title"
        // argument.
        String title = context.getString(R.string.buy_video_bundles_header);
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.proceed_button)
    public void onProceed() {
        presenter.proceed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_bundles, container, false);
        // Binding must come first, because the selectors below are given the bound views.
        ButterKnife.bind(this, view);
        presenter = new BuyBundlePresenter(this);
        typeSelector = new BundleTypeSelector(selectedType, selectTypeListView, selectTypeButton);
        typeSelector.setOnItemSelectedListener(
                (type) -> {
                    // The presenter hears about the choice before the arrow button is deactivated.
                    presenter.typeSelected(type);
                    selectTypeButton.setActivated(false);
                }
        );
        sizeSelector = new BundleSizeSelector(selectedSize, selectSizeListView, selectSizeButton);
        sizeSelector.setOnItemSelectedListener(
                (size) -> {
                    presenter.sizeSelected(size);
                    selectSizeButton.setActivated(false);
                }
        );
        // Starting ranges are 0–99 hours and 0–59 minutes; updateMaxTimeValue may lower them
        // later.
        selectHours.setMinValue(0);
        selectHours.setMaxValue(99);
        selectHours.setFormatter(pickerFormatter);
        selectHours.setDividerDrawable(getResources().getDrawable(R.drawable.picker_divider));
        selectHours.setOnValueChangedListener(this);
        selectMinutes.setMinValue(0);
        selectMinutes.setMaxValue(59);
        selectMinutes.setFormatter(pickerFormatter);
        selectMinutes.setDividerDrawable(getResources().getDrawable(R.drawable.picker_divider));
        selectMinutes.setOnValueChangedListener(this);
        // The message's action runs finish, leaving the screen.
        externalNetworkMsg.bind(R.string.external_network_message_buy_bundles, this::finish);

        // Called last, once every view and selector is set up.
        presenter.onCreate();
        return view;
    }

    @Override
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    @Override
    public void showExternalNetworkMsg() {
        externalNetworkMsg.show();
    }

    private void finish() {
        // The menu is opened before the buy-bundle screen closes, and both calls need the host
        // activity to implement BuyBundleActivityContract.
        getParentActivity().openMenu();
        getParentActivity().closeBuyBundle();
    }

    @Override
    public void showTimeSelector(boolean visible) {
        selectTimeBox.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDataSelector(boolean visible) {
        // An open size list is closed before its box is hidden.
        if(!visible) sizeSelector.closeListView();
            selectSizeBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        sizeTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void viewBundleTypes(BundleTypeList bundles, BundleType selected) {
        typeSelector.setData(bundles, selected);
    }

    @Override
    public void viewBundleSizes(BundleSizeList dataBundles, BundleSize selected) {
        sizeSelector.setData(dataBundles, selected);
    }

    @Override
    public void showDialog(int resId) {
        // Needs an attached activity, since both the text and the dialog come from getActivity().
        String message = getActivity().getString(resId);
        DialogViewer.show(getActivity(), DialogViewer.GENERIC_ERROR_ID, null, message);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public BuyBundleActivityContract getParentActivity() {
        // Throws a ClassCastException if the host activity does not implement the contract.
        return (BuyBundleActivityContract) getActivity();
    }

    @Override
    public void updateTimeValue(final int hours, final int minutes, double price) {
        // The format string takes hours, minutes and price in that order.
        String strValue = String.format(getString(R.string.bundles_time_value_format),
                hours,
                minutes,
                price);
        timeRequired.setText(strValue);

        // Each picker is set only when its value differs, so the one the user just turned is left
        // alone when the presenter echoes it back.
        if (selectHours.getValue() != hours) {
            selectHours.setValue(hours);
        }
        if (selectMinutes.getValue() != minutes) {
            selectMinutes.setValue(minutes);
        }
    }

    @Override
    public void updateMaxTimeValue(final int hours, final int minutes) {
        // NumberPicker lowers a current value above the new maximum to that maximum.
        selectHours.setMaxValue(hours);
        selectMinutes.setMaxValue(minutes);
    }

    public void timeChanged() {
        // Both pickers are read on every change, so the presenter always gets the full hours and
        // minutes pair.
        presenter.updateTimeValue(selectHours.getValue(), selectMinutes.getValue());
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Both pickers share this listener, and which one changed makes no difference.
        timeChanged();
    }

    /**
     * Enable disable proceed button
     */
    @Override
    public void enableProceed(boolean enable) {
        proceedButton.setEnabled(enable);
    }
}
