/*
 * Fills NwjcGameActivity's dependency fields from nine Providers handed in at construction. create
 * and the constructor take the same nine providers in the same order. Each injectMembers call
 * calls get() once on every provider and assigns each result to its field in turn. Whether an
 * activity receives a shared or a fresh object is therefore up to each provider. The injector
 * keeps no other state, so one instance can serve any number of activities.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.mobileweb.content.IContentProxyService;
import com.valsavio.mobileweb.xwalk.XWalkLoadable;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for NwjcGameActivity. It writes the activity's fields directly, so those
 * fields must stay visible to this package.
 */
public final class NwjcGameActivityInjector implements MembersInjector<NwjcGameActivity> {
  /**
   * One provider per injected field; each is read only inside injectMembers.
   */
  private final Provider<LazyStartable<INetworkService>> networkServiceProvider;
  private final Provider<LazyStartable<ISettingsService>> settingsServiceProvider;
  private final Provider<LazyStartable<IRaptorService>> raptorServiceProvider;
  private final Provider<XWalkLoadable> xwalkLoaderProvider;
  private final Provider<IAndroidVFileStoreFactory> fileStoreFactoryProvider;
  private final Provider<LazyStartable<IContentProxyService>> contentProxyServiceProvider;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<IStartupManager> startupManagerProvider;
  private final Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider;

  public NwjcGameActivityInjector(
      Provider<LazyStartable<INetworkService>> networkServiceProvider,
      Provider<LazyStartable<ISettingsService>> settingsServiceProvider,
      Provider<LazyStartable<IRaptorService>> raptorServiceProvider,
      Provider<XWalkLoadable> xwalkLoaderProvider,
      Provider<IAndroidVFileStoreFactory> fileStoreFactoryProvider,
      Provider<LazyStartable<IContentProxyService>> contentProxyServiceProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<IStartupManager> startupManagerProvider,
      Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider) {
    // These asserts run only when Java assertions are enabled. With assertions off, a null
    // provider is stored, and the NullPointerException comes at the first injectMembers instead.
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert raptorServiceProvider != null;
    this.raptorServiceProvider = raptorServiceProvider;
    assert xwalkLoaderProvider != null;
    this.xwalkLoaderProvider = xwalkLoaderProvider;
    assert fileStoreFactoryProvider != null;
    this.fileStoreFactoryProvider = fileStoreFactoryProvider;
    assert contentProxyServiceProvider != null;
    this.contentProxyServiceProvider = contentProxyServiceProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert startupManagerProvider != null;
    this.startupManagerProvider = startupManagerProvider;
    assert lobbyBridgeFactoryProvider != null;
    this.lobbyBridgeFactoryProvider = lobbyBridgeFactoryProvider;
  }

  /**
   * Every parameter has a distinct generic type, so passing two providers in the wrong order fails
   * to compile rather than filling the wrong field.
   */
  public static MembersInjector<NwjcGameActivity> create(
      Provider<LazyStartable<INetworkService>> networkServiceProvider,
      Provider<LazyStartable<ISettingsService>> settingsServiceProvider,
      Provider<LazyStartable<IRaptorService>> raptorServiceProvider,
      Provider<XWalkLoadable> xwalkLoaderProvider,
      Provider<IAndroidVFileStoreFactory> fileStoreFactoryProvider,
      Provider<LazyStartable<IContentProxyService>> contentProxyServiceProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<IStartupManager> startupManagerProvider,
      Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider) {
    return new NwjcGameActivityInjector(
      networkServiceProvider,
      settingsServiceProvider,
      raptorServiceProvider,
      xwalkLoaderProvider,
      fileStoreFactoryProvider,
      contentProxyServiceProvider,
      httpClientProvider,
      startupManagerProvider,
      lobbyBridgeFactoryProvider);
  }

  @Override
  public void injectMembers(NwjcGameActivity instance) {
    // A null target is rejected before any provider is asked, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set one by one. If a get() throws, the fields assigned before it keep their
    // new values and the rest keep whatever they held.
    instance.networkService = this.networkServiceProvider.get();
    instance.settingsService = this.settingsServiceProvider.get();
    // Like the network and settings fields, this receives the LazyStartable wrapper from its
    // provider rather than the service itself.
    instance.raptorService = this.raptorServiceProvider.get();
    instance.xwalkLoader = this.xwalkLoaderProvider.get();
    instance.fileStoreFactory = this.fileStoreFactoryProvider.get();
    instance.contentProxyService = this.contentProxyServiceProvider.get();
    instance.httpClient = this.httpClientProvider.get();
    instance.startupManager = this.startupManagerProvider.get();
    instance.lobbyBridgeFactory = this.lobbyBridgeFactoryProvider.get();
  }
}
