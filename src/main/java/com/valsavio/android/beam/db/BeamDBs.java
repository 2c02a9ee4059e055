/*
 * Wraps three IBeamDB availability checks as RxJava Observables. Each check is deferred until
 * subscription and runs again for every subscriber. It emits the single Boolean returned, or the
 * exception thrown.
 */
package com.valsavio.android.beam.db;

import java.util.concurrent.Callable;

import rx.Observable;

public final class BeamDBs {

    /**
     * The class is final and has only static methods, so instances serve no purpose.
     */
    protected BeamDBs() {
    }

    public static Observable<Boolean> observeIsAvailable(final IBeamDB db, final int cbs) {

        // db and cbs are final so the anonymous Callable can capture them. The call runs on the
        // subscribing thread unless a scheduler is applied.
        return Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                return db.isAvailable(cbs);
            }
        });
    }

    public static Observable<Boolean> observeIsPresent(final IBeamDB db, final int cbs) {

        return Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                return db.isPresent(cbs);
            }
        });
    }

    public static Observable<Boolean> observeIsSystemAvailable(final IBeamDB db, final int cbs) {

        return Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                return db.isSystemAvailable(cbs);
            }
        });
    }
}
