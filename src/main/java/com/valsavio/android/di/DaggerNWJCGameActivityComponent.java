/*
 * Assembles the dependency graph for NwjcGameActivity from an NWJCGameApplicationComponent. Every
 * service it exposes becomes a Provider that calls back into it. Four of them, the network,
 * settings, Raptor and content proxy services, are further wrapped in LazyStartable providers, and
 * the Application plus the LibraryCopier feed an XWalk loader. All providers end in one members
 * injector, which inject() applies to an activity. Builder requires the application component and
 * supplies a default XWalkLoaderModule when none is set; no service is requested until the
 * injector runs.
 */
package com.valsavio.android.di;

import android.app.Application;

import com.valsavio.android.LibraryCopier;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.startup.LazyStartable_Factory;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.mobileweb.NwjcGameActivity;
import com.valsavio.mobileweb.NwjcGameActivityInjector;
import com.valsavio.mobileweb.content.IContentProxyService;
import com.valsavio.mobileweb.xwalk.XWalkLoader;
import com.valsavio.mobileweb.xwalk.XWalkLoaderFactory;
import com.valsavio.mobileweb.xwalk.XWalkLoaderModule;
import com.valsavio.mobileweb.xwalk.XWalkLoaderProviderFactory;
import com.valsavio.mobileweb.xwalk.XWalkLoadable;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNWJCGameActivityComponent implements NWJCGameActivityComponent {
  /**
   * The fields are written once by initialize(). Afterwards only nwjcGameActivityMembersInjector
   * is read.
   */
  private Provider<INetworkService> networkServiceProvider;
  private Provider<LazyStartable<INetworkService>> lazyNetworkServiceStartableProvider;
  private Provider<ISettingsService> settingServiceProvider;
  private Provider<LazyStartable<ISettingsService>> lazySettingsServiceStartableProvider;
  private Provider<IRaptorService> raptorServiceProvider;
  private Provider<LazyStartable<IRaptorService>> lazyRaptorServiceStartableProvider;
  private Provider<Application> applicationProvider;
  private Provider<LibraryCopier> libraryCopierProvider;
  private Provider<XWalkLoader> xWalkLoaderProvider;
  private Provider<XWalkLoadable> provideXWalkLoaderProvider;
  private Provider<IAndroidVFileStoreFactory> androidVFileStorageFactoryProvider;
  private Provider<IContentProxyService> contentProxyServiceProvider;
  private Provider<LazyStartable<IContentProxyService>> lazyContentProxyServiceStartableProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<IStartupManager> startupManagerProvider;
  private Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider;
  private MembersInjector<NwjcGameActivity> nwjcGameActivityMembersInjector;

  /**
   * This is reached only from Builder.build(), after the application component has been checked as
   * present.
   */
  private DaggerNWJCGameActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created so that every argument to a create call is already assigned, such as
   * settingServiceProvider before its LazyStartable wrapper, and applicationProvider and
   * libraryCopierProvider before xWalkLoaderProvider. Moving a wrapper above its source would hand
   * it null.
   */
  private void initialize(final Builder builder) {
    this.networkServiceProvider = new Factory<INetworkService>() {
      // The builder's component is captured when the provider is made. Each get() asks it again
      // and fails with NullPointerException on a null return.
      private final NWJCGameApplicationComponent component = builder.nWJCGameApplicationComponent;

      @Override
      public INetworkService get() {
        return Preconditions.checkNotNull(
            component.networkService(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.lazyNetworkServiceStartableProvider =
        LazyStartable_Factory.create(networkServiceProvider);
    this.settingServiceProvider = new Factory<ISettingsService>() {
      private final NWJCGameApplicationComponent component = builder.nWJCGameApplicationComponent;

      @Override
      public ISettingsService get() {
        return Preconditions.checkNotNull(
            component.settingService(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // Settings, like the network, Raptor and content proxy services, reach the activity only
    // through a LazyStartable wrapper.
    this.lazySettingsServiceStartableProvider =
        LazyStartable_Factory.create(settingServiceProvider);
    this.raptorServiceProvider = new Factory<IRaptorService>() {
      private final NWJCGameApplicationComponent component = builder.nWJCGameApplicationComponent;

      @Override
      public IRaptorService get() {
        return Preconditions.checkNotNull(
            component.raptorService(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.lazyRaptorServiceStartableProvider =
        LazyStartable_Factory.create(raptorServiceProvider);
    this.applicationProvider = new Factory<Application>() {
      private final NWJCGameApplicationComponent component = builder.nWJCGameApplicationComponent;

      @Override
      public Application get() {
        return Preconditions.checkNotNull(
            component.application(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.libraryCopierProvider = new Factory<LibraryCopier>() {
      private final NWJCGameApplicationComponent component = builder.nWJCGameApplicationComponent;

      @Override
      public LibraryCopier get() {
        return Preconditions.checkNotNull(
            component.libraryCopier(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // The XWalk loader depends on two values from the application component, so both of those
    // providers must be set before this line.
    this.xWalkLoaderProvider = 
        XWalkLoaderFactory.create(applicationProvider, libraryCopierProvider);
    // This uses the builder's XWalkLoaderModule, which is the caller's or else the default created
    // in build().
    this.provideXWalkLoaderProvider = 
        XWalkLoaderProviderFactory.create(builder.xWalkLoaderModule, xWalkLoaderProvider);
    this.androidVFileStorageFactoryProvider = new Factory<IAndroidVFileStoreFactory>() {
      private final NWJCGameApplicationComponent component = builder.nWJCGameApplicationComponent;

      @Override
      public IAndroidVFileStoreFactory get() {
        return Preconditions.checkNotNull(
            component.androidVFileStorageFactory(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.contentProxyServiceProvider = new Factory<IContentProxyService>() {
      private final NWJCGameApplicationComponent component = builder.nWJCGameApplicationComponent;

      @Override
      public IContentProxyService get() {
        return Preconditions.checkNotNull(
            component.contentProxyService(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.lazyContentProxyServiceStartableProvider = 
        LazyStartable_Factory.create(contentProxyServiceProvider);
    // The OkHttpClient is passed to the injector directly, without a LazyStartable wrapper.
    this.okHttpClientProvider = new Factory<OkHttpClient>() {
      private final NWJCGameApplicationComponent component = builder.nWJCGameApplicationComponent;

      @Override
      public OkHttpClient get() {
        return Preconditions.checkNotNull(
            component.okHttpClient(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.startupManagerProvider = new Factory<IStartupManager>() {
      private final NWJCGameApplicationComponent component = builder.nWJCGameApplicationComponent;

      @Override
      public IStartupManager get() {
        return Preconditions.checkNotNull(
            component.startupManager(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.lobbyBridgeFactoryProvider = new Factory<ILobbyBridgeFactory>() {
      private final NWJCGameApplicationComponent component = builder.nWJCGameApplicationComponent;

      @Override
      public ILobbyBridgeFactory get() {
        return Preconditions.checkNotNull(
            component.lobbyBridgeFactory(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // The nine providers are passed in the order NwjcGameActivityInjector.create declares them.
    // The fields above are not read after this call.
    this.nwjcGameActivityMembersInjector = NwjcGameActivityInjector.create(
        lazyNetworkServiceStartableProvider,
        lazySettingsServiceStartableProvider,
        lazyRaptorServiceStartableProvider,
        provideXWalkLoaderProvider,
        androidVFileStorageFactoryProvider,
        lazyContentProxyServiceStartableProvider,
        okHttpClientProvider,
        startupManagerProvider,
        lobbyBridgeFactoryProvider);
  }

  @Override
  public void inject(NwjcGameActivity nwjcGameActivity) {
    // Populates the activity's injected members. A null from any application component method
    // surfaces here as NullPointerException.
    nwjcGameActivityMembersInjector.injectMembers(nwjcGameActivity);
  }

  /**
   * Each setter rejects null at once and returns the builder, so calls can be chained before
   * build().
   */
  public static final class Builder {
    private XWalkLoaderModule xWalkLoaderModule;
    private NWJCGameApplicationComponent nWJCGameApplicationComponent;

    private Builder() {
    }

    public NWJCGameActivityComponent build() {
      // When no XWalkLoaderModule was supplied, a fresh default is used, which leaves the
      // application component as the only required input.
      if (xWalkLoaderModule == null) {
        this.xWalkLoaderModule = new XWalkLoaderModule();
      }
      // A missing application component fails early with an IllegalStateException naming that
      // type, before any provider is wired.
      if (nWJCGameApplicationComponent == null) {
        throw new IllegalStateException(NWJCGameApplicationComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerNWJCGameActivityComponent(this);
    }

    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // The argument is checked for null and discarded; this graph has no binding that reads an
      // ActivityModule.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder xWalkLoaderModule(XWalkLoaderModule xWalkLoaderModule) {
      this.xWalkLoaderModule = Preconditions.checkNotNull(xWalkLoaderModule);
      return this;
    }

    public Builder nWJCGameApplicationComponent(
        NWJCGameApplicationComponent nWJCGameApplicationComponent) {
      this.nWJCGameApplicationComponent =
          Preconditions.checkNotNull(nWJCGameApplicationComponent);
      return this;
    }
  }
}
