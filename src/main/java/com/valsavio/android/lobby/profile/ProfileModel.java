/*
 * Broadcasts auto-login on/off changes: each setAutoLoginEnabled value goes to current subscribers
 * of autoLoginOptionsChange. A PublishSubject replays nothing, so late subscribers miss earlier
 * values.
 */
package com.valsavio.android.lobby.profile;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ProfileModel {
    private final PublishSubject<Boolean> mAutoLoginOptionsObservable = PublishSubject.create();

    public Observable<Boolean> autoLoginOptionsChange() {
        return mAutoLoginOptionsObservable;
    }

    public void setAutoLoginEnabled(boolean enabled) {
        mAutoLoginOptionsObservable.onNext(enabled);
    }
}
