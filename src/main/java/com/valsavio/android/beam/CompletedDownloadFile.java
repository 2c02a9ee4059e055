/*
 * Stands for a download that is already done: it wraps an existing file, keyed by its checksum,
 * starts SUCCEEDED and executes nothing.
 */
package com.valsavio.android.beam;

import com.valsavio.android.vfs.IVFile;

import java.io.IOException;

final class CompletedDownloadFile extends DownloadFile {
    public CompletedDownloadFile(IVFile source) {
        super(source.getChecksum());
        setFile(source);
        setState(DownloadState.SUCCEEDED);
    }

    @Override
    protected void onExecute() throws InterruptedException, IOException {
    }
}
