/*
 * Activity-scoped sub-component that installs GameCardModule and supplies GameCardActivity's
 * presenter.
 */
package com.valsavio.android.lobby.gamecard;

import com.valsavio.android.di.ForActivity;

import dagger.Subcomponent;

@ForActivity
@Subcomponent(
        modules = {
                GameCardModule.class
        }
)
public interface GameCardComponent {
    GameCardPresenter activityPresenter();
}
