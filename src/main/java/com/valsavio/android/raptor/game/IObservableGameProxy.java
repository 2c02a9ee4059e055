package com.valsavio.android.raptor.game;

import com.valsavio.android.IDisposable;
import com.valsavio.android.raptor.ModuleIdentifier;

import rx.Observable;

/**
 * A proxy object that wraps an {@link IGameProxy} and
 * exposes the responses as an {@link Observable}.
 */
public interface IObservableGameProxy extends IDisposable {

    @Override
    void dispose();

    /**
     * In ObservableGameProxy this stream completes on dispose, and getBaseProxy then returns null.
     */
    Observable<IGameResponse> gameResponses();

    IGameProxy getBaseProxy();

    ModuleIdentifier getGameId();

    void send(IGameRequest request);
}
