/*
 * An rx Observer that logs any error through Timber and ignores emitted items, so implementers
 * supply only onCompleted.
 */
package com.accenture.avs.sdk.bo.content;

import rx.Observer;

import timber.log.Timber;

interface StopContentCheckObserver extends Observer<Object> {

    @Override
    default void onError(Throwable throwable) {
        Timber.e(throwable);
    }

    @Override
    default void onNext(Object o) {

    }
}
