/*
 * Builds the object graph for HtmlGameActivity. Each service that a SystemComponent exposes
 * becomes a Provider, and the network and Raptor services are further wrapped in LazyStartable
 * providers. An XWalk loader is composed from the Application and the LibraryCopier, and all of
 * these are handed to one members injector. Builder requires a SystemComponent and defaults the
 * XWalkLoaderModule. The constructor runs initialize() once to wire the providers, and nothing is
 * fetched from the SystemComponent until inject() makes the injector call get() on them.
 */
package com.valsavio.android.di;

import android.app.Application;

import com.valsavio.android.LibraryCopier;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.startup.LazyStartable_Factory;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.mobileweb.HtmlGameActivity;
import com.valsavio.mobileweb.HtmlGameActivityInjector;
import com.valsavio.mobileweb.xwalk.XWalkLoader;
import com.valsavio.mobileweb.xwalk.XWalkLoaderFactory;
import com.valsavio.mobileweb.xwalk.XWalkLoaderModule;
import com.valsavio.mobileweb.xwalk.XWalkLoaderProviderFactory;
import com.valsavio.mobileweb.xwalk.XWalkLoadable;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHTMLGameActivityComponent implements HTMLGameActivityComponent {
  /**
   * Every provider field is assigned once in initialize(). After that, only
   * htmlGameActivityMembersInjector is read. The SystemComponent-backed providers cache no value.
   */
  private Provider<INetworkService> networkServiceProvider;
  private Provider<LazyStartable<INetworkService>> lazyNetworkServiceStartableProvider;
  private Provider<IRaptorService> raptorServiceProvider;
  private Provider<LazyStartable<IRaptorService>> lazyRaptorServiceStartableProvider;
  private Provider<IVFileManager> fileManagerProvider;
  private Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider;
  private Provider<IAndroidVFileStoreFactory> androidVFileStorageFactoryProvider;
  private Provider<IStartupManager> startupManagerProvider;
  private Provider<Application> applicationProvider;
  private Provider<LibraryCopier> libraryCopierProvider;
  private Provider<XWalkLoader> xWalkLoaderProvider;
  private Provider<XWalkLoadable> provideXWalkLoaderProvider;
  private MembersInjector<HtmlGameActivity> htmlGameActivityMembersInjector;

  /**
   * This is private, so the graph can only be made through Builder.build(), which has already
   * checked for the required SystemComponent.
   */
  private DaggerHTMLGameActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each provider must be assigned before a later create call wraps it, for
   * example networkServiceProvider before lazyNetworkServiceStartableProvider, and
   * applicationProvider and libraryCopierProvider before xWalkLoaderProvider. Reordering would
   * pass null into those calls.
   */
  private void initialize(final Builder builder) {
    this.networkServiceProvider = new Factory<INetworkService>() {
      // The SystemComponent is captured when this provider is made, so later builder changes do
      // not reach it. Each get() calls through to the component and throws NullPointerException if
      // the component returns null.
      private final SystemComponent component = builder.systemComponent;

      @Override
      public INetworkService get() {
        return Preconditions.checkNotNull(
            component.networkService(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // The injector receives this LazyStartable wrapper rather than the raw network service
    // provider.
    this.lazyNetworkServiceStartableProvider =
        LazyStartable_Factory.create(networkServiceProvider);
    this.raptorServiceProvider = new Factory<IRaptorService>() {
      private final SystemComponent component = builder.systemComponent;

      @Override
      public IRaptorService get() {
        return Preconditions.checkNotNull(
            component.raptorService(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.lazyRaptorServiceStartableProvider =
        LazyStartable_Factory.create(raptorServiceProvider);
    this.fileManagerProvider = new Factory<IVFileManager>() {
      private final SystemComponent component = builder.systemComponent;

      @Override
      public IVFileManager get() {
        return Preconditions.checkNotNull(
            component.fileManager(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.lobbyBridgeFactoryProvider = new Factory<ILobbyBridgeFactory>() {
      private final SystemComponent component = builder.systemComponent;

      @Override
      public ILobbyBridgeFactory get() {
        return Preconditions.checkNotNull(
            component.lobbyBridgeFactory(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.androidVFileStorageFactoryProvider = new Factory<IAndroidVFileStoreFactory>() {
      private final SystemComponent component = builder.systemComponent;

      @Override
      public IAndroidVFileStoreFactory get() {
        return Preconditions.checkNotNull(
            component.androidVFileStorageFactory(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.startupManagerProvider = new Factory<IStartupManager>() {
      private final SystemComponent component = builder.systemComponent;

      @Override
      public IStartupManager get() {
        return Preconditions.checkNotNull(
            component.startupManager(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.applicationProvider = new Factory<Application>() {
      private final SystemComponent component = builder.systemComponent;

      @Override
      public Application get() {
        return Preconditions.checkNotNull(
            component.application(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.libraryCopierProvider = new Factory<LibraryCopier>() {
      private final SystemComponent component = builder.systemComponent;

      @Override
      public LibraryCopier get() {
        return Preconditions.checkNotNull(
            component.libraryCopier(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // The XWalk loader is built from two SystemComponent values, the Application and the
    // LibraryCopier, through the providers assigned just above.
    this.xWalkLoaderProvider = 
        XWalkLoaderFactory.create(applicationProvider, libraryCopierProvider);
    // The builder's XWalkLoaderModule is either the caller's or the default made in build().
    // Combined with the loader provider, it yields the XWalkLoadable provider.
    this.provideXWalkLoaderProvider = 
        XWalkLoaderProviderFactory.create(builder.xWalkLoaderModule, xWalkLoaderProvider);
    // The injector holds these seven providers, and the provider fields above are not read again
    // after this point.
    this.htmlGameActivityMembersInjector =
        HtmlGameActivityInjector.create(
            lazyNetworkServiceStartableProvider,
            lazyRaptorServiceStartableProvider,
            fileManagerProvider,
            lobbyBridgeFactoryProvider,
            androidVFileStorageFactoryProvider,
            startupManagerProvider,
            provideXWalkLoaderProvider);
  }

  @Override
  public void inject(HtmlGameActivity htmlGameActivity) {
    // Fills the activity's injected members from the providers. A null returned by any
    // SystemComponent method surfaces here as NullPointerException.
    htmlGameActivityMembersInjector.injectMembers(htmlGameActivity);
  }

  /**
   * Collects the component's inputs. Each setter rejects null immediately and returns the builder
   * so calls can be chained.
   */
  public static final class Builder {
    private SystemComponent systemComponent;
    private XWalkLoaderModule xWalkLoaderModule;

    private Builder() {
    }

    public HTMLGameActivityComponent build() {
      // A missing XWalkLoaderModule is replaced with a new default instance, so only the
      // SystemComponent is mandatory.
      if (xWalkLoaderModule == null) {
        this.xWalkLoaderModule = new XWalkLoaderModule();
      }
      // Required: without it build() throws IllegalStateException, for example
      // "com.valsavio.android.di.SystemComponent must be set".
      if (systemComponent == null) {
        throw new IllegalStateException(SystemComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerHTMLGameActivityComponent(this);
    }

    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // The argument is null-checked and then dropped; no provider in this component reads an
      // ActivityModule.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder xWalkLoaderModule(XWalkLoaderModule xWalkLoaderModule) {
      this.xWalkLoaderModule = Preconditions.checkNotNull(xWalkLoaderModule);
      return this;
    }

    public Builder systemComponent(SystemComponent systemComponent) {
      this.systemComponent = Preconditions.checkNotNull(systemComponent);
      return this;
    }
  }
}
