/*
 * Makes AndroidRaptorService the implementation injected for IRaptorService, returned unchanged
 * and kept as one instance per component by @Singleton.
 */
package com.valsavio.android.di;

import com.valsavio.android.raptor.AndroidRaptorService;
import com.valsavio.android.raptor.IRaptorService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RaptorAndroidModule {
    @Provides
    @Singleton
    IRaptorService provideRaptorService(AndroidRaptorService service) {
        return service;
    }
}
