/*
 * Callback receiving one game response at a time, without the module identifier.
 */
package com.valsavio.android.raptor.game;

public interface IGameResponseListener {
    void onGameResponse(IGameResponse response);
}
