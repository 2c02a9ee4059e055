/*
 * Serves an asset-backed virtual file as a readable descriptor by streaming its bytes through an
 * OS pipe. readFile creates the pipe, hands the write end to a FileCopyRunnable running on a
 * cached thread pool, and returns the read end at once. The caller can start reading while the
 * copy is still running on the worker thread.
 */
package com.valsavio.android.vfs;

import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nonnull;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AssetFileStrategy extends StreamStrategy {
    private static final Logger LOG = LoggerFactory.getLogger(AssetFileStrategy.class.getSimpleName());

    /**
     * A cached pool reuses idle threads and creates new ones on demand, so each concurrent
     * readFile gets its own copying thread.
     */
    private ExecutorService mExecutorService;

    public AssetFileStrategy() {
        mExecutorService = Executors.newCachedThreadPool();
    }

    @Override
    public boolean canHandle(@Nonnull IVFile vFile) {
        // Only IAssetFile instances are accepted by this strategy.
        return vFile instanceof IAssetFile;
    }

    @Override
    public ParcelFileDescriptor readFile(IVFile vFile) throws FileNotFoundException {
        try {
            // createPipe yields a read/write pair. The runnable keeps both, and it closes the
            // write side when copying ends, which gives the reader end-of-stream.
            FileCopyRunnable fileCopyRunnable = new FileCopyRunnable(vFile, ParcelFileDescriptor.createPipe());
            mExecutorService.execute(fileCopyRunnable);
            return fileCopyRunnable.getReadDescriptor();
        } catch (IOException e) {
            LOG.error("Exception opening pipe", e);
            throw new FileNotFoundException("Could not open pipe for: " + vFile.getPath());
        }
    }

    // Copies the file into the write end of a pipe on a background thread.
    static class FileCopyRunnable implements Runnable {
        private IVFile file;
        private ParcelFileDescriptor readDescriptor;
        private ParcelFileDescriptor writeDescriptor;

        public FileCopyRunnable(IVFile file, ParcelFileDescriptor[] descriptors) {
            this.file = file;
            // Per createPipe's contract, index 0 is the read end and index 1 is the write end.
            readDescriptor = descriptors[0];
            writeDescriptor = descriptors[1];
        }

        public ParcelFileDescriptor getReadDescriptor() {
            return readDescriptor;
        }

        @Override
        public void run() {
            BufferedSource source = null;
            try {
                source = file.read();
                // AutoCloseOutputStream closes writeDescriptor when the sink is closed, which
                // signals end-of-data to the reading side.
                BufferedSink transferSink = Okio.buffer(Okio.sink(new ParcelFileDescriptor.AutoCloseOutputStream(writeDescriptor)));
                transferSink.writeAll(source);
                source.close();
                transferSink.close();
            } catch (IOException e) {
                // The error cannot reach whoever holds the read end; that reader sees the stream
                // end once the write descriptor is closed in finally.
                LOG.error("Exception transferring file", e);
            } finally {
                // Runs on both the success and failure paths, so a copy that fails partway still
                // releases the source and the write end.
                closeQuietly(source);
                closeQuietly(writeDescriptor);
            }
        }

        private static void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                LOG.warn("Exception closing stream", e);
            }
        }
    }
}
