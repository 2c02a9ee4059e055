/*
 * Dagger factory that resolves GameActivityLifeCycleCallbacks from its provider and passes it
 * through LobbyBridgeModule.provideGameActivityLifeCycleCallback, exposing the result as
 * IGameActivityLifeCycleCallback. create is a static shortcut for the constructor.
 */
package com.valsavio.android.lobby.games;

import com.valsavio.android.games.IGameActivityLifeCycleCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LobbyBridgeModule_ProvideGameActivityLifeCycleCallbackFactory
    implements Factory<IGameActivityLifeCycleCallback> {
  private final LobbyBridgeModule module;

  private final Provider<GameActivityLifeCycleCallbacks> callbacksProvider;

  public LobbyBridgeModule_ProvideGameActivityLifeCycleCallbackFactory(
      LobbyBridgeModule module, Provider<GameActivityLifeCycleCallbacks> callbacksProvider) {
    assert module != null;
    this.module = module;
    assert callbacksProvider != null;
    this.callbacksProvider = callbacksProvider;
  }

  @Override
  public IGameActivityLifeCycleCallback get() {
    // The module returns its argument as is, so this yields whatever the provider gives; a null
    // would throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGameActivityLifeCycleCallback(callbacksProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IGameActivityLifeCycleCallback> create(
      LobbyBridgeModule module, Provider<GameActivityLifeCycleCallbacks> callbacksProvider) {
    return new LobbyBridgeModule_ProvideGameActivityLifeCycleCallbackFactory(
        module, callbacksProvider);
  }
}
