/*
 * Decides at startup whether the installed APK must be replaced before the app goes on.
 * checkForUpgrade waits briefly for an upgrade version and maps it either to an installable file
 * in the public Downloads directory or to no file. With no file it finishes with
 * NO_UPGRADE_REQUIRED; with a file it shows a dialog, starts the install and finishes with
 * UPGRADE_REQUIRED. The same cancellation token is threaded through every stage. dispose drops the
 * collaborators, so checkForUpgrade must not be called afterwards.
 */
package com.valsavio.android.lobby.startup;

import android.os.Environment;

import bolts.CancellationToken;
import bolts.Task;
import bolts.Continuation;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.beam.ApkUpgrades;
import com.valsavio.android.beam.ClientVersion;
import com.valsavio.android.beam.IBeamService;
import com.valsavio.android.beam.IClientDownloader;
import com.valsavio.android.install.ICasinoInstaller;
import com.valsavio.android.lobby.dialogs.BasicDialog;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.util.TaskObservable;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public class ApkUpgradeCheckerEx implements IDisposable {

    /**
     * The task's Boolean means "may continue": false when an install was started, true when no
     * upgrade is needed or none was reported in time.
     */
    public final static boolean UPGRADE_REQUIRED = false;
    public final static boolean NO_UPGRADE_REQUIRED = true;

    private IBeamService mBeamService;
    private final String mBrandName;

    IClientDownloader mClientDownloader;
    ICasinoInstaller mCasinoInstaller;
    DialogDelegate mDialogDelegate;

    public static final String ESSENTIAL_UPDATE_MESSAGE = "ESSENTIAL_UPDATE_MESSAGE";
    public static final String UPGRADE_NOTIFICATION_TITLE = "UPGRADE_NOTIFICATION_TITLE";

    @Inject
    public ApkUpgradeCheckerEx(ICoreSettings coreSettings,
                               IBeamService beamService,
                               IClientDownloader clientDownloader,
                               ICasinoInstaller casinoInstaller,
                               DialogDelegate dialogDelegate) {

        // The brand name is read once here and later forms part of the APK file name.
        mBrandName = coreSettings.getBrandName();
        mBeamService = beamService;
        mClientDownloader = clientDownloader;
        mCasinoInstaller = casinoInstaller;
        mDialogDelegate = dialogDelegate;
    }

    public Task<Boolean> checkForUpgrade(CancellationToken cancellationToken) {

        final ClientVersion activeVersion = mBeamService.getActiveAppVersion();

        // Only the first reported version is used. If none arrives within 100 milliseconds the
        // stream fails with a TimeoutException, which the second stage turns into true.
        Task<Boolean> result = TaskObservable.toTask(
                mBeamService.upgradeAvailable()
                        .take(1)
                        .timeout(100, TimeUnit.MILLISECONDS))
                .onSuccessTask(new Continuation<ClientVersion, Task<File>>() {

                    @Override
                    public Task<File> then(Task<ClientVersion> task) throws Exception {

                        ClientVersion upgradeVersion = task.getResult();

                        // Every branch yields a null file except an upgrade whose downloaded APK
                        // the installer accepts; null tells the next stage that no upgrade is
                        // needed.
                        Task<File> result;

                        if (upgradeVersion == ClientVersion.ZERO) {
                            // No version info yet. Send on.

                            result = Task.forResult((File) null);

                        } else if (!ApkUpgrades.isApkUpgrade(activeVersion, upgradeVersion)) {
                            // No upgrade. Send on.

                            result = Task.forResult((File) null);

                        } else {
                            // We have an upgrade. Get the apk.

                            File installerFile = getDownloadedApk(upgradeVersion);

                            // When canInstall rejects the file, the downloader is reset and this
                            // run still reports that no upgrade is needed; this method never
                            // downloads the APK itself.
                            if (!mCasinoInstaller.canInstall(installerFile)) {
                                // Download not ready to install; reset the downloader.
                                mClientDownloader.reset();
                                result = Task.forResult((File) null);
                            } else {
                                // Already available.
                                result = Task.forResult(installerFile);
                            }
                        }

                        return result;
                    }
                }, cancellationToken)
                .continueWithTask(new Continuation<File, Task<Boolean>>() {
                    // continueWithTask runs on the background executor whatever the first stage's
                    // outcome, so cancellation and errors are sorted here: cancelled stays
                    // cancelled, a timeout becomes true, and any other error is passed on.
                    @Override
                    public Task<Boolean> then(Task<File> task) throws Exception {

                        Task<Boolean> result;

                        if (task.isCancelled()) {
                            result = Task.cancelled();
                        } else if (task.isFaulted()) {
                            Exception e = task.getError();
                            if (e instanceof TimeoutException) {
                                // No upgrade information arrived in time. Send on.
                                result = Task.forResult(true);
                            } else {
                                result = Task.forError(e);
                            }
                        } else {
                            final File upgradeInstaller = task.getResult();
                            if (upgradeInstaller == null) {
                                // No upgrade required.
                                result = Task.forResult(NO_UPGRADE_REQUIRED);
                            } else {
                                // The dialog result is not inspected: any successful dialog
                                // completion installs the APK and yields UPGRADE_REQUIRED, while a
                                // faulted or cancelled dialog skips the install and passes that
                                // outcome on.
                                result = mDialogDelegate.showNormalDialog(new BasicDialog(UPGRADE_NOTIFICATION_TITLE, ESSENTIAL_UPDATE_MESSAGE), cancellationToken)
                                        .onSuccessTask(new Continuation<DialogResult, Task<Boolean>>() {
                                            @Override
                                            public Task<Boolean> then(Task<DialogResult> task) throws Exception {
                                                mCasinoInstaller.install(upgradeInstaller);
                                                return Task.forResult(UPGRADE_REQUIRED);
                                            }

                                        }, cancellationToken);
                            }
                        }

                        return result;
                    }
                }, Task.BACKGROUND_EXECUTOR, cancellationToken);

        return result;
    }



    @Override
    public void dispose() {
        // References are dropped rather than disposed, except the dialog delegate, which Disposer
        // handles.
        mBeamService = null;
        mClientDownloader = null;
        mCasinoInstaller = null;
        mDialogDelegate = Disposer.dispose(mDialogDelegate);
    }


    /**
     * Gets a File object for the downloaded upgrade apk.
     *
     * @param version Version of apk
     * @return File object
     */
    File getDownloadedApk(ClientVersion version) {

        String apkFileName = ApkUpgrades.getApkFileName(mBrandName, version);

        // The path is built from brand and version only, and the file need not exist, which is why
        // the caller checks it with canInstall.
        return new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                apkFileName);
    }
}
