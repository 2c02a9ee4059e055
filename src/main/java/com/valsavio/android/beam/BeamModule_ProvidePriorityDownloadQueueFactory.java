/*
 * Builds the IPriorityDownloadQueue binding. Each get() obtains an IFileDownloader from its
 * provider and passes it to BeamModule.providePriorityDownloadQueue. Preconditions.checkNotNull
 * throws if the module returns null. create() is a static shortcut for the constructor, and no
 * result is kept between calls.
 */
package com.valsavio.android.beam;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeamModule_ProvidePriorityDownloadQueueFactory implements Factory<IPriorityDownloadQueue> {
  private final BeamModule module;
  private final Provider<IFileDownloader> fileDownloaderProvider;

  public BeamModule_ProvidePriorityDownloadQueueFactory(BeamModule module, Provider<IFileDownloader> fileDownloaderProvider) {
    assert module != null;
    this.module = module;
    assert fileDownloaderProvider != null;
    this.fileDownloaderProvider = fileDownloaderProvider;
  }

  @Override
  public IPriorityDownloadQueue get() {  
    return Preconditions.checkNotNull(
        module.providePriorityDownloadQueue(fileDownloaderProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPriorityDownloadQueue> create(BeamModule module, Provider<IFileDownloader> fileDownloaderProvider) {  
    return new BeamModule_ProvidePriorityDownloadQueueFactory(module, fileDownloaderProvider);
  }
}
