/*
 * A module with add and remove methods for game listeners, sending either game-level requests
 * through send or lower-level IRequest packets through sendRequest.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.module.IModule;
import com.valsavio.android.raptor.packets.IRequest;

public interface IGameModule extends IModule {
    void addGameListener(IGameListener listener);

    void removeGameListener(IGameListener listener);

    void send(IGameRequest request);

    void sendRequest(IRequest request);
}
