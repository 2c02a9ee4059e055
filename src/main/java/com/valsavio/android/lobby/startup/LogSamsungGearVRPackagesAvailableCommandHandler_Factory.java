/*
 * Dagger-style factory for LogSamsungGearVRPackagesAvailableCommandHandler: it keeps an
 * Application provider and a preference store provider and builds a new handler from them on each
 * get(). The static create method just calls the constructor.
 */
package com.valsavio.android.lobby.startup;

import android.app.Application;

import com.valsavio.android.settings.IPreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogSamsungGearVRPackagesAvailableCommandHandler_Factory
        implements
        Factory<LogSamsungGearVRPackagesAvailableCommandHandler> {
    private final Provider<Application> applicationProvider;
    private final Provider<IPreferenceStore> preferenceStoreProvider;

    public LogSamsungGearVRPackagesAvailableCommandHandler_Factory(
            Provider<Application> applicationProvider,
            Provider<IPreferenceStore> preferenceStoreProvider) {
        // Enforced only with assertions enabled; otherwise a null provider passes here and fails
        // on the first get().
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public LogSamsungGearVRPackagesAvailableCommandHandler get() {
        // Each call builds a fresh handler, and the wrapper around the preference store is created
        // again inside its constructor.
        return new LogSamsungGearVRPackagesAvailableCommandHandler(
                applicationProvider.get(), preferenceStoreProvider.get());
    }

    public static Factory<LogSamsungGearVRPackagesAvailableCommandHandler> create(
            Provider<Application> applicationProvider,
            Provider<IPreferenceStore> preferenceStoreProvider) {
        return new LogSamsungGearVRPackagesAvailableCommandHandler_Factory(
                applicationProvider, preferenceStoreProvider);
    }
}
