/*
 * Registers startup work with SystemStartupManager by phase. Dagger calls each @Inject method
 * after constructing the instance, and every one passes its argument to register with a
 * StartupPhase. Metrics go in FIVE; game categories, routing and three logging commands go in SIX;
 * the update service goes in NINE.
 */
package com.valsavio.android.lobby.startup;

import com.valsavio.android.beam.IUpdateService;
import com.valsavio.android.games.categories.IGameCategoryManager;
import com.valsavio.android.lobby.routing.AppRoutingService;
import com.valsavio.android.metrics.IMetricsService;
import com.valsavio.android.startup.StartupPhase;
import com.valsavio.android.startup.SystemStartupManager;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Provider;

public class AppStartupManager extends SystemStartupManager {

	@Inject
	public AppStartupManager() {
	}

	@Inject
	public void register(@Nonnull IGameCategoryManager categoryManager) {
		// Game categories share phase SIX with the routing service and the commands, even though
		// they are registered above the phase SIX marker.
		register(StartupPhase.SIX, categoryManager);
	}

	@Inject
	public void register(@Nonnull IMetricsService metricsService) {
		register(StartupPhase.FIVE, metricsService);
	}

	// ---
	// PHASE SIX COMMANDS
	// ---

	@Inject
	public void register(@Nonnull AppRoutingService routingService) {
		register(StartupPhase.SIX, routingService);
	}

	@Inject
	public void registerLogHtmlLobbyCommand(@Nonnull Provider<LogLaunchFromHtmlLobbyCommandHandler> commandProvider) {
		// The Provider itself is registered rather than an instance, so no command handler is
		// created during injection.
		register(StartupPhase.SIX, commandProvider);
	}

	@Inject
	public void registerLogGoogleCardboardVRPackagesAvailableCommand(@Nonnull Provider<LogGoogleCardboardVRPackagesAvailableCommandHandler> commandProvider) {
		register(StartupPhase.SIX, commandProvider);
	}

	@Inject
	public void registerLogSamsungGearVRPackagesAvailableCommand(@Nonnull Provider<LogSamsungGearVRPackagesAvailableCommandHandler> commandProvider) {
		register(StartupPhase.SIX, commandProvider);
	}

	// ---
	// PHASE NINE COMMANDS
	// ---

	@Inject
	public void registerCheckForUpdateCommand(@Nonnull Provider<IUpdateService> updateServiceProvider) {
		register(StartupPhase.NINE, updateServiceProvider);
	}
}
