/*
 * Supplies ISessionModel: get() fetches a SessionModel from modelProvider and returns it through
 * ModelModule.providesSessionModel, which passes it back as is.
 */
package com.valsavio.android.di;

import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.session.SessionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvidesSessionModelFactory implements Factory<ISessionModel> {
    private final ModelModule module;
    private final Provider<SessionModel> modelProvider;

    /**
     * These asserts run only with Java assertions enabled, so a null argument may instead fail on
     * the first get().
     */
    public ModelModule_ProvidesSessionModelFactory(ModelModule module, Provider<SessionModel> modelProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ISessionModel get() {
        // No instance is kept here; each call goes to the provider, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.providesSessionModel(this.modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISessionModel> create(ModelModule module, Provider<SessionModel> modelProvider) {
        return new ModelModule_ProvidesSessionModelFactory(module, modelProvider);
    }
}
