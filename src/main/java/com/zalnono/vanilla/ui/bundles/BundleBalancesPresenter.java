/*
 * Drives the bundle balances screen. On resume it asks the user session for the phone number
 * through the ListenerUserSession callbacks. If a mobile connection is up and there is a number or
 * the network simulation flag is set, it loads the time and data balances and hands them to the
 * view; on a session error it loads them anyway. Time balances arrive as pack events filtered from
 * a stream, while data balances come from a single content call. Both subscriptions live in one
 * CompositeSubscription that onPause clears.
 */
package com.zalnono.vanilla.ui.bundles;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.netpol.PackEvent;
import com.accenture.avs.sdk.netpol.PackEventType;
import com.accenture.avs.sdk.objects.BundleBalancesRecord;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.netpol.BundleBalancesEvent;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.model.bundles.DataBalanceResponse;
import com.zalnono.vanilla.net.model.bundles.DataBundleBalanceRecord;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public final class BundleBalancesPresenter implements BundleBalancesContract.Presenter,
    ListenerUserSession {

  @Inject
  NetpolUseCase netpolUseCase;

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
  RequestFactory requestFactory;

  @Inject
  ContentUseCase contentUseCase;

  private final BundleBalancesContract.View view;

  /**
   * Holds the active balance subscriptions; clear() unsubscribes them but leaves the container
   * usable, so the next onResume can add new ones.
   */
  private final CompositeSubscription compositeSubscription = new CompositeSubscription();

  /**
   * Injection must run before the settings check, because mediaSettingsProvider stays null until
   * inject(this) fills it.
   */
  BundleBalancesPresenter(BundleBalancesContract.View view) {
    this.view = view;

    ((VanillaApplication) view.getContext().getApplicationContext()).getAppComponent().inject(this);

    // When netpol is off, the time section is hidden once, for the life of this presenter.
    if (!mediaSettingsProvider.isNetpolEnabled()) {
      view.hideTimeBundlesInfo();
    }
  }

  @Override
  public void onResume() {
    getMSISDN();
  }

  @Override
  public void onPause() {
    compositeSubscription.clear();
  }

  private void getBalance() {
    view.setMsisdn(userBO.getPurchaseMsisdn());

    getTimeBalance();
    getDataBalance();
  }

  /**
   * The progress shown here is hidden again in both session callbacks.
   */
  private void getMSISDN() {
    BaseRequest request = requestFactory.buildSimpleRequest();
    view.showProgress();
    userBO.getMSISDN(request, this);
  }

  @Override
  public void onGetMsisdnCompleted(String msisdn) {
    view.hideProgress();
    // msisdn must be non-null; an empty string counts as no number.
    boolean hasMsisdn = !msisdn.isEmpty();
    boolean hasVodacomNetworkSimulation = userBO.isVodacomNetworkSimulationEnabled();

    // Example: an empty number with simulation enabled and mobile data active loads the balances,
    // while with no mobile connection active the external network message is shown even when a
    // number is known.
    if (networkService.isMobileConnectionActive() && (hasMsisdn || hasVodacomNetworkSimulation)) {
      getBalance();
    } else {
      view.showExternalNetworkMsg();
    }
  }

  @Override
  public void onSessionError(AVSException ex) {
    // Loads the balances even though the number lookup failed; getBalance then shows whatever
    // getPurchaseMsisdn returns.
    view.hideProgress();
    getBalance();
  }

  private void onBalanceReceived(PackEvent value) {
    BundleBalancesEvent event = (BundleBalancesEvent) value;
    List<BundleBalancesRecord> balancesRecords = event.getBalancesRecords();

    // The cast expects every TimeBalance pack event to be a BundleBalancesEvent; any other
    // subclass would throw ClassCastException.
    long balance = getBalance(balancesRecords);

    view.viewTimeBalances(balance, balancesRecords);
  }

  private void getTimeBalance() {
    // The subscription is in place before getTimeBalance is called, so it is already listening
    // when a reply is published on the pack event stream.
    compositeSubscription.add(netpolUseCase
        .getPackEvents()
        .filter(uxPackEvent -> {
          // Only time balance events pass; other pack types on the shared stream are ignored.
          return uxPackEvent.getType().equals(PackEventType.TimeBalance);
        })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(event -> onBalanceReceived(event),
            throwable -> Timber.e(throwable)));

    netpolUseCase.getTimeBalance();
  }

  private void getDataBalance() {
    // Shows progress again; onDataBalanceReceived and onDataBalanceError both hide it.
    view.showProgress();

    compositeSubscription.add(contentUseCase
        .getDataBalance()
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribe(value -> onDataBalanceReceived(value),
            ex -> onDataBalanceError(ex)));
  }

  /**
   * Sums the remaining values: records with 30 and 45 give 75, and an empty list gives 0.
   */
  private long getBalance(List<BundleBalancesRecord> value) {
    long balance = 0;
    for (BundleBalancesRecord record : value) {
      balance += record.remaining;
    }
    return balance;
  }

  private void onDataBalanceReceived(DataBalanceResponse response) {
    view.hideProgress();

    // Whole-number division by 1024 drops any remainder, so 1536 becomes 1 and 1023 becomes 0.
    long dataBalance = response.getDataBundleBalance() / 1024L;
    // Each response record becomes a DATA-typed BundleBalancesRecord, in response order.
    List<BundleBalancesRecord> balancesRecords = new ArrayList<>();
    for (DataBundleBalanceRecord record : response.getDataBundleBalanceRecords()) {
      BundleBalancesRecord balanceRecord = new BundleBalancesRecord();
      balanceRecord.bundleName = record.description;
      balanceRecord.bundleType = BundleBalancesRecord.BundleType.DATA;
      balanceRecord.remaining = record.getBalanceMB();
      balanceRecord.purchased = record.getPurchasedMB();
      balanceRecord.expires = record.getExpiresDate();
      balancesRecords.add(balanceRecord);
    }

    view.viewDataBalances(dataBalance, balancesRecords);
  }

  private void onDataBalanceError(Throwable ex) {
    view.hideProgress();

    // Only AVSException failures are reported to the view; any other failure just hides the
    // progress.
    if (ex instanceof AVSException) {
      view.reportError(((AVSException) ex).getErrorDescription());
    }
  }
}
