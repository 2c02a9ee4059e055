/*
 * Dependency-injection factory for H5GameRegistry: each get() builds a new registry with a file
 * manager taken from the provider, then runs the members injector on it before returning it. The
 * constructor's non-null checks are plain asserts, which Java checks only when assertions are
 * enabled. create is a static shorthand for the constructor.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class H5GameRegistry_Factory implements Factory<H5GameRegistry> {
  private final MembersInjector<H5GameRegistry> h5GameRegistryMembersInjector;
  private final Provider<IVFileManager> fileManagerProvider;

  public H5GameRegistry_Factory(
      MembersInjector<H5GameRegistry> h5GameRegistryMembersInjector,
      Provider<IVFileManager> fileManagerProvider) {
    assert h5GameRegistryMembersInjector != null;
    this.h5GameRegistryMembersInjector = h5GameRegistryMembersInjector;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public H5GameRegistry get() {
    return MembersInjectors.injectMembers(
        h5GameRegistryMembersInjector, new H5GameRegistry(fileManagerProvider.get()));
  }

  public static Factory<H5GameRegistry> create(
      MembersInjector<H5GameRegistry> h5GameRegistryMembersInjector,
      Provider<IVFileManager> fileManagerProvider) {
    return new H5GameRegistry_Factory(h5GameRegistryMembersInjector, fileManagerProvider);
  }
}
