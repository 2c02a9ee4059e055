/*
 * Dagger factory that builds a FileDownloader, resolving the network service from its provider on
 * each get call, so each call constructs a new instance.
 */
package com.valsavio.android.beam;

import com.valsavio.android.net.INetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileDownloader_Factory implements Factory<FileDownloader> {
  private final Provider<INetworkService> networkServiceProvider;

  public FileDownloader_Factory(Provider<INetworkService> networkServiceProvider) {  
    // Checked only when the JVM enables assertions.
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public FileDownloader get() {  
    return new FileDownloader(networkServiceProvider.get());
  }

  public static Factory<FileDownloader> create(Provider<INetworkService> networkServiceProvider) {  
    return new FileDownloader_Factory(networkServiceProvider);
  }
}
