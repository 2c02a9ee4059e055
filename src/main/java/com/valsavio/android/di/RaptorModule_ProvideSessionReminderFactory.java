/*
 * Supplies ISessionReminderService: each get() pulls a SessionReminderService from
 * sessionReminderProvider and returns it through provideSessionReminder, which passes it back as
 * is.
 */
package com.valsavio.android.di;

import com.valsavio.android.login.ISessionReminderService;
import com.valsavio.android.login.SessionReminderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RaptorModule_ProvideSessionReminderFactory implements Factory<ISessionReminderService> {
    private final RaptorModule module;
    private final Provider<SessionReminderService> sessionReminderProvider;

    /**
     * These asserts run only when Java assertions are enabled, so a null argument may instead
     * surface in get().
     */
    public RaptorModule_ProvideSessionReminderFactory(RaptorModule module, Provider<SessionReminderService> sessionReminderProvider) {
        assert module != null;
        this.module = module;
        assert sessionReminderProvider != null;
        this.sessionReminderProvider = sessionReminderProvider;
    }

    @Override
    public ISessionReminderService get() {
        // Nothing is cached at this level; whether callers share one object depends on the
        // provider passed in, and a null result throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideSessionReminder(this.sessionReminderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISessionReminderService> create(RaptorModule module, Provider<SessionReminderService> sessionReminderProvider) {
        return new RaptorModule_ProvideSessionReminderFactory(module, sessionReminderProvider);
    }
}
