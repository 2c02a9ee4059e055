/*
 * Lobby bridge that can be disposed and also hands out a callback for game activity lifecycle
 * events.
 */
package com.valsavio.android.games;

import com.valsavio.android.IDisposable;

public interface IAndroidLobbyBridge extends IDisposable, ILobbyBridge {

    IGameActivityLifeCycleCallback getLifeCycleCallback();
}
