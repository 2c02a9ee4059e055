/*
 * Dagger factory that builds a new TemplateLobbyBridge on each get(), taking the router, activity,
 * game id, lazy raptor and routing services, life-cycle callback, session model and virtual pit
 * boss broadcaster from eight providers. Because the bridge subscribes to the exit-game stream in
 * its constructor, every get() adds a new subscription. create is a static shortcut for the
 * constructor.
 */
package com.valsavio.android.lobby.games;

import android.app.Activity;

import com.valsavio.android.games.IGameActivityLifeCycleCallback;
import com.valsavio.android.lobby.routing.AppRoutingService;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.vpb.IVirtualPitBossBroadcaster;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateLobbyBridge_Factory implements Factory<TemplateLobbyBridge> {
  /**
   * The eight providers below are fixed at construction, and each is queried once per get().
   */
  private final Provider<IRouter> routerProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<ModuleIdentifier> gameIdProvider;

  private final Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider;

  /**
   * Supplies the callback that the bridge returns from getLifeCycleCallback.
   */
  private final Provider<IGameActivityLifeCycleCallback> gameActivityLifeCycleCallbackProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<LazyStartable<AppRoutingService>> lazyRoutingServiceProvider;

  private final Provider<IVirtualPitBossBroadcaster> vpbBroadcasterProvider;

  public TemplateLobbyBridge_Factory(
      Provider<IRouter> routerProvider,
      Provider<Activity> activityProvider,
      Provider<ModuleIdentifier> gameIdProvider,
      Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider,
      Provider<IGameActivityLifeCycleCallback> gameActivityLifeCycleCallbackProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<LazyStartable<AppRoutingService>> lazyRoutingServiceProvider,
      Provider<IVirtualPitBossBroadcaster> vpbBroadcasterProvider) {
    // Each assert checks one provider for null, and these checks run only when the JVM has
    // assertions enabled.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert gameIdProvider != null;
    this.gameIdProvider = gameIdProvider;
    assert lazyRaptorServiceProvider != null;
    this.lazyRaptorServiceProvider = lazyRaptorServiceProvider;
    assert gameActivityLifeCycleCallbackProvider != null;
    this.gameActivityLifeCycleCallbackProvider = gameActivityLifeCycleCallbackProvider;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert lazyRoutingServiceProvider != null;
    this.lazyRoutingServiceProvider = lazyRoutingServiceProvider;
    assert vpbBroadcasterProvider != null;
    this.vpbBroadcasterProvider = vpbBroadcasterProvider;
  }

  @Override
  public TemplateLobbyBridge get() {
    // Values are passed by position in the bridge constructor's parameter order, where the lazy
    // raptor service comes before the life-cycle callback, so any reorder of that constructor must
    // be mirrored here.
    return new TemplateLobbyBridge(
        routerProvider.get(),
        activityProvider.get(),
        gameIdProvider.get(),
        lazyRaptorServiceProvider.get(),
        gameActivityLifeCycleCallbackProvider.get(),
        sessionModelProvider.get(),
        lazyRoutingServiceProvider.get(),
        vpbBroadcasterProvider.get());
  }

  /**
   * Same as calling the constructor with these providers in the same order, with the result typed
   * as Factory<TemplateLobbyBridge>.
   */
  public static Factory<TemplateLobbyBridge> create(
      Provider<IRouter> routerProvider,
      Provider<Activity> activityProvider,
      Provider<ModuleIdentifier> gameIdProvider,
      Provider<LazyStartable<IRaptorService>> lazyRaptorServiceProvider,
      Provider<IGameActivityLifeCycleCallback> gameActivityLifeCycleCallbackProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<LazyStartable<AppRoutingService>> lazyRoutingServiceProvider,
      Provider<IVirtualPitBossBroadcaster> vpbBroadcasterProvider) {
    return new TemplateLobbyBridge_Factory(
        routerProvider,
        activityProvider,
        gameIdProvider,
        lazyRaptorServiceProvider,
        gameActivityLifeCycleCallbackProvider,
        sessionModelProvider,
        lazyRoutingServiceProvider,
        vpbBroadcasterProvider);
  }
}
