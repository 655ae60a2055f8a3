/*
 * Lets callers subscribe to balance events, stop listening, and request data or time balance
 * checks.
 */
package com.zalnono.vanilla.interactors.netpol;

import com.accenture.avs.sdk.objects.IContent;

import rx.Subscription;
import rx.functions.Action1;

public interface NetpolPackBalanceUseCase {

    Subscription subscribe(Action1<BundleBalancesEvent> balancesEventAction1);

    void unsubscribe(Subscription subscription);

    void checkContentBalance(IContent content);

    void checkDataBalance(IContent content);

    void checkTimeBalance();

    boolean isOpenTimeStarted();
}
