/*
 * At initialization, reads the current settings once and, only if metrics are enabled, installs a
 * StatsD provider wrapped so the game registry can add game data; with metrics off, nothing is
 * installed.
 */
package com.valsavio.android.metrics;

import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.settings.IMetricsSettings;
import com.valsavio.android.settings.ISettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.StartableService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Installs the metrics provider: with metrics enabled in the settings, metrics go to the StatsD
 * daemon the settings name, with the game name added from the game registry.
 */
@Singleton
public class MetricsService extends StartableService implements IMetricsService {
    private static final Logger LOG = LoggerFactory.getLogger(MetricsService.class);

    private final ISettingsService mSettingsService;
    private final LazyStartable<IGameRegistry> mLazyGameRegistry;

    @Inject
    public MetricsService(ISettingsService settingsService, INetworkService networkService,
                          LazyStartable<IGameRegistry> lazyGameRegistry) {
        mSettingsService = settingsService;
        mLazyGameRegistry = lazyGameRegistry;
    }

    @Override
    protected void doInitialize() {
        final ISettings settings = mSettingsService.currentValues();
        final IMetricsSettings metrics = settings.metrics();
        // The lazy game registry is fetched only inside this branch, so with metrics disabled it
        // is never requested here.
        if (metrics.isEnabled()) {
            LOG.info("Sending metrics to {}:{}", metrics.getHostname(), metrics.getPort());
            // The StatsD provider takes the brand name from the core settings plus the host and
            // port just logged; GameAwareMetricsProvider wraps it together with the registry.
            MetricsManager.setProvider(new GameAwareMetricsProvider(
                    new StatsDMetricsProvider("", settings.core().getBrandName(),
                            metrics.getHostname(), metrics.getPort()),
                    mLazyGameRegistry.get()));
        }
    }
}
