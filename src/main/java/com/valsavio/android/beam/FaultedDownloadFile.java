/*
 * Stands for a download known to have failed: it holds only the checksum, starts FAULTED and
 * executes nothing.
 */
package com.valsavio.android.beam;

import java.io.IOException;

import okio.ByteString;

final class FaultedDownloadFile extends DownloadFile {
    public FaultedDownloadFile(ByteString checksum) {
        super(checksum);
        setState(DownloadState.FAULTED);
    }

    @Override
    protected void onExecute() throws InterruptedException, IOException {
    }
}
