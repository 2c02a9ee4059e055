/*
 * Downloads a client APK through Android's DownloadManager and tracks one active download at a
 * time, storing its download id and version in preferences so that loadActiveDownload can restore
 * them later. observeDownload either queues a new request or refreshes an existing one, and
 * returns an AsyncSubject that completes once the download is finished. updateStatus does the
 * refresh: it queries the manager, checks that the file really exists, and saves the result.
 * checkDownloaded, observeDownload and the ACTION_DOWNLOAD_COMPLETE broadcast handled in onReceive
 * all call it. The entry points lock on the instance, and mActiveDownload is loaded lazily before
 * use.
 */
package com.valsavio.android.beam;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.Preferences;
import com.valsavio.android.util.TaskObservable;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Unit;
import rx.subjects.AsyncSubject;

/**
 * Client downloader that determines its status using a DownloadManager instance.
 */
public class ApkDownloader extends BroadcastReceiver
        implements IDisposable, IClientDownloader {

    private static final Logger LOG = LoggerFactory.getLogger(ApkDownloader.class);

    /**
     * Sentinel meaning that no download is recorded; it is the default when reading
     * DOWNLOAD_ID_KEY and the id held by an empty AppDownloadInfo.
     */
    static final int INVALID_DOWNLOAD_ID = -1;

    private static final String APP_DOWNLOAD_SECTION = "AppDownload.";

    /**
     * Both keys share the AppDownload. prefix, giving for example AppDownload.currentDownloadId;
     * save writes them together and clearActiveDownload removes them together.
     */
    static final String DOWNLOAD_ID_KEY = APP_DOWNLOAD_SECTION + "currentDownloadId";
    static final String DOWNLOAD_VERSION_KEY = APP_DOWNLOAD_SECTION + "currentDownloadVersion";

    private IBeamUrlManager mUrlManager;

    private IWritableVFileStore mDownloadFileStore;
    private AppDownloadInfo mActiveDownload;
    /**
     * Completes once the active download finishes; observeDownload replaces it for every newly
     * queued request, so earlier subscribers stay on the old subject.
     */
    private AsyncSubject<Unit> mActiveDownloadSubject = AsyncSubject.create();
    private Preferences mPreferences;
    private Context mContext;
    private DownloadManager mDownloadManager;
    /**
     * Lets release unregister only while a registration is pending, so repeated release or dispose
     * calls do not unregister twice.
     */
    private boolean mReceiverRegistered;

    @Inject
    public ApkDownloader(Application application,
                         IPreferenceStore preferenceStore,
                         IBeamUrlManager urlManager,
                         IAndroidVFileStoreFactory fileStoreFactory) {
        this(application, preferenceStore, urlManager, fileStoreFactory.getDownloadsFileStore());
    }

    /**
     * Takes the downloads store directly instead of the factory; the DownloadManager comes from
     * the context's system service.
     */
    ApkDownloader(Context context,
                  IPreferenceStore preferenceStore,
                  IBeamUrlManager urlManager,
                  IWritableVFileStore downloadFileStore) {
        mContext = context;
        mPreferences = Preferences.wrap(preferenceStore);
        mUrlManager = urlManager;
        mDownloadFileStore = downloadFileStore;
        mDownloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The file name also serves as the request's title; Wi-Fi or mobile data may be used, and the
     * download is hidden from the Downloads UI.
     */
    private DownloadManager.Request buildDownloadRequest(String fileUrl, String destinationFileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
        request.setTitle(destinationFileName);
        request.setAllowedNetworkTypes(getAllowedNetworkTypes());
        request.setVisibleInDownloadsUi(false);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destinationFileName);
        return request;
    }

    private void clearActiveDownload() {
        mPreferences.edit()
                .remove(DOWNLOAD_ID_KEY)
                .remove(DOWNLOAD_VERSION_KEY)
                .commit();
    }

    private void ensureActiveDownloadInitialized() {
        if (mActiveDownload == null) {
            mActiveDownload = loadActiveDownload();
        }
    }

    private int getAllowedNetworkTypes() {
        return DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE;
    }

    private IVFile getDownloadFile(@Nonnull ClientVersion version) {
        return getDownloadFile(getDownloadFileName(version));
    }

    private IVFile getDownloadFile(@Nonnull IVFilePath path) {
        return mDownloadFileStore.getFile(path, null);
    }

    /**
     * The same name is used for the request destination and for the existence check in
     * updateStatus; ApkUpgrades.getApkFileName builds it from the brand and the version.
     */
    private IVFilePath getDownloadFileName(ClientVersion version) {
        return VPaths.file(ApkUpgrades.getApkFileName(mUrlManager.getBrand(), version));
    }

    /**
     * Only the id and version are stored, so the finished and failed flags start false here and
     * updateStatus recomputes them. A stored id of -1 yields an empty record whatever version
     * string is stored.
     */
    private AppDownloadInfo loadActiveDownload() {
        long downloadId = mPreferences.getLong(DOWNLOAD_ID_KEY, INVALID_DOWNLOAD_ID);
        ClientVersion version = ClientVersion.parse(mPreferences.getString(DOWNLOAD_VERSION_KEY, ""));

        return (downloadId == INVALID_DOWNLOAD_ID)
                ? new AppDownloadInfo()
                : new AppDownloadInfo(downloadId, version);
    }

    /**
     * A failed delete is only logged, so queuing the new download still goes ahead.
     */
    private void removeExistingFile(IVFilePath path) {
        try {
            mDownloadFileStore.deleteFile(path);
        } catch (IOException e) {
            LOG.warn("Error deleting file.", e);
        }
    }

    private void save(AppDownloadInfo appDownloadInfo) {
        mPreferences.edit()
                .setLong(DOWNLOAD_ID_KEY, appDownloadInfo.downloadId)
                .setString(DOWNLOAD_VERSION_KEY, appDownloadInfo.version.toString())
                .commit();
    }

    /**
     * Every caller holds the instance lock. Pending, running or paused statuses leave the flags
     * unchanged, and a null cursor or an id mismatch returns without saving anything.
     */
    private void updateStatus() {
        if ((mActiveDownload == null) || !mActiveDownload.hasDownload()) {
            return;
        }

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mActiveDownload.downloadId);

        Cursor cursor = mDownloadManager.query(query);
        if (cursor == null) {
            return;
        }

        // If the manager has no row for the id, the flags keep their earlier values, but the file
        // check and the save below still run.
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            if (id != mActiveDownload.downloadId) {
                cursor.close();
                return;
            }

            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    mActiveDownload.markCompleted();
                    break;

                case DownloadManager.STATUS_FAILED:
                    mActiveDownload.markFailed();
                    break;
            }
        }
        cursor.close();

        // Just because we think it completed doesn't mean it actually is on the filesystem.
        if (mActiveDownload.isDownloaded() && !VFiles.hasFile(getDownloadFile(mActiveDownload.version))) {
            mActiveDownload.markFailed();
        }

        save(mActiveDownload);

        // markFailed also sets finished, so the subject completes for failures as well as
        // successes; subscribers must call checkDownloaded to learn which one happened.
        if (mActiveDownload.isFinished()) {
            mActiveDownloadSubject.onCompleted();
        }
    }

    /**
     * A version other than the active one returns false at once, without querying the manager.
     */
    @Override
    synchronized public boolean checkDownloaded(ClientVersion version) {
        ensureActiveDownloadInitialized();

        boolean downloaded = false;
        if (mActiveDownload.isForVersion(version)) {
            updateStatus();
            downloaded = mActiveDownload.isDownloaded();
        }

        return downloaded;
    }

    /**
     * release runs first because it needs mContext, which is cleared below; no other method may be
     * called after disposal, since the fields they use are then null.
     */
    @Override
    synchronized public void dispose() {
        release();

        mPreferences = Disposer.dispose(mPreferences);

        mActiveDownload = null;
        mActiveDownloadSubject = null;
        mDownloadManager = null;
        mContext = null;
    }

    /**
     * Converts observeDownload's result into a Bolts task through TaskObservable and drops its
     * value with makeVoid.
     */
    @Override
    public Task<Void> downloadAsync(ClientVersion version) {
        return TaskObservable.toTask(observeDownload(version)).makeVoid();
    }

    synchronized AppDownloadInfo getActiveDownload() {
        return mActiveDownload;
    }

    /**
     * A new request is queued when nothing is recorded, when the record is for another version, or
     * when the previous attempt failed. For example, with 1.2.3 recorded and 1.2.4 requested, the
     * old manager entry is removed, the preferences are cleared and a 1.2.4 request is queued. A
     * failed 1.2.4 requested again is re-queued without removing its old entry.
     */
    @Override
    synchronized public Observable<Unit> observeDownload(ClientVersion version) {
        ensureActiveDownloadInitialized();

        if (mActiveDownload.isEmpty() || !mActiveDownload.isForVersion(version) || mActiveDownload.isFailed()) {
            // Remove the previous download request if it exists for a differently versioned file.
            if (!mActiveDownload.isEmpty() && !mActiveDownload.isForVersion(version)) {
                mDownloadManager.remove(mActiveDownload.downloadId);
                // reset nulls mActiveDownload; the code below reassigns it before any further use.
                reset();
            }

            mContext.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            mReceiverRegistered = true;

            String downloadUrl = mUrlManager.getApkUrl(version);

            LOG.info("Attempting to download apk from: " + downloadUrl);

            IVFilePath downloadFileName = getDownloadFileName(version);

            removeExistingFile(downloadFileName);

            DownloadManager.Request request = buildDownloadRequest(downloadUrl, downloadFileName.getName());

            long downloadId = mDownloadManager.enqueue(request);

            // Saved straight away so that a later loadActiveDownload can find this download id.
            mActiveDownload = new AppDownloadInfo(downloadId, version);
            save(mActiveDownload);

            LOG.info("New download queued in manager. Download ID: " + downloadId);

            mActiveDownloadSubject = AsyncSubject.create();
        } else {
            LOG.info("Download for version {} has already started. Updating Status", version);
            updateStatus();
        }

        // When an existing download was only refreshed, this may be a subject that has already
        // completed.
        return mActiveDownloadSubject.asObservable();
    }

    /**
     * The lock stops observeDownload or reset from replacing mActiveDownload during the check; a
     * null record, for example after reset or dispose, is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            synchronized (this) {
                if (mActiveDownload != null) {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                    // Make sure that this download request is the one we're watching.
                    if (downloadId != mActiveDownload.downloadId) {
                        LOG.info("Received complete action for unrelated download.");
                    } else {
                        updateStatus();
                        LOG.info("Received download complete broadcast from Android.");
                    }
                }
            }
        }
    }

    /**
     * Not synchronized; the flag is cleared before unregistering, so a repeated call skips the
     * unregister.
     */
    @Override
    public void release() {
        if (mReceiverRegistered) {
            mReceiverRegistered = false;
            mContext.unregisterReceiver(this);
        }
    }

    /**
     * Clears both stored keys and the in-memory record; the next entry point then reloads an empty
     * record from preferences.
     */
    @Override
    synchronized public void reset() {
        clearActiveDownload();
        mActiveDownload = null;
    }

    synchronized void setActiveDownload(AppDownloadInfo activeDownload) {
        mActiveDownload = activeDownload;
    }

    /**
     * Snapshot of one download: the id and version are fixed, while the finished and failed flags
     * live only in memory. Failed implies finished, because markFailed sets both flags.
     */
    static class AppDownloadInfo {
        public final long downloadId;

        public final ClientVersion version;

        private boolean finished = false;
        private boolean failed = false;

        public AppDownloadInfo() {
            downloadId = INVALID_DOWNLOAD_ID;
            version = ClientVersion.ZERO;
        }

        public AppDownloadInfo(long downloadId, @Nonnull ClientVersion version) {
            this.downloadId = downloadId;
            this.version = version;
        }

        public boolean hasDownload() {
            return !isEmpty();
        }

        public boolean isForVersion(ClientVersion version) {
            return this.version.equals(version);
        }

        /**
         * An empty record needs both sentinels, id -1 and version ZERO; loadActiveDownload returns
         * the default-constructed record whenever the stored id is -1.
         */
        public boolean isEmpty() {
            return (downloadId == INVALID_DOWNLOAD_ID)
                    && ClientVersion.ZERO.equals(version);
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isDownloaded() {
            return finished && !failed;
        }

        public void markCompleted() {
            finished = true;
        }

        public boolean isFailed() {
            return failed;
        }

        public void markFailed() {
            finished = true;
            failed = true;
        }
    }
}
