package com.zalnono.vanilla.ui.composer;

import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Util class which represents action which repeats periodically.
 * Ticks are only emitted when no touch down was registered during the last ten seconds.
 */
public class ScheduledEventsSource {

    private static final int TEN_SECONDS = 10_000;

    private volatile long eventTime;

    /**
     * Emits a tick every 10 s; a tick passes only if the last touch down was more than 10 s
     * earlier. eventTime starts at 0, so ticks pass until the first touch.
     */
    private final Observable<Long> observable = Observable.interval(TEN_SECONDS, TimeUnit.MILLISECONDS)
            .onBackpressureBuffer()
            .filter(event -> System.currentTimeMillis() - eventTime > TEN_SECONDS);

    public Observable<Long> get() {
        return observable.subscribeOn(Schedulers.computation());
    }

    /**
     * Only ACTION_DOWN resets the timer; moves and releases do not.
     */
    public void registerTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            eventTime = System.currentTimeMillis();
        }
    }
}
