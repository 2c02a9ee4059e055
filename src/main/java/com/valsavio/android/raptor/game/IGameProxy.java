/*
 * A handle for one game, identified by getGameId, with response listener registration, a send
 * method for requests and a release method.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;

public interface IGameProxy {
    IGameProxy addResponseListener(IGameResponseListener responseListener);

    void removeResponseListener(IGameResponseListener responseListener);

    ModuleIdentifier getGameId();

    void release();

    void send(IGameRequest request);
}
