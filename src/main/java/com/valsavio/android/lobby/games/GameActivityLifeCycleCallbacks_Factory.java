/*
 * Dagger factory that builds a new GameActivityLifeCycleCallbacks on each get(), taking one
 * session reminder delegate and one virtual pit boss delegate from the providers it holds. The
 * providers are fixed at construction, and create is a static shortcut for the constructor.
 */
package com.valsavio.android.lobby.games;

import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameActivityLifeCycleCallbacks_Factory
    implements Factory<GameActivityLifeCycleCallbacks> {
  private final Provider<SessionReminderDelegate> sessionReminderDelegateProvider;

  private final Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;

  public GameActivityLifeCycleCallbacks_Factory(
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider) {
    assert sessionReminderDelegateProvider != null;
    this.sessionReminderDelegateProvider = sessionReminderDelegateProvider;
    assert virtualPitBossDelegateProvider != null;
    this.virtualPitBossDelegateProvider = virtualPitBossDelegateProvider;
  }

  @Override
  public GameActivityLifeCycleCallbacks get() {
    // No instance is kept here, so any scoping must come from whatever wraps this factory; each
    // call also asks both providers again.
    return new GameActivityLifeCycleCallbacks(
        sessionReminderDelegateProvider.get(), virtualPitBossDelegateProvider.get());
  }

  public static Factory<GameActivityLifeCycleCallbacks> create(
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider) {
    return new GameActivityLifeCycleCallbacks_Factory(
        sessionReminderDelegateProvider, virtualPitBossDelegateProvider);
  }
}
