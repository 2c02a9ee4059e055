/*
 * Fans each listener callback out to every listener held in the set, so one object can be passed
 * wherever a single IRaptorListener is expected. Because it is a HashSet, a listener equal to one
 * already held is kept once and so notified once, and the order in which listeners are called is
 * not defined. Every method walks the live set with its iterator, so adding or removing listeners
 * from inside a callback during that walk makes the iterator throw
 * ConcurrentModificationException. An exception thrown by one listener ends the loop, and the
 * listeners not yet reached are not called for that event.
 */
package com.valsavio.android.raptor.disco;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorListener;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.thermometer.IThermometerResponse;
import com.valsavio.android.raptor.vpb.IRichMediaMessageResponse;
import com.valsavio.android.raptor.vpb.IStandAloneLaunchActionResponse;

import java.util.HashSet;

/**
 * Extends HashSet rather than wrapping one, so callers register and unregister listeners with the
 * ordinary add and remove methods of the set itself.
 */
public class RaptorListenerSet extends HashSet<IRaptorListener> implements IRaptorListener {
    @Override
    public void onBalanceUpdated(IPlayerSession playerSession) {
        // With an empty set the loop body never runs and the event is dropped without error.
        for (IRaptorListener listener : this) {
            listener.onBalanceUpdated(playerSession);
        }
    }

    @Override
    public void onConnected() {
        for (IRaptorListener listener : this) {
            listener.onConnected();
        }
    }

    @Override
    public void onConnectionFailed(String errorMessage) {
        for (IRaptorListener listener : this) {
            listener.onConnectionFailed(errorMessage);
        }
    }

    @Override
    public void onDisconnected() {
        for (IRaptorListener listener : this) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onError(int errorCode, ErrorPacketType errorPacketType) {
        for (IRaptorListener listener : this) {
            listener.onError(errorCode, errorPacketType);
        }
    }

    @Override
    public void onLoggedIn(IPlayerSession playerSession) {
        for (IRaptorListener listener : this) {
            listener.onLoggedIn(playerSession);
        }
    }

    @Override
    public void onLoggedOut(IPlayerSession playerSession) {
        for (IRaptorListener listener : this) {
            listener.onLoggedOut(playerSession);
        }
    }

    @Override
    public void onModuleNotAvailable(int moduleNotAvailable) {
        for (IRaptorListener listener : this) {
            listener.onModuleNotAvailable(moduleNotAvailable);
        }
    }

    @Override
    public void onRedirect(IRedirectResponse redirectInformation) {
        for (IRaptorListener listener : this) {
            listener.onRedirect(redirectInformation);
        }
    }

    @Override
    public void onRichMediaMessageReceived(IRichMediaMessageResponse message) {
        for (IRaptorListener listener : this) {
            listener.onRichMediaMessageReceived(message);
        }
    }

    @Override
    public void onStandAloneLaunchActionReceived(IStandAloneLaunchActionResponse response) {
        for (IRaptorListener listener : this) {
            listener.onStandAloneLaunchActionReceived(response);
        }
    }

    @Override
    public void onThermometerInformation(IThermometerResponse thermometerInformation) {
        for (IRaptorListener listener : this) {
            listener.onThermometerInformation(thermometerInformation);
        }
    }
}
