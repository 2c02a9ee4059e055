/*
 * Exposes the bundled app assets as a file store. Each lookup probes the asset with openFd, and a
 * successful open supplies the asset's length. A FileNotFoundException whose message mentions
 * "compressed" leads to a plain stream open, which decides whether the asset exists as a
 * compressed entry. The probe result picks one of two inner file types. Both share a lazily
 * computed size, report existence as true and report a modification time of zero. Paths resolve
 * under the /android_asset/ prefix.
 */
package com.valsavio.android.vfs;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.valsavio.android.util.LazyValue;
import com.valsavio.android.vfs.impl.BaseVFile;
import com.valsavio.android.vfs.impl.BaseVFileStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;

import okio.BufferedSource;
import okio.Okio;

import org.perf4j.slf4j.Slf4JStopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssetVFileStore extends BaseVFileStore {
    private static final Logger LOG = LoggerFactory.getLogger(AssetVFileStore.class);

    /**
     * The inner file classes use this manager for both open and openFd.
     */
    final AssetManager mAssetManager;

    /**
     * hasAsset returns these codes in place of a length: -1 for missing and 0 for compressed-only;
     * any other value is the descriptor length.
     */
    private static final int HAS_ASSET_COMPRESSED = 0;
    private static final int HAS_ASSET_FD = 1;
    private static final int HAS_ASSET_MISSING = -1;

    public AssetVFileStore(AssetManager assetManager) {
        super("assets");

        this.mAssetManager = assetManager;

        // The hash cache logs through this store's logger.
        setHashCache(new VFileHashCache(LOG));
    }

    /**
     * A compressed entry has no descriptor, so its bytes come only from AssetManager.open, and its
     * size is found by reading the whole stream.
     */
    private class CompressedAssetFile extends BaseAssetFile {
        public CompressedAssetFile(IVFileStore parentFileStore, IVFilePath path) {
            super(parentFileStore, path);
        }

        @Override
        public AssetFileDescriptor getFileDescriptor() throws IOException {
            // AssetFileDescriptorStrategy treats this null as a signal to fall back to its base
            // strategy.
            return null;
        }

        @Override
        protected InputStream inputStream() throws IOException {
            return mAssetManager.open(getPath().getPath());
        }
    }

    private class UncompressedAssetFile extends BaseAssetFile {
        public UncompressedAssetFile(IVFileStore parentFileStore, IVFilePath path, long size) {
            super(parentFileStore, path);
            // Seeds the lazy size with the length hasAsset already got from the descriptor, so
            // size() need not read the contents.
            cachedSize.set(size);
        }

        @Override
        public AssetFileDescriptor getFileDescriptor() throws IOException {
            return mAssetManager.openFd(getPath().getPath());
        }

        @Override
        protected InputStream inputStream() throws IOException {
            InputStream inputStream;
            try {
                // A stream from the descriptor is tried first; an IOException falls back to
                // AssetManager.open on the same path.
                final AssetFileDescriptor fileDescriptor = mAssetManager.openFd(getPath().getPath());
                inputStream = fileDescriptor.createInputStream();
            } catch (IOException e) {
                inputStream = mAssetManager.open(getPath().getPath());
            }

            return inputStream;
        }
    }

    private abstract class BaseAssetFile extends BaseVFile implements IAssetFile {
        /**
         * Drains read() into a blackhole and counts the bytes; a 2,048-byte asset yields 2,048,
         * and an IOException yields -1.
         */
        protected final LazyValue<Long> cachedSize = LazyValue.create(new Callable<Long>() {
            public Long readLength() throws Exception {
                long length;
                try {
                    final BufferedSource source = read();
                    try {
                        length = source.readAll(Okio.blackhole());
                    } finally {
                        source.close();
                    }
                } catch (IOException e) {
                    length = -1;
                }
                return length;
            }

            @Override
            public Long call() throws Exception {
                return readLength();
            }
        });

        protected BaseAssetFile(IVFileStore parentFileStore, IVFilePath path) {
            super(parentFileStore, path);
        }

        @Override
        public boolean exists() {
            // Instances are created only by getFile after hasAsset has found the asset.
            return true;
        }

        @Override
        public long lastModified() {
            return 0L;
        }

        @Override
        public long size() {
            try {
                // Any exception from the lazy computation is reported as -1, the same value as a
                // read failure.
                return cachedSize.get();
            } catch (Exception e) {
                return -1L;
            }
        }

        @Override
        public String toString() {
            return "/android_asset/" + super.getPath();
        }
    }

    /**
     * Returns the descriptor length for an uncompressed asset, or one of the HAS_ASSET codes.
     */
    private long hasAsset(IVFilePath path) {
        long result;

        final String filePath = path.getPath();
        AssetFileDescriptor afd = null;
        try {
            try {
                // The descriptor is closed in the finally block whether or not getLength succeeds.
                afd = mAssetManager.openFd(filePath);
                result = afd.getLength();
            } finally {
                if (afd != null) {
                    afd.close();
                }
            }
        } catch (FileNotFoundException e) {
            // The message text separates compressed entries, which openFd refuses, from assets
            // that are absent.
            if (e.getMessage().contains("compressed")) {
                try {
                    // Opening and immediately closing a stream confirms that the compressed entry
                    // is readable.
                    mAssetManager.open(filePath).close();

                    LOG.warn("Could not open asset using File Descriptor. {}", filePath);

                    result = HAS_ASSET_COMPRESSED;
                } catch (IOException innerE) {
                    result = HAS_ASSET_MISSING;
                }
            } else {
                result = HAS_ASSET_MISSING;
            }
        } catch (IOException e) {
            result = HAS_ASSET_MISSING;
        }

        return result;
    }

    @Override
    protected IVFile getFile(IVFilePath path) {
        IVFile result;
        long hasAssetValue = hasAsset(path);
        // The less-or-equal test catches -1, so a missing asset gives null.
        if (hasAssetValue <= HAS_ASSET_MISSING) {
            result = null;
        } else {
            if (hasAssetValue == HAS_ASSET_COMPRESSED) {
                result = new CompressedAssetFile(this, path);
            } else {
                result = new UncompressedAssetFile(this, path, hasAssetValue);
            }
        }
        return result;
    }

    @Override
    public boolean hasFile(IVFilePath path) {
        // An asset counts as present in either form, compressed or uncompressed.
        return hasAsset(path) > HAS_ASSET_MISSING;
    }

    @Override
    @Nonnull
    public Iterable<IVFile> listFiles(IVDirectoryPath path) {
        // The stopwatch is stopped in the finally block, so timing is logged whether listing
        // succeeds or fails.
        final Slf4JStopWatch stopWatch = new Slf4JStopWatch("List Files", LOG, 10_000);
        try {
            // Each listed name is probed again through getFile, so listing n entries opens each of
            // the n assets once.
            final String[] fileNames = mAssetManager.list(path.getPath());

            LinkedList<IVFile> vFiles = new LinkedList<>();

            for (String fileName : fileNames) {
                // getFile gives null for any name hasAsset cannot open; such names are skipped.
                final IVFile vFile = getFile(path.getFilePath(fileName));
                if (vFile != null) {
                    vFiles.add(vFile);
                }
            }

            return vFiles;
        } catch (IOException e) {
            // A failed listing yields an empty iterable instead of propagating the IOException.
            return Collections.emptyList();
        } finally {
            stopWatch.stop();
        }
    }

    @Override
    public String resolvePath(IVPath path) {
        return "/android_asset/" + path.getPath();
    }

    @Override
    public String toUri(IVPath path) {
        return "file://" + resolvePath(path);
    }
}
