/*
 * Dagger factory for ShadowCopyBeamFileStore. get() first builds the store through its constructor
 * from the file-store and file-manager providers, then runs the members injector over the new
 * instance before returning it. The order matters, because member injection works on an
 * already-constructed object. create() is the static wrapper that produces the factory from the
 * three dependencies.
 */
package com.valsavio.android.beam;

import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IWritableVFileStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ShadowCopyBeamFileStore_Factory implements Factory<ShadowCopyBeamFileStore> {
  private final MembersInjector<ShadowCopyBeamFileStore>
      shadowCopyBeamFileStoreMembersInjector;
  private final Provider<IWritableVFileStore> fileStoreProvider;
  private final Provider<IVFileManager> fileManagerProvider;

  public ShadowCopyBeamFileStore_Factory(
      MembersInjector<ShadowCopyBeamFileStore> shadowCopyBeamFileStoreMembersInjector,
      Provider<IWritableVFileStore> fileStoreProvider,
      Provider<IVFileManager> fileManagerProvider) {  
    // Each null check is active only when assertions are enabled.
    assert shadowCopyBeamFileStoreMembersInjector != null;
    this.shadowCopyBeamFileStoreMembersInjector = shadowCopyBeamFileStoreMembersInjector;  
    assert fileStoreProvider != null;
    this.fileStoreProvider = fileStoreProvider;  
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public ShadowCopyBeamFileStore get() {  
    // injectMembers returns the instance it was given, so the caller receives the constructed
    // store with its members already filled.
    return MembersInjectors.injectMembers(
        shadowCopyBeamFileStoreMembersInjector,
        new ShadowCopyBeamFileStore(fileStoreProvider.get(), fileManagerProvider.get()));  }

  public static Factory<ShadowCopyBeamFileStore> create(
      MembersInjector<ShadowCopyBeamFileStore> shadowCopyBeamFileStoreMembersInjector,
      Provider<IWritableVFileStore> fileStoreProvider,
      Provider<IVFileManager> fileManagerProvider) {  
    return new ShadowCopyBeamFileStore_Factory(
        shadowCopyBeamFileStoreMembersInjector, fileStoreProvider, fileManagerProvider);
  }
}
