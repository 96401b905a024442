/*
 * An RxJava error handler that takes each Throwable and drops it without acting.
 */
package com.evdarix.mlks.module.review.details

import io.reactivex.functions.Consumer

class IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        //Ignore
    }
}
