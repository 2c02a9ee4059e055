/*
 * Builds a new AndroidDeviceInfo on every get call, taking the Application from its provider. It
 * then runs the members injector over the finished object, so any injected members are set only
 * after the constructor has gathered all device data.
 */
package com.valsavio.android.info;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Node in the object graph that creates instances of {@link AndroidDeviceInfo}. */
public final class AndroidDeviceInfo_Factory implements Factory<AndroidDeviceInfo> {

    private final MembersInjector<AndroidDeviceInfo> androidDeviceInfoMembersInjector;

    private final Provider<Application> applicationProvider;

    public AndroidDeviceInfo_Factory(MembersInjector<AndroidDeviceInfo> androidDeviceInfoMembersInjector,
                                     Provider<Application> applicationProvider) {
        // These null checks run only when Java assertions are enabled. Otherwise a null argument
        // is stored and fails later, when get dereferences it.
        assert androidDeviceInfoMembersInjector != null;
        this.androidDeviceInfoMembersInjector = androidDeviceInfoMembersInjector;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Returns a fresh instance of this type.
     */
    @Override
    public AndroidDeviceInfo get() {
        return MembersInjectors.injectMembers(
                androidDeviceInfoMembersInjector, new AndroidDeviceInfo(applicationProvider.get()));
    }

    /**
     * Static entry point that only wraps the constructor with the same two arguments.
     */
    public static Factory<AndroidDeviceInfo> create(
            MembersInjector<AndroidDeviceInfo> androidDeviceInfoMembersInjector,
            Provider<Application> applicationProvider) {
        return new AndroidDeviceInfo_Factory(androidDeviceInfoMembersInjector, applicationProvider);
    }
}
