package com.valsavio.android.lobby.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Unit;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Observable helper class
 */
public abstract class ObservableHelper {
    /**
     * Creates an observable that delays the initial value.
     * <p>
     * For example when there's an observable that has a changed value right away but it is desired that the value starts after one second.
     *
     * @param observable   the observable to wrap
     * @param delay        the delay
     * @param timeUnit     the delay time unit
     * @param <T>          the observable type
     * @return returns the observable wrapper with an initial delay
     */
    public static <T> Observable<T> initialDelay(Observable<T> observable, int delay, TimeUnit timeUnit) {
        return initialDelay(observable, delay, timeUnit, Schedulers.computation());
    }

    /**
     * Creates an observable that delays the initial value.
     * <p>
     * For example when there's an observable that has a changed value right away but it is desired that the value starts after one second.
     *
     * @param observable   the observable to wrap
     * @param delay        the delay
     * @param timeUnit     the delay time unit
     * @param scheduler    the scheduler
     * @param <T>          the observable type
     * @return returns the observable wrapper with an initial delay
     */
    public static <T> Observable<T> initialDelay(Observable<T> observable, int delay, TimeUnit timeUnit, Scheduler scheduler) {
        // Emits a single Unit after the delay on the given scheduler; it serves only as a gate.
        Observable<Unit> timer = Observable.just(Unit.DEFAULT).delay(delay, timeUnit, scheduler);

        // combineLatest emits nothing until both sources have emitted. Source values that arrive
        // before the timer fires are held back, and only the latest of them is passed on when it
        // fires. After that, every source value passes straight through. If the source completes
        // without emitting, nothing is emitted.
        return Observable.combineLatest(observable, timer, new Func2<T, Unit, T>() {
            @Override
            public T call(T item, Unit unit) {
                return item;
            }
        });
    }

    /**
     * The class only holds static helpers and is never instantiated.
     */
    private ObservableHelper() {
    }
}
