/*
 * Drives the buy-bundle screen: it checks the user's MSISDN and the network, loads bundle details,
 * turns them into type and size lists for the view, tracks the chosen type, size and time, prices
 * the selection and opens a confirmation with a DataBundlePurchase. The calls run in this order:
 * onCreate, then getMSISDN, then onGetMsisdnCompleted, then getBundleTypes, then
 * onDataBundleDetailsResponse. After that, typeSelected, sizeSelected and updateTimeValue respond
 * to user input. The chosen type, size, hours, minutes and the fetched response are static fields,
 * so they are shared by every presenter instance and outlive each screen, within the five-minute
 * window that reset enforces.
 */
package com.zalnono.vanilla.ui.bundles;

import android.content.Context;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.NetworkService;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.model.bundles.DataBundleDetails;
import com.zalnono.vanilla.net.model.bundles.DataBundleDetailsResponse;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public final class BuyBundlePresenter implements BuyBundleContract.Presenter, ListenerUserSession {
    private BuyBundleContract.View view;

    /**
     * Per-instance pricing state: currentQty is a duration in seconds, and currentSum is
     * currentTimePrice multiplied by that quantity.
     */
    private double currentTimePrice = 0.0;
    private int currentQty = 0;
    private double currentSum = 0.0;

    /**
     * Static, so a newly built presenter can restore the earlier selection and reuse the cached
     * response.
     */
    private static BundleType currentBundleType;
    private static BundleSize currentBundleSize;
    private static int currentHours = 0;
    private static int currentMinutes = 0;
    /**
     * A value of 0 means no presenter has been built yet; otherwise it is the start of the current
     * cache window, in milliseconds.
     */
    private static long lastTime = 0;

    private static DataBundleDetailsResponse bundleDetailsResponse;

    @Inject
    UserBO userBO;
    @Inject
    ContentService contentService;
    @Inject
    SchedulerProvider schedulerProvider;
    @Inject
    IMediaSettingsProvider mediaSettingsProvider;
    @Inject
    NetworkService networkService;
    @Inject
    ContentUseCase contentUseCase;
    @Inject
    RequestFactory requestFactory;

    /**
     * The first construction only starts the cache window, and each later one calls reset. The
     * view's application context must be a VanillaApplication, or the cast fails before injection.
     */
    BuyBundlePresenter(final BuyBundleContract.View view) {
        if(lastTime == 0) {
            lastTime = System.currentTimeMillis();
        } else {
            reset();
        }
        this.view = view;
        ((VanillaApplication) view.getContext().getApplicationContext())
                .getAppComponent().inject(this);
    }

    /**
     * The size choice is cleared on every new presenter. Everything else is cleared only once more
     * than 300000 ms have passed. For example, with the window started at t, opening at t+4 min
     * keeps the type, time and response, while opening at t+6 min clears them and restarts the
     * window. Because lastTime moves only on expiry, the window counts from the last clearing, not
     * from the last opening.
     */
    private void reset() {
        currentBundleSize = null;
        if(System.currentTimeMillis() - lastTime > 1000 * 5 * 60) {  // cache bundle data for 5 minutes
            lastTime = System.currentTimeMillis();
            currentBundleType = null;
            currentHours = 0;
            currentMinutes = 0;
            bundleDetailsResponse = null;
        }
    }

    /**
     * The response is cached before the view check, so a reply that comes back after the view is
     * gone is still reused by the next getBundleTypes.
     */
    private void onDataBundleDetailsResponse(DataBundleDetailsResponse dataBundleDetails) {
        bundleDetailsResponse = dataBundleDetails;
        BundleTypeList typeList = new BundleTypeList();
        BundleSizeList sizeList = new BundleSizeList();

        BundleType selectedType = null;
        BundleType selectedTimeType = null;

        BundleType newType;
        currentTimePrice = 0;
        List<DataBundleDetails> list = dataBundleDetails.getBundleDetailsList();

        if(view == null || view.getContext() == null)
            return;
        Context context = view.getContext();

        String timeBundleTitle = context.getString(R.string.video_play_time_bundles);
        String dataBundleTitle = context.getString(R.string.video_play_data_bundles);

        boolean isNetPolEnabled = mediaSettingsProvider.isNetpolEnabled();

        // Time bundles count only when netpol is enabled, and only the first one becomes a type
        // and sets currentTimePrice. Every URL bundle is added to the size list, and the first one
        // also becomes the data type. All other item types are ignored.
        for(DataBundleDetails dataBundle : list) {
            if(isNetPolEnabled && dataBundle.ItemType.equalsIgnoreCase("TimeBundle")) {
                if(selectedTimeType == null) {
                    newType = typeList.put(dataBundle, timeBundleTitle);
                    selectedTimeType = newType;
                    currentTimePrice = dataBundle.getPrice();
                }
                continue;
            }

            if(dataBundle.ItemType.equalsIgnoreCase("URLBundle")) {
                if (selectedType == null) {
                    newType = typeList.put(dataBundle, dataBundleTitle);
                    selectedType = newType;
                }
                sizeList.put(dataBundle);
            }
        }

        // A type restored from the static state is kept; otherwise the default is picked by the
        // netpol flag.
        if(currentBundleType == null)
            currentBundleType = typeList.get(isNetPolEnabled ? "TimeBundle"
                    : "URLBundle");

        view.viewBundleTypes(typeList, currentBundleType);
        view.viewBundleSizes(sizeList, currentBundleSize);
        view.hideProgress();
    }

    /**
     * Logs the failure, then ends the progress state and shows the generic error dialog.
     */
    private void onDetailError(Throwable error) {
        Timber.e("Request fails: %s", error);
        view.hideProgress();
        view.showDialog(R.string.generic_error);
    }

    @Override
    public void getBundleTypes() {
        BuyBundlePresenter self = this;
        // A local copy is taken so that the null check and the reuse see the same value.
        final DataBundleDetailsResponse response = bundleDetailsResponse;
        if(response == null) {
            view.showProgress();
            // Fetches on the io scheduler and delivers the result or error on the ui scheduler,
            // where the view calls are made.
            contentUseCase.getDataBundleDetails()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                            dataBundleDetailsResponse -> self.onDataBundleDetailsResponse(dataBundleDetailsResponse),
                            error -> self.onDetailError(error));
        } else {
            onDataBundleDetailsResponse(response);
        }
    }

    @Override
    public void typeSelected(final BundleType bundleType) {
        currentBundleType = bundleType;
        if(isType("TimeBundle")) {
            // MaxQuantity is read as seconds. For example, 5400 gives 1 hour and a minute limit of
            // 59, while 1800 gives 0 hours and a minute limit of 30.
            int maxSecs = currentBundleType.getBundleDetails().MaxQuantity;
            int maxHours = maxSecs / 3600;
            int maxMinutes = (maxHours == 0 ? (maxSecs / 60) : 59);

            currentTimePrice = currentBundleType.getBundleDetails().getPrice();

            // trigger update of maximum time span
            updateTimeValue(currentHours, currentMinutes);

            view.showTimeSelector(true);
            view.showDataSelector(false);
            view.updateMaxTimeValue(maxHours, maxMinutes);

        } else if(isType("URLBundle")) {
            currentTimePrice = 0;
            view.showTimeSelector(false);
            view.showDataSelector(true);
        }
        enableProceed();
    }

    @Override
    public void sizeSelected(final BundleSize bundleSize) {
        // updateTimeValue recomputes the sum and returns early if no type is set yet.
        currentBundleSize = bundleSize;

        // trigger refresh of current sum
        updateTimeValue(currentHours, currentMinutes);

        enableProceed();
    }

    @Override
    public void updateTimeValue(int hours, int minutes) {
        if(currentBundleType == null)
            return;
        int maxSecs = currentBundleType.getBundleDetails().MaxQuantity;

        currentHours = hours;
        currentMinutes = minutes;
        currentQty = (60 * hours + minutes) * 60;
        if(maxSecs > 0 && currentQty > maxSecs) {
            currentQty = maxSecs;
            currentHours = maxSecs / 3600;
            currentMinutes = (maxSecs / 60) - (60 * currentHours);
        }

        currentSum = currentTimePrice * currentQty;
        enableProceed();
        view.updateTimeValue(currentHours, currentMinutes, currentSum);
    }

    /**
     * If the type is neither kind, the view's proceed state is left unchanged.
     */
    private void enableProceed() {
        if(isType("TimeBundle")) {
            view.enableProceed(currentQty > 0 && currentBundleType != null);

        } else if(isType("URLBundle")) {
            view.enableProceed(currentBundleSize != null && currentBundleSize.isValid());
        }
    }

    @Override
    public void proceed() {
        // A time bundle carries the capped quantity and the sum, while a data bundle uses the
        // chosen size's details. If no details are found, nothing opens.
        DataBundleDetails bundleDetails = null;
        DataBundlePurchase purchase = new DataBundlePurchase();
        if(isType("TimeBundle")) {
            bundleDetails = currentBundleType.getBundleDetails();
            purchase.setDetails(bundleDetails, currentQty, currentSum);
        } else if(isType("URLBundle")) {
            bundleDetails = currentBundleSize.getBundleDetails();
            if(bundleDetails != null) {
                purchase.setDetails(bundleDetails);
            }
        }
        if(bundleDetails != null) {
            view.getParentActivity().openBuyBundleConfirmFragment(
                    purchase, bundleDetails);
        }
    }

    /**
     * Shows progress and asks userBO for the MSISDN; the answer arrives through
     * onGetMsisdnCompleted or onSessionError on this listener.
     */
    private void getMSISDN(){
        BaseRequest request = requestFactory.buildSimpleRequest();
        view.showProgress();
        userBO.getMSISDN(request,this);
    }

    @Override
    public void onGetMsisdnCompleted(String msisdn) {
        view.hideProgress();

        boolean msisdnIsNotEmpty = !msisdn.isEmpty();
        boolean isVodacomNetworkSimulationEnabled =
                userBO.isVodacomNetworkSimulationEnabled();

        // Bundles are loaded only when a mobile connection is active and either the MSISDN is
        // non-empty or the userBO simulation flag is set; otherwise the external-network message
        // is shown.
        if (networkService.isMobileConnectionActive() && (msisdnIsNotEmpty || isVodacomNetworkSimulationEnabled))
            getBundleTypes();
        else
            view.showExternalNetworkMsg();
    }

    @Override
    public void onSessionError(AVSException e) {
        view.hideProgress();
        view.showExternalNetworkMsg();
    }

    /**
     * Reads currentBundleType directly, so a type must have been selected or restored before this
     * is called.
     */
    private boolean isType(String typeName) {
        return currentBundleType.isType(typeName);
    }

    @Override
    public void onCreate() {
        // Starts the load chain with the MSISDN check.
        getMSISDN();
    }
}
