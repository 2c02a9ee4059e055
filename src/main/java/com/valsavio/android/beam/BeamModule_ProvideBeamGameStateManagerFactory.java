package com.valsavio.android.beam;

import com.valsavio.android.games.IGameRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
  value = "dagger.internal.codegen.ComponentProcessor",
  comments = "https://google.github.io/dagger"
)
@SuppressWarnings("UnnecessaryBoxing")
public final class BeamModule_ProvideBeamGameStateManagerFactory implements Factory<BeamGameStateManager> {
  private final BeamModule module;
  private final Provider<IBeamFileResolver> fileResolverProvider;
  private final Provider<IGameRegistry> gameRegistryProvider;
  private final Provider<UE4FileResolver> unrealFileResolverProvider;

  public BeamModule_ProvideBeamGameStateManagerFactory(
      BeamModule module,
      Provider<IBeamFileResolver> fileResolverProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<UE4FileResolver> unrealFileResolverProvider) {
    assert module != null;
    this.module = module;
    assert fileResolverProvider != null;
    this.fileResolverProvider = fileResolverProvider;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
    assert unrealFileResolverProvider != null;
    this.unrealFileResolverProvider = unrealFileResolverProvider;
  }

  @Override
  public BeamGameStateManager get() {
    return Preconditions.checkNotNull(
        module.provideBeamGameStateManager(
            fileResolverProvider.get(), gameRegistryProvider.get(), unrealFileResolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeamGameStateManager> create(
      BeamModule module,
      Provider<IBeamFileResolver> fileResolverProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<UE4FileResolver> unrealFileResolverProvider) {
    return new BeamModule_ProvideBeamGameStateManagerFactory(
        module, fileResolverProvider, gameRegistryProvider, unrealFileResolverProvider);
  }
}
