/*
 * Supplies ILanguageModel: get() fetches a LanguageModel from modelProvider and passes it through
 * ModelModule.providesLanguageModelModel, which returns it unchanged.
 */
package com.valsavio.android.di;

import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.models.language.LanguageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvidesLanguageModelModelFactory implements Factory<ILanguageModel> {
    private final ModelModule module;
    private final Provider<LanguageModel> modelProvider;

    /**
     * Null arguments are caught here only when assertions are enabled; otherwise the failure
     * appears on the first get().
     */
    public ModelModule_ProvidesLanguageModelModelFactory(ModelModule module, Provider<LanguageModel> modelProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ILanguageModel get() {
        // The provider is asked again on every call; a null from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.providesLanguageModelModel(this.modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ILanguageModel> create(ModelModule module, Provider<LanguageModel> modelProvider) {
        return new ModelModule_ProvidesLanguageModelModelFactory(module, modelProvider);
    }
}
