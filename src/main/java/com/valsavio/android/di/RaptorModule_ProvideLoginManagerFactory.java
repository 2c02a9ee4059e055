/*
 * Supplies ILoginManager: get() fetches a LoginManager from loginManagerProvider and returns it
 * through RaptorModule.provideLoginManager unchanged.
 */
package com.valsavio.android.di;

import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.LoginManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RaptorModule_ProvideLoginManagerFactory implements Factory<ILoginManager> {
    private final RaptorModule module;
    private final Provider<LoginManager> loginManagerProvider;

    /**
     * Null arguments are caught here only with assertions enabled; otherwise they fail on the
     * first get().
     */
    public RaptorModule_ProvideLoginManagerFactory(RaptorModule module, Provider<LoginManager> loginManagerProvider) {
        assert module != null;
        this.module = module;
        assert loginManagerProvider != null;
        this.loginManagerProvider = loginManagerProvider;
    }

    @Override
    public ILoginManager get() {
        // Each call goes back to the provider; a null result throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(this.module.provideLoginManager(this.loginManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ILoginManager> create(RaptorModule module, Provider<LoginManager> loginManagerProvider) {
        return new RaptorModule_ProvideLoginManagerFactory(module, loginManagerProvider);
    }
}
