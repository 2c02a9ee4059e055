/*
 * Dagger factory that builds an AppsFlyerHelper from four providers: the external writable file
 * store, the file manager, the Application and the Activity.
 */
package com.valsavio.android.lobby.startup;

import android.app.Activity;
import android.app.Application;

import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IWritableVFileStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppsFlyerHelper_Factory implements Factory<AppsFlyerHelper> {  private final Provider<IWritableVFileStore> externalFileStoreProvider;  private final Provider<IVFileManager> fileManagerProvider;  private final Provider<Application> applicationProvider;  private final Provider<Activity> activityProvider;  public AppsFlyerHelper_Factory(    Provider<IWritableVFileStore> externalFileStoreProvider,    Provider<IVFileManager> fileManagerProvider,    Provider<Application> applicationProvider,    Provider<Activity> activityProvider) {    assert externalFileStoreProvider != null;    this.externalFileStoreProvider = externalFileStoreProvider;    assert fileManagerProvider != null;    this.fileManagerProvider = fileManagerProvider;    assert applicationProvider != null;    this.applicationProvider = applicationProvider;    assert activityProvider != null;    this.activityProvider = activityProvider;  }  @Override  public AppsFlyerHelper get() {      return new AppsFlyerHelper(        externalFileStoreProvider.get(), fileManagerProvider.get(), applicationProvider.get(), activityProvider.get());  }  public static Factory<AppsFlyerHelper> create(      Provider<IWritableVFileStore> externalFileStoreProvider,      Provider<IVFileManager> fileManagerProvider,      Provider<Application> applicationProvider,      Provider<Activity> activityProvider) {    return new AppsFlyerHelper_Factory(        externalFileStoreProvider, fileManagerProvider, applicationProvider, activityProvider);  }}
