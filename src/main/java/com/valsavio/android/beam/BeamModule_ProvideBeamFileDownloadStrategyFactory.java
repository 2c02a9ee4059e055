package com.valsavio.android.beam;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
  value = "dagger.internal.codegen.ComponentProcessor",
  comments = "https://google.github.io/dagger"
)
@SuppressWarnings("UnnecessaryBoxing")
public final class BeamModule_ProvideBeamFileDownloadStrategyFactory implements Factory<BeamFileDownloadStrategy> {
  private final BeamModule module;
  private final Provider<IBeamDownloader> downloadServiceProvider;

  public BeamModule_ProvideBeamFileDownloadStrategyFactory(
      BeamModule module, Provider<IBeamDownloader> downloadServiceProvider) {
    assert module != null;
    this.module = module;
    assert downloadServiceProvider != null;
    this.downloadServiceProvider = downloadServiceProvider;
  }

  @Override
  public BeamFileDownloadStrategy get() {
    return Preconditions.checkNotNull(
        module.provideBeamFileDownloadStrategy(downloadServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeamFileDownloadStrategy> create(
      BeamModule module, Provider<IBeamDownloader> downloadServiceProvider) {
    return new BeamModule_ProvideBeamFileDownloadStrategyFactory(module, downloadServiceProvider);
  }
}
