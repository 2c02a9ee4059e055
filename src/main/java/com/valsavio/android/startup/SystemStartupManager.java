/*
 * Binds the application's core services to startup phases through injected register methods, so a
 * manager built by injection has its phase map filled before startAll. Phase ONE holds settings,
 * the Beam database, network, casino information and the AirMigrator command; TWO to FOUR hold one
 * service each; FIVE holds the rest.
 */
package com.valsavio.android.startup;

import com.valsavio.android.banners.IBannerService;
import com.valsavio.android.beam.IBeamService;
import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.progressives.IProgressiveService;
import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.ISessionReminderService;
import com.valsavio.android.migration.AirMigrator;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.vpb.IVirtualPitBossService;

import javax.inject.Inject;
import javax.inject.Provider;

public class SystemStartupManager extends StartupManager {

    // Phase 1: Configuration and Data Source Services
    @Inject
    public void register(ISettingsService s) {
        // Each single-argument overload forwards to a base register overload chosen at compile
        // time by the parameter's static type.
        register(StartupPhase.ONE, s);
    }

    @Inject
    public void register(IBeamDB db) {
        register(StartupPhase.ONE, db);
    }

    @Inject
    public void register(INetworkService s) {
        register(StartupPhase.ONE, s);
    }

    @Inject
    public void register(Provider<AirMigrator> c) {
        // Passes the provider itself, so an AirMigrator command is created, run and disposed only
        // when phase ONE runs, while the other services arrive already built.
        register(StartupPhase.ONE, c);
    }

    @Inject
    public void register(ICasinoInformation info) {
        register(StartupPhase.ONE, info);
    }

    // Phase 2: Beam
    @Inject
    public void register(IBeamService s) {
        register(StartupPhase.TWO, s);
    }

    // Phase 3: Language components
    @Inject
    public void register(ILanguageService s) {
        register(StartupPhase.THREE, s);
    }

    // Phase 4: Raptor
    @Inject
    public void register(IRaptorService s) {
        register(StartupPhase.FOUR, s);
    }

    // Phase 5: Remaining services
    @Inject
    public void register(IVirtualPitBossService s) {
        // Phase FIVE services enter the map in the order injection calls these methods, not the
        // order they appear here.
        register(StartupPhase.FIVE, s);
    }

    @Inject
    public void register(ILoginManager s) {
        register(StartupPhase.FIVE, s);
    }

    @Inject
    public void register(IBannerService s) {
        register(StartupPhase.FIVE, s);
    }

    @Inject
    public void register(ISessionReminderService s) {
        register(StartupPhase.FIVE, s);
    }

    @Inject
    public void register(IProgressiveService service) {
        register(StartupPhase.FIVE, service);
    }

    @Inject
    public void register(IGameRegistry registry) {
        register(StartupPhase.FIVE, registry);
    }

    /**
     * Does no registration itself; the phase map stays empty until the injected methods run.
     */
    @Inject
    public SystemStartupManager() {
    }
}
