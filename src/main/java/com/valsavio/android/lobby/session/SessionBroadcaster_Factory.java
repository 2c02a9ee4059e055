/*
 * Dagger factory whose get() builds a new SessionBroadcaster from the broadcast service that its
 * provider returns. Every call constructs a new instance, so any single-instance scoping must come
 * from outside this class.
 */
package com.valsavio.android.lobby.session;

import com.valsavio.android.broadcast.IBroadcastService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionBroadcaster_Factory implements Factory<SessionBroadcaster> {
    private final Provider<IBroadcastService> broadcastServiceProvider;

    public SessionBroadcaster_Factory(Provider<IBroadcastService> broadcastServiceProvider) {
        // Checked only when assertions are enabled.
        assert broadcastServiceProvider != null;
        this.broadcastServiceProvider = broadcastServiceProvider;
    }

    @Override
    public SessionBroadcaster get() {
        return new SessionBroadcaster(broadcastServiceProvider.get());
    }

    public static Factory<SessionBroadcaster> create(
            Provider<IBroadcastService> broadcastServiceProvider) {
        return new SessionBroadcaster_Factory(broadcastServiceProvider);
    }
}
