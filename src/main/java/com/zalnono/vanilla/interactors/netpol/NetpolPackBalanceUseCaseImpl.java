/*
 * Fans balance events from the SDK's pack-event stream out to any number of app subscribers. The
 * first subscribe opens a single upstream subscription, filtered to data and time balance events,
 * whose handler republishes them through a PublishSubject. Each subscriber receives them on the
 * main thread. Removing the last subscriber also drops the upstream subscription, so a later
 * subscribe opens it again. The check methods do nothing while there are no subscribers.
 */
package com.zalnono.vanilla.interactors.netpol;

import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.netpol.PackEvent;
import com.accenture.avs.sdk.netpol.PackEventType;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.utils.Log;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class NetpolPackBalanceUseCaseImpl implements NetpolPackBalanceUseCase {

    private static final String TAG =  NetpolPackBalanceUseCaseImpl.class.getSimpleName();

    private NetpolUseCase netpolUseCase;

    /**
     * Holds at most the one upstream subscription; whether it is empty decides if subscribe must
     * start the upstream again.
     */
    private CompositeSubscription balanceCompositeSubscription = new  CompositeSubscription();
    private Subscription balanceSubscription;

    private CompositeSubscription eventsCompositeSubscription = new  CompositeSubscription();
    /**
     * A PublishSubject delivers only events emitted after a subscriber attaches, so a balance
     * check should follow subscribe.
     */
    private PublishSubject<BundleBalancesEvent> eventsPublisher = PublishSubject.create();

    public NetpolPackBalanceUseCaseImpl(NetpolUseCase netpolUseCase) {
        this.netpolUseCase = netpolUseCase;
    }

    private void onPackEvent(PackEvent event) {
        switch (event.getType()) {
            case DataBalance: {
                // The cast relies on the SDK emitting BundleBalancesEvent for balance event types.
                BundleBalancesEvent balancesEvent = (BundleBalancesEvent)event;
                Log.d(TAG, "Netpol-balance. onPackEvent case: DataBalance event: " + balancesEvent);
                // When no data is left, a time balance check is requested and the data event is
                // not published. Subscribers then see the time event that follows, if one arrives.
                if (balancesEvent.getRemainingData() > 0) {
                    eventsPublisher.onNext(balancesEvent);
                } else {
                    checkTimeBalance();
                }
                break;
            }

            case TimeBalance: {
                BundleBalancesEvent balancesEvent = (BundleBalancesEvent)event;
                Log.d(TAG, "Netpol-balance. onPackEvent case: TimeBalance event: " + balancesEvent);
                eventsPublisher.onNext(balancesEvent);
                break;
            }
        }
    }

    @Override
    public Subscription subscribe(Action1<BundleBalancesEvent> balancesEventAction1) {
        Log.d(TAG, "Netpol-balance. subscribe()");
        // This guard keeps a single upstream subscription no matter how many callers subscribe.
        if (!balanceCompositeSubscription.hasSubscriptions()) {
            Log.d(TAG, "Netpol-balance. subscribe(): first subscription");
            balanceSubscription = netpolUseCase.getPackEvents()
                    .filter(packEvent ->
                            packEvent.is(PackEventType.TimeBalance) ||
                            packEvent.is(PackEventType.DataBalance))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPackEvent, Timber::e);
            balanceCompositeSubscription.add(balanceSubscription);
        }

        // Each caller gets its own subscription. Buffering on backpressure keeps events from being
        // dropped when a main-thread consumer falls behind.
        Subscription newSubscription = eventsPublisher
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(balancesEventAction1);
        eventsCompositeSubscription.add(newSubscription);

        return newSubscription;
    }

    @Override
    public void unsubscribe(Subscription subscription) {
        Log.d(TAG, "Netpol-balance. unsubscribe()");

        if (subscription == null) return;

        // CompositeSubscription.remove also unsubscribes the given subscription, so the caller's
        // action stops receiving events.
        eventsCompositeSubscription.remove(subscription);

        if (!eventsCompositeSubscription.hasSubscriptions()) {
            if (balanceSubscription != null) {
                Log.d(TAG, "Netpol-balance. unsubscribe() - last subscription");
                // Removal unsubscribes upstream and empties the composite, so the next subscribe
                // starts a fresh upstream subscription.
                balanceCompositeSubscription.remove(balanceSubscription);
            }
        }
    }

    @Override
    public void checkContentBalance(IContent content) {
        // Apart from this extra guard, it behaves exactly like checkDataBalance.
        if (!eventsCompositeSubscription.hasSubscriptions()) return;
        checkDataBalance(content);
    }

    @Override
    public void checkDataBalance(IContent content) {
        if (!eventsCompositeSubscription.hasSubscriptions()) return;

        Log.d(TAG, "Netpol-balance. checkDataBalance()");
        // A null content requests the balance with id 0. Nothing is returned here, so results
        // reach subscribers only as events.
        netpolUseCase.getDataBalance(content == null ? 0 : content.getContentId());
    }

    @Override
    public void checkTimeBalance() {
        if (!eventsCompositeSubscription.hasSubscriptions()) return;

        Log.d(TAG, "Netpol-balance. checkTimeBalance()");
        netpolUseCase.getTimeBalance();
    }

    @Override
    public boolean isOpenTimeStarted() {
        return netpolUseCase.isOpenTimeStarted();
    }
}
