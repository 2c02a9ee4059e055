/*
 * Maps ISessionModel to SessionModel and ILanguageModel to LanguageModel; each method returns its
 * argument unchanged, and @Singleton keeps one instance of each per component.
 */
package com.valsavio.android.di;

import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.models.language.LanguageModel;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.session.SessionModel;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ModelModule {
    @Provides
    @Singleton
    public ISessionModel providesSessionModel(SessionModel model) {
        return model;
    }

    @Provides
    @Singleton
    public ILanguageModel providesLanguageModelModel(LanguageModel model) {
        return model;
    }
}
