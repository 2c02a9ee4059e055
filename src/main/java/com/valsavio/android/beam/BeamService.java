/*
 * Tracks which Beam content version is active and decides at startup whether to react to an APK
 * upgrade, apply an update, or disable Beam. Settings arrive from ISettingsService through an
 * RxJava subscription; each one replaces the stored settings and is pushed into the URL manager
 * and the file downloader. doInitialize checks for an APK upgrade first. If there is none, it
 * works out the active version, applies any pending update, and chains Bolts tasks. These tasks
 * look up the live version, adopt it when only configuration differs, and create an IVersionProxy
 * whose readiness it waits on for a bounded time.
 */
package com.valsavio.android.beam;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.StartableService;
import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.settings.BeamSettings;
import com.valsavio.android.settings.IBeamSettings;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.ISettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.Preferences;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.ObservableValue;
import com.google.common.base.Optional;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;

@Singleton
public class BeamService extends StartableService implements IDisposable, IBeamService {

    /**
     * The number of seconds doInitialize blocks on the whole live-version, config-diff and
     * system-ready chain before logging a warning and carrying on.
     */
    private static final int BEAM_SYSTEM_READY_TIMEOUT_IN_SECONDS = 15;

    static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();
    static final Logger LOG = LoggerFactory.getLogger(BeamService.class);

    private final ClientVersion mInstalledAppVersion;
    private final ISettingsService mSettingsService;
    private final IBeamFileManager mBeamFileManager;
    private final VersionProxyManager mVersionProxyManager;
    private final Preferences mPreferences;
    /**
     * Starts as a default BeamSettings until the first settings emission, then is replaced whole
     * by setBeamSettings. Readers go through getBeamSettings to see the latest instance.
     */
    private final AtomicReference<IBeamSettings> mBeamSettings;
    private final IBeamUrlManager mBeamUrlManager;
    private final ICasinoInformation mCasinoInformation;
    private ObservableValue<ClientVersion> mUpgradeAvailable = new ObservableValue<>();
    /**
     * When present, this takes priority over the Beam.version preference in getActiveVersion.
     * calculateActiveVersion sets it from settings, and setActiveVersion clears it.
     */
    private Optional<Integer> mActiveVersionOverride = Optional.absent();
    private IVersionDownloader mVersionDownloader;
    private IFileDownloader mFileDownloader;
    /**
     * Holds VersionProxy.EMPTY until doInitialize installs a proxy for the active version.
     */
    private IVersionProxy mActiveVersionProxy = VersionProxy.EMPTY;
    private SubscriptionManager mSubscriptionManager = new SubscriptionManager(LOG);

    @Inject
    public BeamService(ICoreSettings coreSettings, ISettingsService settingsService,
            IPreferenceStore preferenceStore, IBeamUrlManager beamUrlManager,
            IBeamFileManager beamFileManager, VersionProxyManager versionProxyFactory,
            ICasinoInformation casinoInformation, IVersionDownloader versionDownloader,
            IFileDownloader fileDownloader) {

        mBeamSettings = new AtomicReference<>();
        mBeamSettings.set(new BeamSettings());
        mInstalledAppVersion = coreSettings.getInstalledAppVersion();
        mVersionDownloader = versionDownloader;
        mCasinoInformation = casinoInformation;
        mBeamUrlManager = beamUrlManager;
        mFileDownloader = fileDownloader;
        mBeamFileManager = Guard.againstNull(beamFileManager, "beamFileManager");

        mVersionProxyManager = Guard.againstNull(versionProxyFactory, "versionProxyFactory");

        mPreferences = Preferences.wrap(preferenceStore);
        mSettingsService = settingsService;

        // Each settings emission swaps in the new Beam settings, which also updates the URL
        // manager and the download pool size.
        mSubscriptionManager.subscribeToValueOnly(mSettingsService.values(), new Action1<ISettings>() {

            @Override
            public void call(ISettings settings) {
                setBeamSettings(settings.beam());
            }

        });
    }

    /**
     * Chooses the starting active version. On the first launch after install, the part at index 2
     * of the installed app version is used and persisted if it is positive: a part of 37 yields
     * 37. Otherwise a positive version from settings becomes the in-memory override. A result of 0
     * means neither source gave a valid version.
     */
    private int calculateActiveVersion() {

        int activeVersion = 0;

        if (mCasinoInformation.isFirstLaunchAfterInstall()) {

            activeVersion = trySetActiveVersionFromClientVersion(-1, mInstalledAppVersion);

            if (isVersionValid(activeVersion)) {
                persistVersion(activeVersion);
                return activeVersion;
            }
        }

        activeVersion = mBeamSettings.get().getActiveVersion();

        if (isVersionValid(activeVersion)) {
            mActiveVersionOverride = Optional.of(activeVersion);
        } else {
            activeVersion = 0;
        }

        return activeVersion;
    }

    /**
     * Returns true only when settings are enabled and the available APK version is a real upgrade
     * over the installed one; in that case mUpgradeAvailable is updated. A version that is not an
     * upgrade is cleared from settings instead. If that version's part at index 2 is positive, it
     * becomes the active content version.
     */
    private boolean checkForApkUpgrade() {

        boolean isApkUpgrage = false;

        final IBeamSettings settings = getBeamSettings();

        if (settings.isEnabled()) {

            final ClientVersion activeAppVersion = getActiveAppVersion();
            final ClientVersion availableApkUpgradeVersion =
                    settings.getAvailableApkUpgradeVersion();

            if (availableApkUpgradeVersion != null) {

                // If false, the version might be valid, but is not an upgrade.
                isApkUpgrage = ApkUpgrades.isApkUpgrade(activeAppVersion,
                        availableApkUpgradeVersion);

                if (isApkUpgrage) {

                    LOG.info("Detected Apk Upgrade to version {}", availableApkUpgradeVersion);
                    mUpgradeAvailable.set(availableApkUpgradeVersion);
                } else {

                    settings.clearAvailableApkUpgradeVersion();
                    final int newVersionFromApkUpgrade =
                            trySetActiveVersionFromClientVersion(-1, availableApkUpgradeVersion);

                    if (isVersionValid(newVersionFromApkUpgrade)) {
                        setActiveVersion(newVersionFromApkUpgrade);
                    }
                }
            }
        }

        return isApkUpgrage;
    }

    /**
     * A value of -1 means no pending update, and the current version is returned unchanged. Any
     * other value is made active and persisted, then cleared from settings. A value of 0 or below
     * other than -1 reaches the guard in setActiveVersion, which rejects it.
     */
    private int checkForUpdate(int currentVersion) {

        int activeVersion = currentVersion;

        final IBeamSettings settings = getBeamSettings();
        final int versionFromUpdate = settings.getAvailableUpdateVersion();

        if (versionFromUpdate != -1) {

            LOG.info("Detected Update to version {}", versionFromUpdate);
            activeVersion = versionFromUpdate;
            setActiveVersion(activeVersion);
            settings.clearAvailableUpdateVersion();
        }

        return activeVersion;
    }

    /**
     * Only positive numbers count as versions, so both 0 and the -1 sentinel fail.
     */
    public static boolean isVersionValid(int version) {
        return version > 0;
    }

    private void persistVersion(int version) {
        LOG.debug("Setting active version to {}", version);
        mPreferences.edit().setInt("Beam.version", version).commit();
    }

    /**
     * Returns newVersion unless the part at index 2 of currentVersion is positive, in which case
     * that part is returned. Callers pass -1, so a zero or negative part gives an invalid version.
     */
    private int trySetActiveVersionFromClientVersion(int newVersion, ClientVersion currentVersion) {

        int version = newVersion;
        int part3 = currentVersion.getPart(2);

        if (part3 > 0) {
            version = part3;
        }

        return version;
    }

    /**
     * Moves the active version to toVersion only when the diff has configuration changes alone;
     * otherwise the active version is left unchanged. Because onSuccess is used, this step is
     * skipped when the comparison faults or is cancelled.
     */
    Task<Void> checkForConfigChangesAsync(final int fromVersion, final int toVersion,
            final CancellationToken cancellationToken) {

        final IVersionDownloader versionDownloader = mVersionDownloader;

        return VersionChecker
                .compareVersionsAsync(versionDownloader, fromVersion, toVersion, cancellationToken)

                .onSuccess(new Continuation<VersionDiff, Void>() {

                    @Override
                    public Void then(Task<VersionDiff> t) throws Exception {

                        if (t.getResult().hasConfigChangesOnly()) {
                            setActiveVersion(toVersion);
                        }

                        return null;
                    }
                }, cancellationToken);
    }

    @Override
    public IVersionProxy createVersionProxy(int version) {
        return mVersionProxyManager.create(version);
    }

    @Override
    public void dispose() {
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
    }

    @Override
    protected void doInitialize() {

        LOG.trace("doInitialize()");
        mSettingsService.start();
        mCasinoInformation.start();

        final int currentVersion;
        final boolean isApkUpgrade;

        // An APK upgrade ends initialization here; no version check and no system-ready wait run.
        isApkUpgrade = checkForApkUpgrade();

        if (isApkUpgrade) {
            // If it's upgrade we are done.
        } else {
            final IBeamSettings initialSettings = getBeamSettings();
            currentVersion = calculateActiveVersion();
            final int updatedVersion = checkForUpdate(currentVersion);

            // Beam is turned off when settings already say it is disabled or no positive version
            // was found, for example on a fresh state where both the preference and the settings
            // give 0.
            if (!initialSettings.isEnabled() || updatedVersion <= 0) {

                initialSettings.setDisabled();
            } else {

                try {

                    final ClientVersion appVersion = getActiveAppVersion();
                    // Only the first two parts of the app version go to the live-version check.
                    final ClientVersion appVersionBase = appVersion.getPartial(2);

                    // Read once, before the chain starts, so the later config comparison starts
                    // from the version that was active before the chain changed anything.
                    final int prevLiveVersion = getActiveVersion();

                    final CancellationTokenSource cts = new CancellationTokenSource();
                    final CancellationToken cancellationToken = cts.getToken();

                    final IVersionDownloader downloader = mVersionDownloader;
                    final Task<Integer> liveVersionTask =
                            VersionChecker.checkForNewVersionAsync(downloader, appVersionBase,
                                    prevLiveVersion, cancellationToken);

                    final Task<Void> configDiffTask = liveVersionTask

                            .onSuccessTask(new Continuation<Integer, Task<Void>>() {

                                @Override
                                public Task<Void> then(Task<Integer> task) throws Exception {

                                    final int newLiveVersion = task.getResult();

                                    METRICS.count("beam.live." + Integer.toString(newLiveVersion));

                                    return checkForConfigChangesAsync(prevLiveVersion,
                                            newLiveVersion, cancellationToken);
                                }
                            }, cancellationToken);

                    // continueWithTask runs even when the earlier steps failed or were cancelled,
                    // so a proxy is still created for whatever version is active at that point.
                    final Task<Boolean> systemReadyCheckTask = configDiffTask

                            .continueWithTask(new Continuation<Void, Task<Boolean>>() {

                                @Override
                                public Task<Boolean> then(Task<Void> task) throws Exception {

                                    final int activeVersion = getActiveVersion();
                                    LOG.info("Active version = {}", activeVersion);
                                    METRICS.count("beam.active." + Integer.toString(activeVersion));

                                    final IVersionProxy versionProxy = createVersionProxy(activeVersion);
                                    setActiveVersionProxy(versionProxy);

                                    final Task<Boolean> systemReadyTask =
                                            versionProxy.checkSystemReadyAsync(cancellationToken);

                                    return systemReadyTask;
                                }
                            });

                    // Blocks the initializing thread for up to
                    // BEAM_SYSTEM_READY_TIMEOUT_IN_SECONDS. A false result is only logged, and
                    // startup continues either way.
                    final boolean isSystemReady = BoltsUtils.waitForCompletion(systemReadyCheckTask,
                            BEAM_SYSTEM_READY_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, cts);

                    if (isSystemReady) {
                        LOG.info("Completed system ready check.");
                    } else {
                        LOG.warn("Failed to complete system ready check in time.");
                    }
                } catch (RuntimeException ex) {
                    LOG.error("Error checking system ready status.", ex);
                }
            }
        }
    }

    @Override
    public ClientVersion getActiveAppVersion() {
        return mInstalledAppVersion;
    }

    @Override
    public int getActiveVersion() {

        // The value is resolved in this order: the override from calculateActiveVersion, then the
        // persisted Beam.version preference, then -1 when neither exists.
        return mActiveVersionOverride.isPresent() ? mActiveVersionOverride.get() : mPreferences
                .getInt("Beam.version", -1);
    }

    @Override
    public IVersionProxy getActiveVersionProxy() {
        return mActiveVersionProxy;
    }

    @Override
    public IBeamSettings getBeamSettings() {
        return mBeamSettings.get();
    }

    @Override
    public boolean isEnabled() {
        return getBeamSettings().isEnabled();
    }

    public void releaseVersionProxy(VersionProxy versionProxy) {
        this.mVersionProxyManager.release(versionProxy);
    }

    void reloadSettings() {
        mSettingsService.load();
    }

    public void setActiveVersion(int version) {

        // Rejects zero and negative values. It then clears the override so getActiveVersion reads
        // the newly persisted preference, and copies the value into settings.
        Guard.againstNegativeOrZero(version, "version");

        mActiveVersionOverride = Optional.absent();
        persistVersion(version);
        getBeamSettings().setActiveVersion(version);
    }

    /**
     * Whenever this proxy reports ready, its system file list is pushed to the file manager and
     * settings are reloaded from the settings service.
     */
    void setActiveVersionProxy(IVersionProxy value) {
        mActiveVersionProxy = value;

        final IVersionProxy proxy = value;
        final IBeamFileManager fileManager = mBeamFileManager;

        mSubscriptionManager.subscribeToValueOnly(proxy.observeIsSystemReady(),
                new Action1<Boolean>() {

                    @Override
                    public void call(Boolean isReady) {

                        if (isReady) {

                            fileManager.updateSystemFileManifest(proxy.getSystemFiles());
                            BeamService.this.reloadSettings();
                        }
                    }
                });
    }

    void setBeamSettings(IBeamSettings beamSettings) {

        Guard.againstNull(beamSettings, "beamSettings");

        mBeamSettings.set(beamSettings);

        mBeamUrlManager.updateBeamSettings(beamSettings);

        // The download pool size follows the new settings whenever a file downloader is present.
        if (mFileDownloader != null) {
            mFileDownloader.setMaxDownloads(beamSettings.getContentDownloadPoolSize());
        }
    }

    @Override
    public void setUpdateAvailable(int version) {
        LOG.debug("Setting available Update version to {}", version);
        // Only persists the value. Unlike setUpgradeAvailable, which reruns checkForApkUpgrade at
        // once, nothing is re-evaluated here.
        mPreferences.edit().setInt("Beam.updateVersion", version).commit();
    }

    @Override
    public void setUpgradeAvailable(ClientVersion version) {
        LOG.debug("Setting available Apk Upgrade version to {}", version);
        getBeamSettings().setAvailableApkUpgradeVersion(version);
        checkForApkUpgrade();
    }

    @Override
    public Observable<ClientVersion> upgradeAvailable() {
        // Values come from mUpgradeAvailable, which checkForApkUpgrade sets when it detects an
        // upgrade.
        return mUpgradeAvailable.changed();
    }
}
