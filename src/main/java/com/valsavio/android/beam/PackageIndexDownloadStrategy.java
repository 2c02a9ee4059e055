/*
 * Downloads a package index by its file hash and stores it in the database under the Beam version
 * and package name. The download is skipped when the database already reports that version and
 * name as available.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.beam.schema.PackageIndex;

import java.io.IOException;

import okio.ByteString;

public class PackageIndexDownloadStrategy implements IDownloadFileStrategy<PackageIndexDownloadFile> {

    private final IBeamDownloader mDownloader;
    private final IBeamDB mBeamDB;

    public PackageIndexDownloadStrategy(final IBeamDownloader downloader, final IBeamDB beamDB) {
        mDownloader = downloader;
        mBeamDB = beamDB;
    }

    @Override
    public void execute(final PackageIndexDownloadFile downloadFile) throws InterruptedException, IOException {
        final int beamVersion = downloadFile.getBeamVersion();
        final String name = downloadFile.getPackageName();
        final ByteString hash = downloadFile.getFileHash();

        if (!mBeamDB.isAvailable(beamVersion, name)) {
            final PackageIndex packageIndex = mDownloader.executeDownloadPackageIndex(hash);

            // The availability check runs again after the download. If an index for this version
            // and name was stored while the download ran, it is not inserted a second time.
            if (!mBeamDB.isAvailable(beamVersion, name)) {
                mBeamDB.insertPackageIndex(beamVersion, hash, packageIndex);
            }
        }
    }
}
