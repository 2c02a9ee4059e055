/*
 * Dagger-style factory that creates a new StartupCoordinator from one IStartupManager provider on
 * each get(); create wraps the constructor.
 */
package com.valsavio.android.lobby.startup;

import com.valsavio.android.startup.IStartupManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartupCoordinator_Factory implements Factory<StartupCoordinator> {
    private final Provider<IStartupManager> startupManagerProvider;

    public StartupCoordinator_Factory(Provider<IStartupManager> startupManagerProvider) {
        // Checked only when assertions are enabled.
        assert startupManagerProvider != null;
        this.startupManagerProvider = startupManagerProvider;
    }

    @Override
    public StartupCoordinator get() {
        return new StartupCoordinator(startupManagerProvider.get());
    }

    public static Factory<StartupCoordinator> create(
            Provider<IStartupManager> startupManagerProvider) {
        return new StartupCoordinator_Factory(startupManagerProvider);
    }
}
