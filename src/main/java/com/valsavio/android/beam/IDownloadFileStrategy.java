package com.valsavio.android.beam;

import java.io.IOException;

/**
 * Executes the download of a particular file.
 */
public interface IDownloadFileStrategy<T extends DownloadFile> {

    /**
     * Executes the download.
     *
     * @throws InterruptedException If execution was interrupted.
     * @throws IOException          IOException in the case of an error.
     */
    void execute(T downloadFile) throws InterruptedException, IOException;
}
