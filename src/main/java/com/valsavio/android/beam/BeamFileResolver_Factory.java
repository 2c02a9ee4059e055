/*
 * Builds a new BeamFileResolver on every get(), taking the store from the provider at that moment
 * rather than when the factory was created.
 */
package com.valsavio.android.beam;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("UnnecessaryBoxing")
public final class BeamFileResolver_Factory implements Factory<BeamFileResolver> {
    private final Provider<IBeamFileStore> beamFileStoreProvider;

    public BeamFileResolver_Factory(Provider<IBeamFileStore> beamFileStoreProvider) {
        // The assert runs only when JVM assertions are enabled; otherwise a null provider fails
        // later, inside get().
        assert beamFileStoreProvider != null;
        this.beamFileStoreProvider = beamFileStoreProvider;
    }

    @Override
    public BeamFileResolver get() {
        return new BeamFileResolver(beamFileStoreProvider.get());
    }

    public static Factory<BeamFileResolver> create(Provider<IBeamFileStore> beamFileStoreProvider) {
        return new BeamFileResolver_Factory(beamFileStoreProvider);
    }
}
