/*
 * Dagger-style factory for LogLaunchFromHtmlLobbyCommandHandler: it holds one provider per
 * constructor argument and builds a new handler on each get(). create is a static shortcut to the
 * constructor.
 */
package com.valsavio.android.lobby.startup;

import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.settings.ISettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogLaunchFromHtmlLobbyCommandHandler_Factory
        implements Factory<LogLaunchFromHtmlLobbyCommandHandler> {
    private final Provider<ICasinoInformation> casinoInformationProvider;
    private final Provider<ISettingsService> settingsServiceProvider;

    public LogLaunchFromHtmlLobbyCommandHandler_Factory(
            Provider<ICasinoInformation> casinoInformationProvider,
            Provider<ISettingsService> settingsServiceProvider) {
        // These asserts run only when assertions are enabled, so without them a null provider is
        // accepted here and fails later inside get().
        assert casinoInformationProvider != null;
        this.casinoInformationProvider = casinoInformationProvider;
        assert settingsServiceProvider != null;
        this.settingsServiceProvider = settingsServiceProvider;
    }

    @Override
    public LogLaunchFromHtmlLobbyCommandHandler get() {
        // Nothing is cached: each call constructs a new handler from whatever the two providers
        // return at that moment.
        return new LogLaunchFromHtmlLobbyCommandHandler(
                casinoInformationProvider.get(), settingsServiceProvider.get());
    }

    public static Factory<LogLaunchFromHtmlLobbyCommandHandler> create(
            Provider<ICasinoInformation> casinoInformationProvider,
            Provider<ISettingsService> settingsServiceProvider) {
        return new LogLaunchFromHtmlLobbyCommandHandler_Factory(
                casinoInformationProvider, settingsServiceProvider);
    }
}
