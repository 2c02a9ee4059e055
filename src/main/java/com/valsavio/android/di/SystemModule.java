/*
 * Root module that exposes the two objects given at construction, the core settings and the
 * Application, as singletons, and builds the file store factory and preference store from them.
 * Device info and network service are bound from their concrete classes, which Dagger has to be
 * able to build itself. Every binding is @Singleton, so one instance is shared across the
 * component.
 */
package com.valsavio.android.di;

import android.app.Application;

import com.valsavio.android.info.AndroidDeviceInfo;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.net.AndroidNetworkService;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.settings.AndroidPreferenceStore;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.vfs.AndroidVFileStoreFactory;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SystemModule {
    private final ICoreSettings mCoreSettings;
    private final Application mApplication;

    /**
     * Both arguments are stored as given; a null one surfaces as a NullPointerException from the
     * factory's checkNotNull the first time it is requested.
     */
    public SystemModule(ICoreSettings coreSettings, Application application) {
        mCoreSettings = coreSettings;
        mApplication = application;
    }

    @Provides @Singleton Application provideApplication() {
        return mApplication;
    }

    @Provides @Singleton ICoreSettings provideCoreSettings() { return mCoreSettings; }

    @Provides @Singleton
    IAndroidVFileStoreFactory provideAndroidVFileStoreFactory(ICoreSettings coreSettings, Application application) {
        return new AndroidVFileStoreFactory(coreSettings, application);
    }

    @Provides @Singleton IPreferenceStore providePreferenceStore(Application application) {
        return new AndroidPreferenceStore(application);
    }

    @Provides @Singleton
    IDeviceInfo provideDeviceInformation(AndroidDeviceInfo deviceInfo) {
        return deviceInfo;
    }

    @Provides @Singleton
    INetworkService provideNetworkService(AndroidNetworkService networkService) {
        return networkService;
    }
}
