/*
 * Dagger factory that builds a new LogoutDelegate on every get(). It pulls a fresh router,
 * activity and SessionBroadcaster from its providers and passes them to the constructor in that
 * order. No members injector is involved.
 */
package com.valsavio.android.lobby.session;

import android.app.Activity;

import com.valsavio.android.routing.IRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutDelegate_Factory implements Factory<LogoutDelegate> {
    private final Provider<IRouter> routerProvider;

    private final Provider<Activity> activityProvider;

    private final Provider<SessionBroadcaster> sessionBroadcasterProvider;

    public LogoutDelegate_Factory(
            Provider<IRouter> routerProvider,
            Provider<Activity> activityProvider,
            Provider<SessionBroadcaster> sessionBroadcasterProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert sessionBroadcasterProvider != null;
        this.sessionBroadcasterProvider = sessionBroadcasterProvider;
    }

    @Override
    public LogoutDelegate get() {
        return new LogoutDelegate(
                routerProvider.get(), activityProvider.get(), sessionBroadcasterProvider.get()
        );
    }

    /**
     * Static helper that wraps the three providers in a new factory.
     */
    public static Factory<LogoutDelegate> create(
            Provider<IRouter> routerProvider,
            Provider<Activity> activityProvider,
            Provider<SessionBroadcaster> sessionBroadcasterProvider) {
        return new LogoutDelegate_Factory(routerProvider, activityProvider, sessionBroadcasterProvider);
    }
}
