/*
 * Maps virtual paths onto a directory on the device's file system, resolving each path as a child
 * of the base directory. Reads return PhysicalFile wrappers around java.io.File. Writes copy a
 * Source into the file while computing its SHA-1 hash, then record that hash and the file's
 * modification time in the store's hash cache. The verifying write streams into a sibling "~" temp
 * file and renames it over the target only after the hash matches. A target that already has the
 * expected hash is left untouched. Calling init() creates the base directory and its .nomedia
 * marker.
 */
package com.valsavio.android.vfs;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.util.FileUtils;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.impl.BaseVFile;
import com.valsavio.android.vfs.impl.BaseVFileStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import okio.ByteString;
import okio.Okio;
import okio.Source;

import org.perf4j.slf4j.Slf4JStopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhysicalVFileStore extends BaseVFileStore implements IWritableVFileStore {
    /**
     * The logger name carries the store name. For example, a store named "assets" logs as
     * "PhysicalVFileStore(assets)" when this class is not subclassed.
     */
    final Logger LOG;

    public PhysicalVFileStore(@Nonnull String name, @Nonnull File baseDirectory) {
        super(name);
        LOG = LoggerFactory.getLogger(String.format("%s(%s)", this.getClass().getSimpleName(), name));

        mBaseDir = baseDirectory;
    }

    @Override
    public boolean deleteFile(@Nonnull IVFilePath filePath) throws IOException {
        // Returns false when the file is absent or cannot be removed. The hash cache entry for the
        // path is not touched here.
        File f = getFileInternal(filePath);
        return f.delete();
    }

    public File getBaseDir() {
        return mBaseDir;
    }

    @Override
    protected IVFile getFile(@Nonnull IVFilePath filePath) {
        // Returns null instead of a MissingFile when nothing is on disk at the resolved location.
        File f = getFileInternal(filePath);
        if (f.exists()) {
            return new PhysicalFile(this, f, filePath);
        }
        return null;
    }

    @Override
    public boolean hasFile(@Nonnull IVFilePath filePath) {
        return getFileInternal(filePath).exists();
    }

    @Override
    public boolean hasSufficientSpaceAvailable(long totalSpaceRequired) {
        // Reports that space is available for any request, without checking the disk.
        return true;
    }

    /**
     * Android's media scanner skips any directory that contains a .nomedia file, so the stored
     * files stay out of media listings.
     */
    public void init() {
        createNoMediaFile();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    @Nonnull
    public Iterable<IVFile> listFiles(@Nonnull IVDirectoryPath directoryPath) {
        Guard.againstNull(directoryPath, "directoryPath");

        Slf4JStopWatch stopWatch = new Slf4JStopWatch("List Files", LOG, 10000);
        // The stopwatch is stopped in finally, so the timing is logged on the early empty return
        // as well.
        try {
            File d = new File(mBaseDir, directoryPath.getPath());
            // A missing directory yields an empty list rather than an error.
            if (!d.exists()) {
                return Collections.emptyList();
            }

            File[] files = d.listFiles();
            List<IVFile> result = new LinkedList<>();
            // File.listFiles returns null when the path is not a directory or on an I/O error, and
            // both cases end in an empty list.
            if (files != null) {
                for (File f : files) {
                    IVFilePath fp = directoryPath.getFilePath(f.getName());
                    // Every entry, subdirectories included, becomes a PhysicalFile whose virtual
                    // path is the directory path plus the entry name.
                    result.add(new PhysicalFile(this, f, fp));
                }
            }
            return result;
        } finally {
            stopWatch.stop();
        }
    }

    //region VFileStore Implementation

    @Override
    public String resolvePath(@Nonnull IVPath filePath) {
        // Joins the base directory and the virtual path. For example, base "/data/app/cache" with
        // path "js/app.js" gives "/data/app/cache/js/app.js".
        File f = new File(mBaseDir, filePath.getPath());
        return f.getPath();
    }

    @Override
    public String toUri(@Nonnull IVPath filePath) {
        File f = new File(resolvePath(filePath));
        return f.toURI().toString();
    }

    @Override
    public IVFile writeFile(@Nonnull IVFile sourceFile, @Nonnull IVFilePath targetFilePath, boolean overwrite)
            throws IOException {
        Guard.againstNull(sourceFile, "sourceFile");

        // The source opened here is closed in finally, after the copy, whether or not the copy
        // throws.
        Source source = sourceFile.read();
        try {
            return writeFile(source, targetFilePath, overwrite);
        } finally {
            source.close();
        }
    }

    @Override
    public IVFile writeFile(@Nonnull Source source, @Nonnull IVFilePath targetFilePath, boolean overwrite)
            throws IOException {
        Guard.againstNull(source, "source");
        Guard.againstNull(targetFilePath, "targetFilePath");

        File targetPath = getFileInternal(targetFilePath);
        // When the target exists and overwrite is false, nothing is copied and the source is never
        // read. The returned file then carries no preset checksum.
        if (!targetPath.exists() || overwrite) {
            createDirectoryIfMissing(targetPath.getParentFile());

            // The hash is computed in the same pass as the copy, so the data is read only once.
            final ByteString sha1Hash = VFiles.copyAndCalculateSha1Hash(source, Okio.sink(targetPath));

            // The cache entry is stamped with the modification time taken after the write, so
            // later lookups against that time can reuse the hash without reading the file again.
            getFileHashCache().setFileHash(targetFilePath, targetPath.lastModified(), sha1Hash);
            return new PhysicalFile(this, targetPath, targetFilePath, sha1Hash);
        }
        return new PhysicalFile(this, targetPath, targetFilePath);
    }

    @Override
    public boolean writeFileAndVerify(@Nonnull IVFile sourceFile, @Nonnull IVFilePath targetFilePath, @Nonnull ByteString expectedHash)
            throws IOException {
        Guard.againstNull(sourceFile, "sourceFile");

        Source source = sourceFile.read();
        try {
            return writeFileAndVerify(source, targetFilePath, expectedHash);
        } finally {
            source.close();
        }
    }

    @Override
    public boolean writeFileAndVerify(@Nonnull Source source, @Nonnull IVFilePath targetFilePath, @Nonnull ByteString expectedHash)
            throws IOException {
        Guard.againstNull(source, "source");
        Guard.againstNull(targetFilePath, "targetFilePath");
        Guard.againstNull(expectedHash, "expectedHash");

        File targetPath = getFileInternal(targetFilePath);
        // If the file on disk already hashes to expectedHash, nothing is written, the source is
        // not read, and the method returns true.
        if (!verifyFile(targetPath, expectedHash)) {
            // Delete any existing file in the target location
            if (targetPath.exists() && !targetPath.delete()) {
                // Returns false before reading the source when an existing file with the wrong
                // hash cannot be removed.
                return false;
            }

            // Create the target directories if they don't already exist
            createDirectoryIfMissing(targetPath.getParentFile());

            // Create a temporary file to use for temporary storage
            File tempFile = new File(targetPath.getParent(), targetPath.getName() + "~");
            try {
                ByteString actualHash = VFiles.copyAndCalculateSha1Hash(source, Okio.sink(tempFile));

                if (expectedHash.equals(actualHash)) {
                    if (tempFile.renameTo(targetPath)) {
                        // Clearing the reference stops the finally block from deleting what is now
                        // the target file.
                        tempFile = null;

                        getFileHashCache().setFileHash(targetFilePath, targetPath.lastModified(), actualHash);
                    } else {
                        CrashDetection.sendWarning(new IOException(String.format("Could not rename file %s to %s", tempFile, targetPath)));

                        return false;
                    }
                } else {
                    // On a mismatch the target stays absent, because any earlier copy was deleted
                    // above. The finally block then removes the temp file.
                    CrashDetection.sendWarning(new IOException(String.format("Hash mismatch on file %s", tempFile)));

                    return false;
                }
            } finally {
                // Delete temporary file if it still exists
                if (tempFile != null && !tempFile.delete()) {
                    LOG.warn("Could not delete temp file. {}", tempFile);
                }
            }
        }

        // Reached both when the existing file already matched and when a new copy was written and
        // renamed into place.
        return true;
    }
    //endregion

    //region Private Methods
    private synchronized void createDirectoryIfMissing(File directory) {
        // Synchronized so that writers on this store do not race while creating the same
        // directory. If mkdirs fails, opening the file sink afterwards throws instead.
        if (!directory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        }
    }

    private void createNoMediaFile() {
        FileUtils.createDirectoryIfMissing(mBaseDir);

        File f = new File(mBaseDir, ".nomedia");
        try {
            FileUtils.createFileIfMissing(f);
        } catch (IOException e) {
            // A failure here is only logged, so init() completes even without the marker file.
            LOG.error("Could not create file. " + f, e);
        }
    }

    private File getFileInternal(IVFilePath filePath) {
        return new File(mBaseDir, filePath.getPath());
    }

    private boolean verifyFile(File targetPath, @Nonnull ByteString expectedHash)
            throws IOException {
        // Hashes the whole file on every call. This check does not consult the hash cache.
        return targetPath.exists() && expectedHash.equals(VFiles.calculateSha1Hash(Okio.source(targetPath)));
    }
//endregion

    //region Variables
    private final File
            mBaseDir;
    //endregion

    //region Physical File Implementation
    private static class PhysicalFile extends BaseVFile implements IPhysicalFile {
        //region Public Constructor
        public PhysicalFile(PhysicalVFileStore physicalFileStore, File file, IVFilePath filePath) {
            super(physicalFileStore, filePath);

            this.file = file;
        }

        public PhysicalFile(PhysicalVFileStore physicalFileStore, File file, IVFilePath filePath, ByteString checksum) {
            super(physicalFileStore, filePath);

            this.file = file;
            // Presets the hash computed during the write, so this wrapper starts out with a known
            // checksum.
            this.setChecksum(checksum);
        }
        //endregion

        //region IPhysicalFile Implementation
        @Override
        public boolean exists() {
            // Checks the disk on every call, so a wrapper reports false once its file has been
            // deleted.
            return this.file.exists();
        }

        @Override
        public File getFile() {
            return this.file;
        }
        //endregion

        //region VFile Overrides
        @Override
        protected InputStream inputStream() throws IOException {
            // Opens a new stream on every call, and whoever receives it must close it.
            return new FileInputStream(this.file);
        }

        @Override
        public long lastModified() {
            return this.file.lastModified();
        }

        @Override
        public long size() {
            return this.file.length();
        }

        @Override
        public String toString() {
            return this.file.getAbsolutePath();
        }
        //endregion

        //region Variables
        private final File
                file;
        //endregion
    }
    //endregion
}
