/*
 * Download unit for one BeamFile, passing the file's hash to DownloadFile. onExecute hands the
 * whole job to the strategy given at construction, which receives this object and can reach the
 * BeamFile through getBeamFile. toString reports the path, hash, state and attempt count.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.model.BeamFile;

import java.io.IOException;

/**
 * Represents a downloadable file.
 */
public class BeamDownloadFile extends DownloadFile {
    private final BeamFile mBeamFile;
    private final IDownloadFileStrategy<BeamDownloadFile> mDownloadStrategy;

    public BeamDownloadFile(BeamFile file, IDownloadFileStrategy<BeamDownloadFile> downloadStrategy) {
        super(file.getHash());

        mBeamFile = file;
        mDownloadStrategy = downloadStrategy;
    }

    BeamFile getBeamFile() {
        return mBeamFile;
    }

    @Override
    protected void onExecute() throws InterruptedException, IOException {
        mDownloadStrategy.execute(this);
    }

    @Override
    public String toString() {
        return String.format("BeamDownloadFile{path=%s, hash=%s, state=%s, attempt=%d}",
                mBeamFile.getPath(),
                mBeamFile.getHashString(),
                getState(),
                getAttempt());
    }
}
