/*
 * Dagger factory that creates a new CasinoInformation on each get call. It pulls the core settings
 * and preference store from their providers at that moment, then applies the members injector to
 * the constructed object. The static create method is only a shorthand for the constructor.
 */
package com.valsavio.android.info;

import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.IPreferenceStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/** Node in the object graph that creates instances of {@link CasinoInformation}. */
public final class CasinoInformation_Factory implements Factory<CasinoInformation> {
    /**
     * Applied after construction, so nothing it injects is available inside the CasinoInformation
     * constructor.
     */
    private final MembersInjector<CasinoInformation> casinoInformationMembersInjector;
    private final Provider<ICoreSettings> coreSettingsProvider;
    private final Provider<IPreferenceStore> preferenceStoreProvider;

    public CasinoInformation_Factory(MembersInjector<CasinoInformation> casinoInformationMembersInjector,
                                     Provider<ICoreSettings> coreSettingsProvider,
                                     Provider<IPreferenceStore> preferenceStoreProvider) {
        // These checks run only when Java assertions are enabled. Otherwise a null provider is
        // kept and fails only when get dereferences it.
        assert casinoInformationMembersInjector != null;
        this.casinoInformationMembersInjector = casinoInformationMembersInjector;
        assert coreSettingsProvider != null;
        this.coreSettingsProvider = coreSettingsProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Returns a fresh instance of this type.
     */
    @Override
    public CasinoInformation get() {
        // Both providers are asked on every call, so each instance gets whatever settings and
        // store they return at that time.
        return MembersInjectors.injectMembers(
                casinoInformationMembersInjector,
                new CasinoInformation(coreSettingsProvider.get(), preferenceStoreProvider.get()));
    }

    public static Factory<CasinoInformation> create(MembersInjector<CasinoInformation> casinoInformationMembersInjector,
                                                    Provider<ICoreSettings> coreSettingsProvider,
                                                    Provider<IPreferenceStore> preferenceStoreProvider) {
        return new CasinoInformation_Factory(casinoInformationMembersInjector, coreSettingsProvider, preferenceStoreProvider);
    }
}
