/*
 * Dagger component that fills the injected fields of NativeGameActivity with services taken from a
 * SystemComponent. The Builder must receive a SystemComponent before build is called, or build
 * throws IllegalStateException. initialize wraps each SystemComponent accessor in a Factory that
 * rejects null results, wraps the raptor and language services in LazyStartable factories, and
 * builds the two library copy task factories over one shared LibraryCopier provider. All these
 * providers feed a single members injector, which inject applies to the activity.
 */
package com.valsavio.android.gdx;

import com.valsavio.android.LibraryCopier;
import com.valsavio.android.di.ActivityModule;
import com.valsavio.android.di.SystemComponent;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.gdx.tasks.LibGdxCopyTask;
import com.valsavio.android.gdx.tasks.LibGdxCopyTask_Factory;
import com.valsavio.android.gdx.tasks.LibVpxCopyTask;
import com.valsavio.android.gdx.tasks.LibVpxCopyTask_Factory;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.startup.LazyStartable_Factory;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNativeGameComponent implements NativeGameComponent {
  /**
   * Supplies LazyStartable wrappers around the raptor service; lazyStartableProvider2 does the
   * same for the language service.
   */
  private Provider<LazyStartable<IRaptorService>> lazyStartableProvider;

  private Provider<IAndroidVFileStoreFactory> androidVFileStorageFactoryProvider;

  private Provider<IVFileManager> fileManagerProvider;

  private Provider<LazyStartable<ILanguageService>> lazyStartableProvider2;

  private Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider;

  private Provider<LibraryCopier> libraryCopierProvider;

  private Provider<LibVpxCopyTask> libVpxCopyTaskProvider;

  private Provider<LibGdxCopyTask> libGdxCopyTaskProvider;

  private Provider<IStartupManager> startupManagerProvider;

  /**
   * Built last in initialize because it needs every other provider; inject delegates to it.
   */
  private MembersInjector<NativeGameActivity> nativeGameActivityMembersInjector;

  /**
   * Reads straight from the SystemComponent and is used only to build lazyStartableProvider;
   * languageServiceProvider plays the same role for lazyStartableProvider2.
   */
  private Provider<IRaptorService> raptorServiceProvider;

  private Provider<ILanguageService> languageServiceProvider;

  private DaggerNativeGameComponent(Builder builder) {
    // The assert runs only when assertions are enabled; Builder.build is the only caller and
    // always passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each anonymous Factory copies builder.systemComponent into its own field when it is created,
    // so a later call to the Builder's setter leaves this component unchanged. It calls the
    // accessor on every get and throws NullPointerException with the given message if the accessor
    // returns null.
    this.raptorServiceProvider =
        new Factory<IRaptorService>() {
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public IRaptorService get() {
            return Preconditions.checkNotNull(
                systemComponent.raptorService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Must come after raptorServiceProvider is assigned, because create receives the field's
    // current value.
    this.lazyStartableProvider = LazyStartable_Factory.create(raptorServiceProvider);
    this.androidVFileStorageFactoryProvider =
        new Factory<IAndroidVFileStoreFactory>() {
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public IAndroidVFileStoreFactory get() {
            return Preconditions.checkNotNull(
                systemComponent.androidVFileStorageFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.fileManagerProvider =
        new Factory<IVFileManager>() {
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public IVFileManager get() {
            return Preconditions.checkNotNull(
                systemComponent.fileManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.languageServiceProvider =
        new Factory<ILanguageService>() {
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public ILanguageService get() {
            return Preconditions.checkNotNull(
                systemComponent.languageService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.lazyStartableProvider2 = LazyStartable_Factory.create(languageServiceProvider);
    this.lobbyBridgeFactoryProvider =
        new Factory<ILobbyBridgeFactory>() {
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public ILobbyBridgeFactory get() {
            return Preconditions.checkNotNull(
                systemComponent.lobbyBridgeFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.libraryCopierProvider =
        new Factory<LibraryCopier>() {
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public LibraryCopier get() {
            return Preconditions.checkNotNull(
                systemComponent.libraryCopier(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Both copy tasks share libraryCopierProvider and get a no-op members injector, so they
    // receive only their constructor arguments.
    this.libVpxCopyTaskProvider =
        LibVpxCopyTask_Factory.create(MembersInjectors.<LibVpxCopyTask>noOp(), libraryCopierProvider);
    this.libGdxCopyTaskProvider =
        LibGdxCopyTask_Factory.create(MembersInjectors.<LibGdxCopyTask>noOp(), libraryCopierProvider);
    this.startupManagerProvider =
        new Factory<IStartupManager>() {
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public IStartupManager get() {
            return Preconditions.checkNotNull(
                systemComponent.startupManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Takes the eight providers in the order its create method declares them; injectMembers later
    // pulls a value from each one into the matching @Inject field.
    this.nativeGameActivityMembersInjector =
        NativeGameActivity_MembersInjector.create(
            lazyStartableProvider,
            androidVFileStorageFactoryProvider,
            fileManagerProvider,
            lazyStartableProvider2,
            lobbyBridgeFactoryProvider,
            libVpxCopyTaskProvider,
            libGdxCopyTaskProvider,
            startupManagerProvider);
  }

  @Override
  public void inject(NativeGameActivity activity) {
    // Because each Factory calls its accessor on every get, every inject call asks the
    // SystemComponent for fresh references.
    nativeGameActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    /**
     * The only required input; build refuses to run while it is null.
     */
    private SystemComponent systemComponent;

    private Builder() {}

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public NativeGameComponent build() {
      // Failing here gives a clear message instead of a null surfacing later inside one of the
      // Factories.
      if (systemComponent == null) {
        throw new IllegalStateException(SystemComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNativeGameComponent(this);
    }

    public Builder systemComponent(SystemComponent systemComponent) {
      // Rejects null at once, so the check in build only catches the case where this setter was
      // never called.
      this.systemComponent = Preconditions.checkNotNull(systemComponent);
      return this;
    }
  }
}
