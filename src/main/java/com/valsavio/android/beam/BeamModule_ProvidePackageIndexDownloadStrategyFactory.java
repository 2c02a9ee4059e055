/*
 * Supplies a PackageIndexDownloadStrategy to Dagger. Each get() pulls an IBeamDownloader and an
 * IBeamDB from their providers and passes them to BeamModule.providePackageIndexDownloadStrategy.
 * Nothing is cached, so every get() runs the module method again. If the module method returns
 * null, Preconditions.checkNotNull throws instead of handing null to the graph.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.db.IBeamDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeamModule_ProvidePackageIndexDownloadStrategyFactory implements Factory<PackageIndexDownloadStrategy> {
  private final BeamModule module;
  private final Provider<IBeamDownloader> downloaderProvider;
  private final Provider<IBeamDB> beamDBProvider;

  public BeamModule_ProvidePackageIndexDownloadStrategyFactory(BeamModule module, Provider<IBeamDownloader> downloaderProvider, Provider<IBeamDB> beamDBProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null argument is
    // stored here and only fails later, inside get().
    assert module != null;
    this.module = module;
    assert downloaderProvider != null;
    this.downloaderProvider = downloaderProvider;
    assert beamDBProvider != null;
    this.beamDBProvider = beamDBProvider;
  }

  @Override
  public PackageIndexDownloadStrategy get() {  
    return Preconditions.checkNotNull(
        module.providePackageIndexDownloadStrategy(downloaderProvider.get(), beamDBProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PackageIndexDownloadStrategy> create(BeamModule module, Provider<IBeamDownloader> downloaderProvider, Provider<IBeamDB> beamDBProvider) {  
    return new BeamModule_ProvidePackageIndexDownloadStrategyFactory(module, downloaderProvider, beamDBProvider);
  }
}
