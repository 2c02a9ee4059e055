/*
 * Builds VersionProxyManager instances from a database provider and a downloader provider.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.db.IBeamDB;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionProxyManager_Factory implements Factory<VersionProxyManager> {
  private final Provider<IBeamDB> beamDBProvider;
  private final Provider<IVersionDownloader> versionDownloaderProvider;

  public VersionProxyManager_Factory(Provider<IBeamDB> beamDBProvider, Provider<IVersionDownloader> versionDownloaderProvider) {  
    // These assert checks run only when Java assertions are enabled.
    assert beamDBProvider != null;
    this.beamDBProvider = beamDBProvider;
    assert versionDownloaderProvider != null;
    this.versionDownloaderProvider = versionDownloaderProvider;
  }

  @Override
  public VersionProxyManager get() {  
    // Each call asks both providers for their current values and constructs a new manager; this
    // class does not cache it.
    return new VersionProxyManager(beamDBProvider.get(), versionDownloaderProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<VersionProxyManager> create(Provider<IBeamDB> beamDBProvider, Provider<IVersionDownloader> versionDownloaderProvider) {  
    return new VersionProxyManager_Factory(beamDBProvider, versionDownloaderProvider);
  }
}
