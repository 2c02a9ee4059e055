/*
 * A download unit for one package's index file, identified by its content hash and tagged with the
 * Beam version and package name. The transfer itself is delegated to an injected strategy, which
 * receives this object so it can read those fields.
 */
package com.valsavio.android.beam;

import java.io.IOException;

import okio.ByteString;

/**
 * Index file of a package.
 */
public class PackageIndexDownloadFile extends DownloadFile {

    private int mBeamVersion;
    private String mPackageName;

    private IDownloadFileStrategy<PackageIndexDownloadFile> mDownloadStrategy;

    public PackageIndexDownloadFile(int beamVersion, String packageName, ByteString fileHash, IDownloadFileStrategy<PackageIndexDownloadFile> downloadStrategy) {
        super(fileHash);

        mBeamVersion = beamVersion;
        mPackageName = packageName;
        mDownloadStrategy = downloadStrategy;
    }

    public int getBeamVersion() {
        return mBeamVersion;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    protected void onExecute() throws InterruptedException, IOException {
        // Passing this lets one strategy instance serve many index files.
        mDownloadStrategy.execute(this);
    }

    @Override
    public String toString() {
        // The hash is printed as hex, next to the base class state and attempt count.
        return String.format("PackageIndexDownloadFile{name=%s, version=%d, hash=%s, state=%s, attempt=%d}", mPackageName, mBeamVersion, getFileHash().hex(), getState(), getAttempt());
    }
}
