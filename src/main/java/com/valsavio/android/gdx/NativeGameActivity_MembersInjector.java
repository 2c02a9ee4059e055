/*
 * Fills the injectable fields of a NativeGameActivity from Dagger Provider instances. The
 * constructor stores eight providers, and injectMembers asks each of them for a value at call time
 * and writes it straight into the activity. The activity must therefore run it, through
 * NativeGameComponent.inject, before it touches any of those fields. Six fields get their value
 * immediately, while the two copy tasks get a DoubleCheck lazy wrapper, so each task is built only
 * on its first get and is reused afterwards. The static inject methods set a single field in the
 * same way.
 */
package com.valsavio.android.gdx;

import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.gdx.tasks.LibGdxCopyTask;
import com.valsavio.android.gdx.tasks.LibVpxCopyTask;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NativeGameActivity_MembersInjector implements MembersInjector<NativeGameActivity> {
  /**
   * Providers are held unresolved. Whether each injection receives a new object or a shared one
   * depends on the binding behind the provider.
   */
  private final Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider;
  private final Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider;
  private final Provider<IVFileManager> fileManagerProvider;
  private final Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider;
  private final Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider;
  private final Provider<LibVpxCopyTask> vpxCopyTaskProvider;
  private final Provider<LibGdxCopyTask> gdxCopyTaskProvider;
  private final Provider<IStartupManager> startupManagerProvider;

  public NativeGameActivity_MembersInjector(
      Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider,
      Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider,
      Provider<LibVpxCopyTask> vpxCopyTaskProvider,
      Provider<LibGdxCopyTask> gdxCopyTaskProvider,
      Provider<IStartupManager> startupManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException inside injectMembers.
    assert lazyRaptorServiceProvider != null;
    this.lazyRaptorServiceProvider = lazyRaptorServiceProvider;
    assert androidVFileStoreFactoryProvider != null;
    this.androidVFileStoreFactoryProvider = androidVFileStoreFactoryProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert lazyLanguageServiceProvider != null;
    this.lazyLanguageServiceProvider = lazyLanguageServiceProvider;
    assert lobbyBridgeFactoryProvider != null;
    this.lobbyBridgeFactoryProvider = lobbyBridgeFactoryProvider;
    assert vpxCopyTaskProvider != null;
    this.vpxCopyTaskProvider = vpxCopyTaskProvider;
    assert gdxCopyTaskProvider != null;
    this.gdxCopyTaskProvider = gdxCopyTaskProvider;
    assert startupManagerProvider != null;
    this.startupManagerProvider = startupManagerProvider;
  }

  /**
   * The static factory builds the same object as the constructor, but returns it typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<NativeGameActivity> create(
      Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider,
      Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider,
      Provider<LibVpxCopyTask> vpxCopyTaskProvider,
      Provider<LibGdxCopyTask> gdxCopyTaskProvider,
      Provider<IStartupManager> startupManagerProvider) {
      return new NativeGameActivity_MembersInjector(
          lazyRaptorServiceProvider,
          androidVFileStoreFactoryProvider,
          fileManagerProvider,
          lazyLanguageServiceProvider,
          lobbyBridgeFactoryProvider,
          vpxCopyTaskProvider,
          gdxCopyTaskProvider,
          startupManagerProvider);
  }

  @Override
  public void injectMembers(NativeGameActivity instance) {
    // The explicit check fails fast with a clear message rather than failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs now, so a binding that throws stops injection part way and leaves the fields
    // assigned above it already set.
    instance.lazyRaptorService = lazyRaptorServiceProvider.get();
    instance.androidVFileStoreFactory = androidVFileStoreFactoryProvider.get();
    instance.fileManager = fileManagerProvider.get();
    instance.lazyLanguageService = lazyLanguageServiceProvider.get();
    instance.lobbyBridgeFactory = lobbyBridgeFactoryProvider.get();
    // Nothing is built at this point. DoubleCheck.lazy returns a Lazy that calls the provider on
    // its first get and then returns the same cached task on every later call, including
    // concurrent ones.
    instance.vpxCopyTask = DoubleCheck.lazy(vpxCopyTaskProvider);
    instance.gdxCopyTask = DoubleCheck.lazy(gdxCopyTaskProvider);
    instance.startupManager = startupManagerProvider.get();
  }

  /**
   * Unlike injectMembers, the single-field helpers do not check instance, so a null instance fails
   * with a plain NullPointerException on the field write.
   */
  public static void injectLazyRaptorService(
      NativeGameActivity instance,
      Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider) {
    instance.lazyRaptorService = lazyRaptorServiceProvider.get();
  }

  public static void injectAndroidVFileStoreFactory(
      NativeGameActivity instance,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider) {
    instance.androidVFileStoreFactory = androidVFileStoreFactoryProvider.get();
  }

  public static void injectFileManager(
      NativeGameActivity instance, Provider<IVFileManager> fileManagerProvider) {
    instance.fileManager = fileManagerProvider.get();
  }

  public static void injectLazyLanguageService(
      NativeGameActivity instance,
      Provider<LazyStartable<ILanguageService>> lazyLanguageServiceProvider) {
    instance.lazyLanguageService = lazyLanguageServiceProvider.get();
  }

  public static void injectLobbyBridgeFactory(
      NativeGameActivity instance, Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider) {
    instance.lobbyBridgeFactory = lobbyBridgeFactoryProvider.get();
  }

  public static void injectVpxCopyTask(
      NativeGameActivity instance, Provider<LibVpxCopyTask> vpxCopyTaskProvider) {
    // This uses the same lazy, build-once wrapping as injectMembers, not an eager get.
    instance.vpxCopyTask = DoubleCheck.lazy(vpxCopyTaskProvider);
  }

  public static void injectGdxCopyTask(
      NativeGameActivity instance, Provider<LibGdxCopyTask> gdxCopyTaskProvider) {
    instance.gdxCopyTask = DoubleCheck.lazy(gdxCopyTaskProvider);
  }

  public static void injectStartupManager(
      NativeGameActivity instance, Provider<IStartupManager> startupManagerProvider) {
    instance.startupManager = startupManagerProvider.get();
  }
}
