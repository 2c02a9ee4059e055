/*
 * Activity-scoped component that supplies StartupActivity's StartupPresenter.
 */
package com.valsavio.android.lobby.startup;

import com.valsavio.android.di.ForActivity;

@ForActivity
public interface StartupComponent {
    StartupPresenter activityPresenter();
}
