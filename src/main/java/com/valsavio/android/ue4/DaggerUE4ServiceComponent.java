/*
 * Builds the injector for UE4GameService from a SystemComponent. The Builder must be given a
 * SystemComponent before build. initialize then chains three providers: one asks the system
 * component for the raptor service, one wraps that provider in a LazyStartable, and the last feeds
 * the wrapper to the service's members injector, which inject uses.
 */
package com.valsavio.android.ue4;

import com.valsavio.android.di.SystemComponent;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.startup.LazyStartable_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects a UE4GameService with the raptor service taken from the SystemComponent set on the
 * Builder, wrapped in a LazyStartable.
 */
public final class DaggerUE4ServiceComponent implements UE4ServiceComponent {
  private Provider<IRaptorService> raptorServiceProvider;
  private Provider<LazyStartable<IRaptorService>> lazyStartableProvider;
  private MembersInjector<UE4GameService> uE4GameServiceMembersInjector;

  private DaggerUE4ServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.raptorServiceProvider =
        new Factory<IRaptorService>() {
          // The component is read from the builder once, when this factory is made, so later
          // builder calls do not reach it.
          private final SystemComponent systemComponent = builder.systemComponent;

          @Override
          public IRaptorService get() {
            // raptorService() is asked again on every get; a null answer throws a
            // NullPointerException with this message instead of being injected.
            return Preconditions.checkNotNull(
                systemComponent.raptorService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Wraps raptorServiceProvider, so it has to be assigned after that field.
    this.lazyStartableProvider = LazyStartable_Factory.create(raptorServiceProvider);
    // Built last because it takes lazyStartableProvider, which is only set on the line above.
    this.uE4GameServiceMembersInjector = UE4GameService_MembersInjector.create(lazyStartableProvider);
  }

  @Override
  public void inject(UE4GameService target) {
    uE4GameServiceMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private SystemComponent systemComponent;

    private Builder() {}

    public UE4ServiceComponent build() {
      // The setter already rejects null, so this fails only when systemComponent was never called.
      if (systemComponent == null) {
        throw new IllegalStateException(SystemComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUE4ServiceComponent(this);
    }

    public Builder systemComponent(SystemComponent systemComponent) {
      this.systemComponent = Preconditions.checkNotNull(systemComponent);
      return this;
    }
  }
}
