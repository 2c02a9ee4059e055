/*
 * Tracks the package statuses of one content version, as read from IBeamDB, and gets that
 * version's system files through IVersionDownloader. refresh merges database rows into a
 * name-keyed map and recomputes two cached flags; isAvailable and isSystemAvailable read the map
 * and can set those flags to true. checkSystemReadyAsync downloads metadata, refreshes, downloads
 * the required system files at HIGH priority, then marks the system ready and emits through an
 * observable value. State reads and writes are synchronized on the instance; after dispose the
 * database and downloader references are gone, so calls that use them must not follow it. EMPTY
 * stands in for versions that have no proxy.
 */
package com.valsavio.android.beam;

import bolts.CancellationToken;
import bolts.Task;
import bolts.Continuation;

import com.valsavio.android.IDisposable;
import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.beam.model.BeamFileManifest;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.ObservableValue;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class VersionProxy implements IDisposable, IVersionProxy {
    private static final Logger LOG = LoggerFactory.getLogger(VersionProxy.class);

    /**
     * Returned by VersionProxyManager for invalid versions: it is never available, yet reports the
     * system as ready.
     */
    public static final IVersionProxy EMPTY = new EmptyVersionProxy();

    private IBeamDB mBeamDb;
    private final int mVersion;
    /**
     * Keyed by package name; insertion order is kept, so iteration follows the order in which
     * packages were first seen.
     */
    private final LinkedHashMap<String, PackageStatus> mPackageStatusMap = new LinkedHashMap<>();
    /**
     * Cached results: mAllAvailable true implies mSystemAvailable true, and refresh recomputes
     * both when the database returns any rows.
     */
    private boolean mSystemAvailable = false;
    private boolean mAllAvailable = false;
    private IVersionDownloader mVersionDownloader;
    /**
     * Set only by markSystemReady, after a system download succeeds.
     */
    private final ObservableValue<Boolean> mSystemReady = new ObservableValue<>(false);

    public VersionProxy(int version, IBeamDB beamDb, IVersionDownloader versionDownloader) {
        // Arguments are checked through Guard before they are stored.
        mVersion = Guard.againstNegativeOrZero(version, "version");
        mBeamDb = Guard.againstNull(beamDb, "beamDb");
        mVersionDownloader = Guard.againstNull(versionDownloader, "versionDownloader");
    }

    @Override
    public Task<Boolean> checkSystemReadyAsync(final CancellationToken cancelToken) {
        // Once ready, it returns the shared true task without touching the network; otherwise the
        // mark and the true result come only after the download succeeds, and a failure or cancel
        // passes through unchanged.
        return (mSystemReady.get())
                ? BoltsUtils.TASK_TRUE
                : downloadSystemAsync(mVersionDownloader, cancelToken)
                .onSuccess(new Continuation<Void, Boolean>() {
                    @Override
                    public Boolean then(Task<Void> task) throws Exception {
                        markSystemReady();
                        return true;
                    }
                    // Not on the downloader's poll thread, whose wake-up interrupts would break
                    // the file reads that the system-ready listeners make.
                }, Task.BACKGROUND_EXECUTOR, cancelToken);
    }

    @Override
    public void dispose() {
        LOG.trace("dispose()");
        // Nulled here, so refresh, the manifest lookups and downloads cannot run after dispose.
        mBeamDb = null;
        mVersionDownloader = null;
    }

    protected Task<Void> downloadSystemAsync(final IVersionDownloader downloader, final CancellationToken cancelToken) {
        // Metadata download gets no cancel token, so cancelToken cannot stop this first step.
        final Task<Void> metadataTask = downloader.downloadMetadataAsync(mVersion, null);

        // continueWith runs refresh whether or not the metadata download succeeded, and returns a
        // successful task unless refresh throws, so the file step still runs after a metadata
        // failure.
        return metadataTask.continueWith(new Continuation<Void, Void>() {

            @Override
            public Void then(Task<Void> task) throws Exception {
                refresh();
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).onSuccessTask(new Continuation<Void, Task<Void>>() {

            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                final BeamFileManifest manifest = getSystemFiles();

                // No system files means nothing to fetch, so the chain ends with a completed task.
                if (manifest.size() == 0) {
                    return Task.forResult((Void)null);
                }

                return downloader.downloadFilesAsync(manifest.requiredFiles(), DownloadPriority.HIGH, cancelToken);
            }
        }, Task.BACKGROUND_EXECUTOR, cancelToken);
    }

    @Override
    @Nonnull
    public BeamFileManifest getFilesByPackageName(String packageName, SearchCriteria criteria) {
        final BeamFileManifest manifest = mBeamDb.getPackageByName(mVersion, packageName, criteria);
        // The database may return null for an unknown package; EMPTY is used instead so the result
        // is never null.
        return (manifest == null)
                ? BeamFileManifest.EMPTY
                : manifest;
    }

    @Override
    @Nonnull
    public BeamFileManifest getFilesByPackageType(PackageType packageType, SearchCriteria criteria) {
        final BeamFileManifest manifest = mBeamDb.getPackageByType(mVersion, packageType, criteria);
        return (manifest == null)
                ? BeamFileManifest.EMPTY
                : manifest;
    }

    @Override
    public synchronized PackageStatus getPackageStatus(@Nonnull String packageName) {
        return mPackageStatusMap.get(Guard.againstNull(packageName, "packageName"));
    }

    synchronized Collection<PackageStatus> getPackages() {
        // The non-empty branch returns the map's live values view, not a copy, so it reflects
        // later changes.
        return (mPackageStatusMap.size() == 0) ? Collections.<PackageStatus>emptyList() : mPackageStatusMap.values();
    }

    @Override
    public BeamFileManifest getSystemFiles() {
        return mBeamDb.getSystemFiles(mVersion, SearchCriteria.EMPTY);
    }

    synchronized Collection<PackageStatus> getSystemPackages() {
        if (mPackageStatusMap.size() == 0) return Collections.emptyList();

        // Unlike getPackages, this builds a new list holding only the packages whose type
        // PackageTypes counts as system.
        List<PackageStatus> result = new LinkedList<>();
        for (PackageStatus status : mPackageStatusMap.values()) {
            if (PackageTypes.isSystem(status.getPackageType())) {
                result.add(status);
            }
        }

        return result;
    }

    @Override
    public int getVersion() {
        return mVersion;
    }

    @Override
    public boolean hasPackage(@Nonnull String packageName) {
        return getPackageStatus(packageName) != null;
    }

    public void initializeFromDb() {
        refresh();
    }

    @Override
    public synchronized boolean isAvailable() {
        // No statuses loaded yet means the version is not present, so it is not available.
        if (!isPresent()) return false;
        if (mAllAvailable) return true;

        for (PackageStatus status : mPackageStatusMap.values()) {
            if (!status.isAvailable()) return false;
        }

        // Every package is available, so both flags are latched until the next refresh that reads
        // rows.
        mAllAvailable = true;
        mSystemAvailable = true;
        return true;

    }

    public synchronized boolean isPresent() {
        return mPackageStatusMap.size() > 0;
    }

    @Override
    public synchronized boolean isSystemAvailable() {
        if (!isPresent()) return false;
        // The all-available flag implies the system part, so either one is enough.
        if (mAllAvailable || mSystemAvailable) return true;

        Collection<PackageStatus> packages = getSystemPackages();
        // A version with no system packages counts as system-available.
        if (packages.size() == 0) return true;

        for (PackageStatus packageStatus : packages) {
            if (!packageStatus.isAvailable()) return false;
        }

        mSystemAvailable = true;
        return true;
    }

    synchronized void markSystemReady() {
        mSystemAvailable = true;
        // Set under the lock so the flag and the emitted value change together.
        mSystemReady.set(true);
    }

    @Override
    public Observable<Boolean> observeIsSystemReady() {
        return mSystemReady.changed();
    }

    @Override
    public synchronized void refresh() {
        LOG.trace("refresh()");
        final Collection<PackageStatus> packages = mBeamDb.getPackageStatus(mVersion);

        // An empty result leaves the map and both flags as they were.
        if (packages.size() != 0) {
            boolean allAvailable = true;
            boolean systemAvailable = true;

            for (PackageStatus packageStatus : packages) {
                updatePackageStatus(packageStatus);

                // Example: system package A unavailable and package B available gives both flags
                // false; with A available and B unavailable only allAvailable is false.
                if (!packageStatus.isAvailable()) {
                    allAvailable = false;
                    if (PackageTypes.isSystem(packageStatus.getPackageType())) {
                        systemAvailable = false;
                    }
                }
            }

            mAllAvailable = allAvailable;
            mSystemAvailable = systemAvailable;
        }
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public void updatePackageStatus(PackageStatus packageStatus) {
        synchronized (this) {
            final String name = packageStatus.getName();
            final PackageState state = packageStatus.getState();

            synchronized (this) {
                // A new name stores the given object itself; a known name keeps its stored object
                // and copies in only the new state.
                if (!mPackageStatusMap.containsKey(name)) {
                    mPackageStatusMap.put(name, packageStatus);
                    LOG.trace("Added status for {} to {}", packageStatus.getName(), packageStatus.getState());
                } else {
                    PackageStatus currentStatus = mPackageStatusMap.get(name);

                    // updateState reports whether the state changed, so only real changes are
                    // logged.
                    if (currentStatus.updateState(state)) {
                        LOG.trace("Updated status for {} to {}", currentStatus.getName(), currentStatus.getState());
                    }
                }
            }
        }
    }

    /**
     * Version 0, no packages and never available; the readiness calls still give true so that
     * waiting callers are not blocked.
     */
    private static final class EmptyVersionProxy implements IVersionProxy {
        EmptyVersionProxy() {
        }

        @Override
        public Task<Boolean> checkSystemReadyAsync(CancellationToken cancelToken) {
            return BoltsUtils.TASK_TRUE;
        }

        @Override
        public void dispose() {
        }

        @Override
        @Nonnull
        public BeamFileManifest getFilesByPackageName(@Nonnull String packageName, @Nonnull SearchCriteria criteria) {
            return BeamFileManifest.EMPTY;
        }

        @Override
        @Nonnull
        public BeamFileManifest getFilesByPackageType(@Nonnull PackageType packageType, @Nonnull SearchCriteria criteria) {
            return BeamFileManifest.EMPTY;
        }

        @Override
        public PackageStatus getPackageStatus(@Nonnull String packageName) {
            return null;
        }

        @Override
        public BeamFileManifest getSystemFiles() {
            return BeamFileManifest.EMPTY;
        }

        @Override
        public int getVersion() {
            return 0;
        }

        @Override
        public boolean hasPackage(@Nonnull String packageName) {
            return false;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public boolean isSystemAvailable() {
            return false;
        }

        @Override
        public Observable<Boolean> observeIsSystemReady() {
            return Observable.just(true);
        }

        @Override
        public void refresh() {
        }

    }
}
