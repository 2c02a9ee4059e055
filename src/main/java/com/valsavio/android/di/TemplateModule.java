/*
 * Lobby-level module that exposes the application and lifecycle listener given at construction as
 * singletons, binds the coordinator and bridge factory interfaces to their concrete classes, and
 * builds the translation map by chaining the language service with resource-based translations.
 */
package com.valsavio.android.di;

import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.language.AndroidResourceTranslationMap;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.language.Translations;
import com.valsavio.android.lobby.application.IApplication;
import com.valsavio.android.lobby.games.LobbyBridgeFactory;
import com.valsavio.android.lobby.lifecycle.ActivityLifecycleListener;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.lobby.startup.StartupCoordinator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class TemplateModule {
    private final IApplication mApplication;
    private ActivityLifecycleListener mActivityLifecycleListener;

    /**
     * Both values are stored as given; a null one surfaces as a NullPointerException when first
     * requested.
     */
    public TemplateModule(IApplication application, ActivityLifecycleListener listener) {
        mApplication = application;
        mActivityLifecycleListener = listener;
    }

    @Provides @Singleton ITranslationMap provideTranslationMap(AndroidResourceTranslationMap translationMap, ILanguageService languageService) {
        return Translations.chain(languageService, translationMap);
    }

    @Provides @Singleton IApplication providesIApplication() {
        return mApplication;
    }

    @Provides @Singleton IStartupCoordinator providesApplicationInteractor(StartupCoordinator coordinator) {
        return coordinator;
    }

    @Provides @Singleton ActivityLifecycleListener providesActivityLifecycleListener() {
        return mActivityLifecycleListener;
    }

    /**
     * Returns the injected LobbyBridgeFactory unchanged, so every ILobbyBridgeFactory request
     * shares one instance.
     */
    @Provides @Singleton ILobbyBridgeFactory providesLobbyBridgeFactory(LobbyBridgeFactory lobbyBridgeFactory) {
        return lobbyBridgeFactory;
    }
}
