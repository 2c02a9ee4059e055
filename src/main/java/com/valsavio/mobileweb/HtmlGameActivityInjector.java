/*
 * Dagger members injector for HtmlGameActivity. It holds one Provider per injected field, and
 * injectMembers asks each provider for a value and writes it into the matching activity field.
 * create builds it from the seven providers, and the static inject methods each set a single field
 * from a given provider. Because get is called once per field per injection, whether the activity
 * receives fresh or shared objects depends only on each Provider's own scoping.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.mobileweb.xwalk.XWalkLoadable;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Silences inspection warnings about the injector's code patterns; it has no effect at run time.
 */
@SuppressWarnings({
    "UnnecessaryThis",
    "RedundantCast",
    "RedundantTypeArguments",
    "CheckedExceptionsViolatedByDelegate",
    "TryFinallyCanBeTryWithResources",
    "ResourceAccessedNotDisposedInspection"
})
public final class HtmlGameActivityInjector implements MembersInjector<HtmlGameActivity> {
  // Network and Raptor come as LazyStartable wrappers, so the activity receives the wrapper rather
  // than the service itself.
  private final Provider<LazyStartable<INetworkService>> networkServiceProvider;
  private final Provider<LazyStartable<IRaptorService>> raptorServiceProvider;
  private final Provider<IVFileManager> vFileManagerProvider;
  private final Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider;
  private final Provider<IAndroidVFileStoreFactory> vFileStoreFactoryProvider;
  private final Provider<IStartupManager> startupManagerProvider;
  private final Provider<XWalkLoadable> xwalkFactoryProvider;

  // Each assert runs only when assertions are enabled; otherwise a null provider is accepted here
  // and fails later inside injectMembers with NullPointerException.
  public HtmlGameActivityInjector(
      Provider<LazyStartable<INetworkService>> networkServiceProvider,
      Provider<LazyStartable<IRaptorService>> raptorServiceProvider,
      Provider<IVFileManager> vFileManagerProvider,
      Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider,
      Provider<IAndroidVFileStoreFactory> vFileStoreFactoryProvider,
      Provider<IStartupManager> startupManagerProvider,
      Provider<XWalkLoadable> xwalkFactoryProvider) {  assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
    assert raptorServiceProvider != null;
    this.raptorServiceProvider = raptorServiceProvider;
    assert vFileManagerProvider != null;
    this.vFileManagerProvider = vFileManagerProvider;
    assert lobbyBridgeFactoryProvider != null;
    this.lobbyBridgeFactoryProvider = lobbyBridgeFactoryProvider;
    assert vFileStoreFactoryProvider != null;
    this.vFileStoreFactoryProvider = vFileStoreFactoryProvider;
    assert startupManagerProvider != null;
    this.startupManagerProvider = startupManagerProvider;
    assert xwalkFactoryProvider != null;
    this.xwalkFactoryProvider = xwalkFactoryProvider;
  }

  // Same as the constructor, but returns the injector through its MembersInjector type.
  public static MembersInjector<HtmlGameActivity> create(
      Provider<LazyStartable<INetworkService>> networkServiceProvider,
      Provider<LazyStartable<IRaptorService>> raptorServiceProvider,
      Provider<IVFileManager> vFileManagerProvider,
      Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider,
      Provider<IAndroidVFileStoreFactory> vFileStoreFactoryProvider,
      Provider<IStartupManager> startupManagerProvider,
      Provider<XWalkLoadable> xwalkFactoryProvider) {
    return new HtmlGameActivityInjector(
      networkServiceProvider,
      raptorServiceProvider,
      vFileManagerProvider,
      lobbyBridgeFactoryProvider,
      vFileStoreFactoryProvider,
      startupManagerProvider,
      xwalkFactoryProvider);
  }

  // Fields are filled in provider order; if a provider throws, the fields before it are already
  // set and those after it stay untouched.
  @Override
  public void injectMembers(HtmlGameActivity instance) {
    // Rejects null explicitly, so a bad call fails with this message before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.networkService = this.networkServiceProvider.get();
    instance.raptorService = this.raptorServiceProvider.get();
    instance.vFileManager = this.vFileManagerProvider.get();
    instance.lobbyBridgeFactory = this.lobbyBridgeFactoryProvider.get();
    instance.fileStoreFactory = this.vFileStoreFactoryProvider.get();
    instance.startupManager = this.startupManagerProvider.get();
    // The xwalk provider fills the field named xwalkInitializer.
    instance.xwalkInitializer = this.xwalkFactoryProvider.get();
  }

  // Unlike injectMembers, these helpers do no null check, so a null instance or provider throws
  // NullPointerException; each sets exactly one field.
  public static void injectNetworkService(HtmlGameActivity instance, Provider<LazyStartable<INetworkService>> networkServiceProvider) {
    instance.networkService = networkServiceProvider.get();
  }

  public static void injectRaptorService(HtmlGameActivity instance, Provider<LazyStartable<IRaptorService>> raptorServiceProvider) {
    instance.raptorService = raptorServiceProvider.get();
  }

  public static void injectVFileManager(HtmlGameActivity instance, Provider<IVFileManager> vFileManagerProvider) {
    instance.vFileManager = vFileManagerProvider.get();
  }

  public static void injectLobbyBridgeFactory(HtmlGameActivity instance, Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider) {
    instance.lobbyBridgeFactory = lobbyBridgeFactoryProvider.get();
  }

  public static void injectVFileStoreFactory(HtmlGameActivity instance, Provider<IAndroidVFileStoreFactory> vFileStoreFactoryProvider) {
    instance.fileStoreFactory = vFileStoreFactoryProvider.get();
  }

  public static void injectStartupManager(HtmlGameActivity instance, Provider<IStartupManager> startupManagerProvider) {
    instance.startupManager = startupManagerProvider.get();
  }

  // Writes xwalkInitializer despite the method's name.
  public static void injectXWalkFactory(HtmlGameActivity instance, Provider<XWalkLoadable> xwalkFactoryProvider) {
    instance.xwalkInitializer = xwalkFactoryProvider.get();
  }
}
