/*
 * Dagger factory for ConnectionService. Each get() takes a fresh value from both providers and
 * runs the constructor. It then passes the new instance through the members injector, so injected
 * fields and methods are filled after construction.
 */
package com.valsavio.android.lobby.session;

import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConnectionService_Factory implements Factory<ConnectionService> {
    private final MembersInjector<ConnectionService> connectionServiceMembersInjector;

    private final Provider<INetworkService> networkServiceProvider;

    private final Provider<IRaptorService> raptorServiceProvider;

    public ConnectionService_Factory(
            MembersInjector<ConnectionService> connectionServiceMembersInjector,
            Provider<INetworkService> networkServiceProvider,
            Provider<IRaptorService> raptorServiceProvider) {
        // These null checks run only when the JVM has assertions enabled with -ea; without that,
        // nulls pass through unchecked.
        assert connectionServiceMembersInjector != null;
        this.connectionServiceMembersInjector = connectionServiceMembersInjector;
        assert networkServiceProvider != null;
        this.networkServiceProvider = networkServiceProvider;
        assert raptorServiceProvider != null;
        this.raptorServiceProvider = raptorServiceProvider;
    }

    @Override
    public ConnectionService get() {
        // Construction has to come first because member injection needs an existing object;
        // injectMembers returns the same instance it filled.
        return MembersInjectors.injectMembers(
                connectionServiceMembersInjector, new ConnectionService(
                        networkServiceProvider.get(),
                        raptorServiceProvider.get()
                )
        );
    }

    /**
     * Static entry point that just wraps the three arguments in a new factory.
     */
    public static Factory<ConnectionService> create(
            MembersInjector<ConnectionService> connectionServiceMembersInjector,
            Provider<INetworkService> networkServiceProvider,
            Provider<IRaptorService> raptorServiceProvider) {
        return new ConnectionService_Factory(
                connectionServiceMembersInjector, networkServiceProvider, raptorServiceProvider
        );
    }
}
