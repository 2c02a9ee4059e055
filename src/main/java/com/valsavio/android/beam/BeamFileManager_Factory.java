/*
 * Dagger factory for BeamFileManager. Each get() obtains the four constructor dependencies from
 * their providers: file store, internal delegate file manager, priority download queue and package
 * group builder. It then constructs the manager and passes the new instance through the members
 * injector before returning it. The members injector and the providers are fixed at construction,
 * either directly or through the static create method.
 */
package com.valsavio.android.beam;

import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BeamFileManager_Factory implements Factory<BeamFileManager> {
  /**
   * Applied to every new instance after its constructor runs, for any injection the constructor
   * itself does not cover.
   */
  private final MembersInjector<BeamFileManager> beamFileManagerMembersInjector;

  private final Provider<IBeamFileStore> beamFileStoreProvider;

  private final Provider<IVFileManager> delegateProvider;

  private final Provider<IPriorityDownloadQueue> downloadQueueProvider;

  private final Provider<BeamPackageGroupBuilder> beamPackageGroupBuilderProvider;

  public BeamFileManager_Factory(
      MembersInjector<BeamFileManager> beamFileManagerMembersInjector,
      Provider<IBeamFileStore> beamFileStoreProvider,
      Provider<IVFileManager> delegateProvider,
      Provider<IPriorityDownloadQueue> downloadQueueProvider,
      Provider<BeamPackageGroupBuilder> beamPackageGroupBuilderProvider) {
    // Null checks here run only with JVM assertions enabled. Without them, a missing provider
    // fails later, on the first get() call.
    assert beamFileManagerMembersInjector != null;
    this.beamFileManagerMembersInjector = beamFileManagerMembersInjector;
    assert beamFileStoreProvider != null;
    this.beamFileStoreProvider = beamFileStoreProvider;
    assert delegateProvider != null;
    this.delegateProvider = delegateProvider;
    assert downloadQueueProvider != null;
    this.downloadQueueProvider = downloadQueueProvider;
    assert beamPackageGroupBuilderProvider != null;
    this.beamPackageGroupBuilderProvider = beamPackageGroupBuilderProvider;
  }

  @Override
  public BeamFileManager get() {
    // injectMembers runs the members injector on the new manager and returns that same instance.
    // Each call therefore yields a freshly constructed and injected BeamFileManager.
    return MembersInjectors.injectMembers(
        beamFileManagerMembersInjector,
        new BeamFileManager(
            beamFileStoreProvider.get(),
            delegateProvider.get(),
            downloadQueueProvider.get(),
            beamPackageGroupBuilderProvider.get()));
  }

  /**
   * Static alternative to the constructor that returns the factory as a Factory of
   * BeamFileManager. It takes the same five arguments in the same order.
   */
  public static Factory<BeamFileManager> create(
      MembersInjector<BeamFileManager> beamFileManagerMembersInjector,
      Provider<IBeamFileStore> beamFileStoreProvider,
      Provider<IVFileManager> delegateProvider,
      Provider<IPriorityDownloadQueue> downloadQueueProvider,
      Provider<BeamPackageGroupBuilder> beamPackageGroupBuilderProvider) {
    return new BeamFileManager_Factory(
        beamFileManagerMembersInjector,
        beamFileStoreProvider,
        delegateProvider,
        downloadQueueProvider,
        beamPackageGroupBuilderProvider);
  }
}
