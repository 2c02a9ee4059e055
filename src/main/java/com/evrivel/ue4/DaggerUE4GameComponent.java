/*
 * Builds the object graph that fills a GameActivity's fields from services exposed by a
 * SystemComponent. Builder collects the SystemComponent and build() checks it. initialize() wraps
 * each needed SystemComponent method in a Provider and chains the language provider into a
 * LazyStartable provider. It then hands all four providers to GameActivity_MembersInjector, to
 * which inject() delegates.
 */
package com.evrivel.ue4;

import com.valsavio.android.broadcast.IBroadcastService;
import com.valsavio.android.di.ActivityModule;
import com.valsavio.android.di.SystemComponent;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.startup.LazyStartable_Factory;
import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUE4GameComponent implements UE4GameComponent {
  private Provider<IVFileManager> fileManagerProvider;
  private Provider<ILobbyBridgeFactory> lobbyBridgeFactoryProvider;
  private Provider<ILanguageService> languageServiceProvider;
  /**
   * Built from languageServiceProvider; the injector receives this instead of the plain language
   * provider.
   */
  private Provider<LazyStartable<ILanguageService>> lazyStartableProvider;
  private Provider<IBroadcastService> mBroadcastServiceProvider;
  private MembersInjector<GameActivity> gameActivityMembersInjector;

  private DaggerUE4GameComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: languageServiceProvider must be assigned before the LazyStartable provider
   * reads it, and the injector comes last because its constructor asserts all four providers are
   * non-null.
   */
  private void initialize(final Builder builder) {
    this.fileManagerProvider =
        new Factory<IVFileManager>() {
          // Captured when the Factory is created, so later changes to the builder do not reach
          // this component.
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public IVFileManager get() {
            // No caching: each get() calls the SystemComponent again, and a null result throws
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                systemComponent.fileManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.lobbyBridgeFactoryProvider =
        new Factory<ILobbyBridgeFactory>() {
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public ILobbyBridgeFactory get() {
            return Preconditions.checkNotNull(
                systemComponent.lobbyBridgeFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.languageServiceProvider =
        new Factory<ILanguageService>() {
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public ILanguageService get() {
            return Preconditions.checkNotNull(
                systemComponent.languageService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.lazyStartableProvider = LazyStartable_Factory.create(languageServiceProvider);
    this.mBroadcastServiceProvider =
        new Factory<IBroadcastService>() {
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public IBroadcastService get() {
            return Preconditions.checkNotNull(
                systemComponent.broadcastService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Argument order must match create(): file manager, lobby bridge factory, lazy language
    // service, broadcast service.
    this.gameActivityMembersInjector =
        GameActivity_MembersInjector.create(
            fileManagerProvider,
            lobbyBridgeFactoryProvider,
            lazyStartableProvider,
            mBroadcastServiceProvider);
  }

  @Override
  public void inject(GameActivity gameActivity) {
    gameActivityMembersInjector.injectMembers(gameActivity);
  }

  public static final class Builder {
    private SystemComponent systemComponent;

    private Builder() {}

    /**
     * For example, builder().build() throws IllegalStateException naming SystemComponent, while
     * builder().systemComponent(sc).build() succeeds.
     */
    public UE4GameComponent build() {
      if (systemComponent == null) {
        throw new IllegalStateException(SystemComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUE4GameComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null but stores nothing, so the module does not affect the built component.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder systemComponent(SystemComponent systemComponent) {
      // Null throws NullPointerException here, so build() only ever sees an unset field, never an
      // explicit null.
      this.systemComponent = Preconditions.checkNotNull(systemComponent);
      return this;
    }
  }
}
