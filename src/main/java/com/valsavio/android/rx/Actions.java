/*
 * Typed shortcuts to RxJava's no-op action, one for any value type and one for Throwable.
 */
package com.valsavio.android.rx;

import rx.functions.Action1;

public abstract class Actions {
    private Actions() {
    }

    public static <T> Action1<T> emptyAction() {
        return rx.functions.Actions.empty();
    }

    public static Action1<Throwable> emptyError() {
        return rx.functions.Actions.empty();
    }
}
