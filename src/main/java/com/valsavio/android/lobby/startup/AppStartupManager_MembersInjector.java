/*
 * Fills an already built AppStartupManager with its startup dependencies through Dagger's
 * MembersInjector contract. The constructor, or create, stores one javax.inject Provider per
 * dependency, and injectMembers feeds them to the manager's register methods in a fixed order.
 * Sixteen dependencies are resolved with get() at injection time. The AirMigrator provider, the
 * three logging command handler providers and the update service provider are handed over
 * unresolved, so the manager decides when, if ever, those objects are created. Nothing is cached
 * here, so every injectMembers call asks each eager provider again and registers whatever it
 * returns.
 */
package com.valsavio.android.lobby.startup;

import com.valsavio.android.banners.IBannerService;
import com.valsavio.android.beam.IBeamService;
import com.valsavio.android.beam.IUpdateService;
import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.categories.IGameCategoryManager;
import com.valsavio.android.games.progressives.IProgressiveService;
import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.lobby.routing.AppRoutingService;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.ISessionReminderService;
import com.valsavio.android.metrics.IMetricsService;
import com.valsavio.android.migration.AirMigrator;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.vpb.IVirtualPitBossService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppStartupManager_MembersInjector implements MembersInjector<AppStartupManager> {

    /**
     * Kept as a Provider and passed to register as one, so injection creates no AirMigrator.
     */
    private final Provider<AirMigrator> airMigratorProvider;
    /**
     * From here through gameCategoryManagerProvider, each provider is resolved with get() inside
     * injectMembers and the resulting instance is registered.
     */
    private final Provider<ISettingsService> settingsServiceProvider;
    private final Provider<INetworkService> networkServiceProvider;
    private final Provider<IBeamDB> beamDBProvider;
    private final Provider<ICasinoInformation> casinoInformationProvider;
    private final Provider<IBeamService> beamServiceProvider;
    private final Provider<ILanguageService> languageServiceProvider;
    private final Provider<IRaptorService> raptorServiceProvider;
    private final Provider<ILoginManager> loginManagerProvider;
    private final Provider<ISessionReminderService> sessionReminderServiceProvider;
    private final Provider<IGameRegistry> gameRegistryProvider;
    private final Provider<IProgressiveService> progressiveServiceProvider;
    private final Provider<IVirtualPitBossService> virtualPitBossServiceProvider;
    private final Provider<IBannerService> bannerServiceProvider;
    private final Provider<IMetricsService> metricsServiceProvider;
    private final Provider<AppRoutingService> routingServiceProvider;
    private final Provider<IGameCategoryManager> gameCategoryManagerProvider;
    /**
     * These three handler providers go to their own registerLog methods rather than register, and
     * get() is not called on them here.
     */
    private final Provider<LogLaunchFromHtmlLobbyCommandHandler> launchFromHtmlLobbyCommandProvider;
    private final Provider<LogSamsungGearVRPackagesAvailableCommandHandler> samsungGearVRPackagesAvailableCommandProvider;
    private final Provider<LogGoogleCardboardVRPackagesAvailableCommandHandler> googleCardboardVRPackagesAvailableCommandProvider;
    /**
     * Passed to registerCheckForUpdateCommand as a provider, not as an IUpdateService instance.
     */
    private final Provider<IUpdateService> updateServiceProvider;

    /**
     * Every parameter is a Provider of a different type, so swapping two arguments fails to
     * compile instead of miswiring at runtime.
     */
    public AppStartupManager_MembersInjector(Provider<AirMigrator> airMigratorProvider,
                                             Provider<ISettingsService> settingsServiceProvider,
                                             Provider<INetworkService> networkServiceProvider,
                                             Provider<IBeamDB> beamDBProvider,
                                             Provider<ICasinoInformation> casinoInformationProvider,
                                             Provider<IBeamService> beamServiceProvider,
                                             Provider<ILanguageService> languageServiceProvider,
                                             Provider<IRaptorService> raptorServiceProvider,
                                             Provider<ILoginManager> loginManagerProvider,
                                             Provider<ISessionReminderService> sessionReminderServiceProvider,
                                             Provider<IGameRegistry> gameRegistryProvider,
                                             Provider<IProgressiveService> progressiveServiceProvider,
                                             Provider<IVirtualPitBossService> virtualPitBossServiceProvider,
                                             Provider<IBannerService> bannerServiceProvider,
                                             Provider<IMetricsService> metricsServiceProvider,
                                             Provider<AppRoutingService> routingServiceProvider,
                                             Provider<IGameCategoryManager> gameCategoryManagerProvider,
                                             Provider<LogLaunchFromHtmlLobbyCommandHandler> launchFromHtmlLobbyCommandProvider,
                                             Provider<LogSamsungGearVRPackagesAvailableCommandHandler> samsungGearVRPackagesAvailableCommandProvider,
                                             Provider<LogGoogleCardboardVRPackagesAvailableCommandHandler> googleCardboardVRPackagesAvailableCommandProvider,
                                             Provider<IUpdateService> updateServiceProvider) {
        // These asserts run only when the JVM has assertions enabled. With them off, a null
        // provider is stored without complaint, and for the sixteen eager ones injectMembers then
        // throws NullPointerException at the get() call.
        assert airMigratorProvider != null;
        this.airMigratorProvider = airMigratorProvider;
        assert settingsServiceProvider != null;
        this.settingsServiceProvider = settingsServiceProvider;
        assert networkServiceProvider != null;
        this.networkServiceProvider = networkServiceProvider;
        assert beamDBProvider != null;
        this.beamDBProvider = beamDBProvider;
        assert casinoInformationProvider != null;
        this.casinoInformationProvider = casinoInformationProvider;
        assert beamServiceProvider != null;
        this.beamServiceProvider = beamServiceProvider;
        assert languageServiceProvider != null;
        this.languageServiceProvider = languageServiceProvider;
        assert raptorServiceProvider != null;
        this.raptorServiceProvider = raptorServiceProvider;
        assert loginManagerProvider != null;
        this.loginManagerProvider = loginManagerProvider;
        assert sessionReminderServiceProvider != null;
        this.sessionReminderServiceProvider = sessionReminderServiceProvider;
        assert gameRegistryProvider != null;
        this.gameRegistryProvider = gameRegistryProvider;
        assert progressiveServiceProvider != null;
        this.progressiveServiceProvider = progressiveServiceProvider;
        assert virtualPitBossServiceProvider != null;
        this.virtualPitBossServiceProvider = virtualPitBossServiceProvider;
        assert bannerServiceProvider != null;
        this.bannerServiceProvider = bannerServiceProvider;
        assert metricsServiceProvider != null;
        this.metricsServiceProvider = metricsServiceProvider;
        assert routingServiceProvider != null;
        this.routingServiceProvider = routingServiceProvider;
        assert gameCategoryManagerProvider != null;
        this.gameCategoryManagerProvider = gameCategoryManagerProvider;
        assert launchFromHtmlLobbyCommandProvider != null;
        this.launchFromHtmlLobbyCommandProvider = launchFromHtmlLobbyCommandProvider;
        assert samsungGearVRPackagesAvailableCommandProvider != null;
        this.samsungGearVRPackagesAvailableCommandProvider = samsungGearVRPackagesAvailableCommandProvider;
        assert googleCardboardVRPackagesAvailableCommandProvider != null;
        this.googleCardboardVRPackagesAvailableCommandProvider = googleCardboardVRPackagesAvailableCommandProvider;
        assert updateServiceProvider != null;
        this.updateServiceProvider = updateServiceProvider;
    }

    /**
     * Static entry point that forwards its arguments to the constructor unchanged and in the same
     * order. Adding a dependency means extending the fields, the constructor, create and
     * injectMembers together.
     */
    public static MembersInjector<AppStartupManager> create(Provider<AirMigrator> airMigratorProvider,
                                                            Provider<ISettingsService> settingsServiceProvider,
                                                            Provider<INetworkService> networkServiceProvider,
                                                            Provider<IBeamDB> beamDBProvider,
                                                            Provider<ICasinoInformation> casinoInformationProvider,
                                                            Provider<IBeamService> beamServiceProvider,
                                                            Provider<ILanguageService> languageServiceProvider,
                                                            Provider<IRaptorService> raptorServiceProvider,
                                                            Provider<ILoginManager> loginManagerProvider,
                                                            Provider<ISessionReminderService> sessionReminderServiceProvider,
                                                            Provider<IGameRegistry> gameRegistryProvider,
                                                            Provider<IProgressiveService> progressiveServiceProvider,
                                                            Provider<IVirtualPitBossService> virtualPitBossServiceProvider,
                                                            Provider<IBannerService> bannerServiceProvider,
                                                            Provider<IMetricsService> metricsServiceProvider,
                                                            Provider<AppRoutingService> routingServiceProvider,
                                                            Provider<IGameCategoryManager> gameCategoryManagerProvider,
                                                            Provider<LogLaunchFromHtmlLobbyCommandHandler> launchFromHtmlLobbyCommandProvider,
                                                            Provider<LogSamsungGearVRPackagesAvailableCommandHandler> samsungGearVRPackagesAvailableCommandProvider,
                                                            Provider<LogGoogleCardboardVRPackagesAvailableCommandHandler> googleCardboardVRPackagesAvailableCommandProvider,
                                                            Provider<IUpdateService> updateServiceProvider) {
        // Each call builds a separate injector, even when given the same providers.
        return new AppStartupManager_MembersInjector(airMigratorProvider,
            settingsServiceProvider,
            networkServiceProvider,
            beamDBProvider,
            casinoInformationProvider,
            beamServiceProvider,
            languageServiceProvider,
            raptorServiceProvider,
            loginManagerProvider,
            sessionReminderServiceProvider,
            gameRegistryProvider,
            progressiveServiceProvider,
            virtualPitBossServiceProvider,
            bannerServiceProvider,
            metricsServiceProvider,
            routingServiceProvider,
            gameCategoryManagerProvider,
            launchFromHtmlLobbyCommandProvider,
            samsungGearVRPackagesAvailableCommandProvider,
            googleCardboardVRPackagesAvailableCommandProvider,
            updateServiceProvider);
    }

    /**
     * The order of the register calls matters when something fails. If any get() throws, the
     * exception propagates and the manager keeps only the registrations made before it.
     */
    @Override
    public void injectMembers(AppStartupManager instance) {
        // Rejects null up front with an explicit message instead of letting the first register
        // call fail on it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Passing the provider object selects a register overload that accepts
        // Provider<AirMigrator>, so no migrator is built during injection.
        instance.register(this.airMigratorProvider);
        // Each get() below runs now, in this order, from settings first to game categories last. A
        // provider that builds its instance lazily does that work during injection.
        instance.register(this.settingsServiceProvider.get());
        instance.register(this.networkServiceProvider.get());
        instance.register(this.beamDBProvider.get());
        instance.register(this.casinoInformationProvider.get());
        instance.register(this.beamServiceProvider.get());
        instance.register(this.languageServiceProvider.get());
        instance.register(this.raptorServiceProvider.get());
        instance.register(this.loginManagerProvider.get());
        instance.register(this.sessionReminderServiceProvider.get());
        instance.register(this.gameRegistryProvider.get());
        instance.register(this.progressiveServiceProvider.get());
        instance.register(this.virtualPitBossServiceProvider.get());
        instance.register(this.bannerServiceProvider.get());
        instance.register(this.metricsServiceProvider.get());
        // routingServiceProvider is typed as the concrete AppRoutingService, so the object
        // registered here is that class, not an interface.
        instance.register(this.routingServiceProvider.get());
        instance.register(this.gameCategoryManagerProvider.get());
        // The handler providers are passed unresolved. Building a handler, and whatever it needs
        // (the Google Cardboard one takes the Application and a preference store), is left to the
        // manager.
        instance.registerLogHtmlLobbyCommand(launchFromHtmlLobbyCommandProvider);
        instance.registerLogSamsungGearVRPackagesAvailableCommand(samsungGearVRPackagesAvailableCommandProvider);
        instance.registerLogGoogleCardboardVRPackagesAvailableCommand(googleCardboardVRPackagesAvailableCommandProvider);
        // Unlike the register calls above, the update service goes through its own command
        // registration method as a Provider.
        instance.registerCheckForUpdateCommand(updateServiceProvider);
    }
}
