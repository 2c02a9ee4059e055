/*
 * Supplies one IH5GameRegistry per component, calling start on the injected H5GameRegistry before
 * handing it out, so consumers receive a started registry.
 */
package com.valsavio.android.lobby.rmm;

import com.valsavio.android.vpb.H5GameRegistry;
import com.valsavio.android.vpb.IH5GameRegistry;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class H5GameRegistryModule {

    @Singleton
    @Provides
    public IH5GameRegistry provideGameRegistry(final H5GameRegistry registry) {
        registry.start();

        return registry;
    }
}
