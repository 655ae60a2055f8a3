/*
 * Supplies the RxJava schedulers for I/O, UI and computation work.
 */
package com.zalnono.vanilla.utils.rx;

import rx.Scheduler;

public interface SchedulerProvider {

    Scheduler io() ;

    Scheduler ui() ;

    Scheduler computation() ;
}
