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
public final class BeamModule_ProvideBeamPackageGroupBuilderFactory implements Factory<BeamPackageGroupBuilder> {
  private final BeamModule module;
  private final Provider<BeamFileDownloadStrategy> downloadStrategyProvider;

  public BeamModule_ProvideBeamPackageGroupBuilderFactory(
      BeamModule module, Provider<BeamFileDownloadStrategy> downloadStrategyProvider) {
    assert module != null;
    this.module = module;
    assert downloadStrategyProvider != null;
    this.downloadStrategyProvider = downloadStrategyProvider;
  }

  @Override
  public BeamPackageGroupBuilder get() {
    return Preconditions.checkNotNull(
        module.provideBeamPackageGroupBuilder(downloadStrategyProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeamPackageGroupBuilder> create(
      BeamModule module, Provider<BeamFileDownloadStrategy> downloadStrategyProvider) {
    return new BeamModule_ProvideBeamPackageGroupBuilderFactory(module, downloadStrategyProvider);
  }
}
