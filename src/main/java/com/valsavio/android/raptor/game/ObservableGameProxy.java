package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A proxy object that wraps an {@link IGameProxy} and exposes the responses as an {@link Observable}.
 */
public class ObservableGameProxy implements IGameResponseListener, IObservableGameProxy {

    private static final Logger LOG = LoggerFactory.getLogger(ObservableGameProxy.class);
    private final ModuleIdentifier mGameId;
    /**
     * A PublishSubject does not replay. Responses that arrive before anyone subscribes are lost,
     * and listening starts in the constructor.
     */
    private PublishSubject<IGameResponse> mResponses = PublishSubject.create();
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private IGameProxy mGameProxy;

    /**
     * Initializes an instance of {@link ObservableGameProxy} with the specified {@link IGameProxy}.
     * @param gameProxy The {@link IGameProxy} to wrap.
     */
    public ObservableGameProxy(@Nonnull  IGameProxy gameProxy) {
        mGameProxy = Guard.againstNull(gameProxy, "gameProxy");
        mGameId = mGameProxy.getGameId();
        mGameProxy.addResponseListener(this);
    }

    @Override
    public void dispose() {
        // compareAndSet lets the teardown run only once, even if dispose is called repeatedly or
        // concurrently.
        if (mDisposed.compareAndSet(false, true)) {
            mGameProxy.removeResponseListener(this);
            // After this, getBaseProxy returns null and send drops requests without any error.
            mGameProxy = null;
            // Completing the subject ends every subscriber's stream. Any later onNext calls are
            // ignored by the completed subject.
            mResponses.onCompleted();
        }
    }

    /**
     * Gets an {@link Observable} that streams the responses from the underlying {@link IGameProxy}.
     * @return an {@link Observable} that streams the responses from the underlying {@link IGameProxy}.
     */
    @Override
    public Observable<IGameResponse> gameResponses() {
        return mResponses.asObservable();
    }

    /**
     * Gets the underlying {@link IGameProxy}.
     * @return ths underlying {@link IGameProxy}.
     */
    @Override
    public IGameProxy getBaseProxy() {
        return mGameProxy;
    }

    @Override
    public ModuleIdentifier getGameId() {
        return mGameId;
    }

    @Override
    public void onGameResponse(IGameResponse gameResponse) {
        mResponses.onNext(gameResponse);
    }

    /**
     * Sends the specified {@link IGameRequest} to the {@link IGameProxy} wrapped by this proxy.
     * @param request the request to send.
     */
    @Override
    public void send(IGameRequest request) {
        // This is null only after dispose, and then the request is dropped.
        if (null != mGameProxy) {
            mGameProxy.send(request);
        }
    }
}
