/*
 * Lets the presenter ask the login activity to reveal its input controls.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.mvp.ActivityView;

public interface RealLoginView extends ActivityView {
    void showInputControls();
}
