/*
 * Fills VfsContentProvider's fileManager field from a Dagger Provider. injectMembers rejects a
 * null instance and then assigns fileManagerProvider.get(). The static injectFileManager performs
 * the same assignment without the null check.
 */
package com.valsavio.android.vfs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VfsContentProvider_MembersInjector implements MembersInjector<VfsContentProvider> {
  private final Provider<IVFileManager> fileManagerProvider;

  public VfsContentProvider_MembersInjector(Provider<IVFileManager> fileManagerProvider) {
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
  }

  public static MembersInjector<VfsContentProvider> create(Provider<IVFileManager> fileManagerProvider) {
    return new VfsContentProvider_MembersInjector(fileManagerProvider);
  }

  @Override
  public void injectMembers(VfsContentProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so the provider's scoping decides whether provider
    // instances share one manager.
    instance.fileManager = fileManagerProvider.get();
  }

  public static void injectFileManager(VfsContentProvider instance, Provider<IVFileManager> fileManagerProvider) {
    instance.fileManager = fileManagerProvider.get();
  }
}
