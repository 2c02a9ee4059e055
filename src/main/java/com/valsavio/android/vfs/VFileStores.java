/*
 * Static helpers over file stores. They copy a file into a writable store only when the existing
 * target's checksum differs, check existence with a checksum, and wrap the store's writeFile
 * variants with argument guards. Checksums are the ByteStrings reported by the files themselves
 * and compared through VFiles.equals.
 */
package com.valsavio.android.vfs;

import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.impl.NullFileHashCache;

import java.io.FileNotFoundException;
import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

public final class VFileStores
{
    public static final String DEX = "dex";
    public static final String DOWNLOADS = "downloads";
    public static final String EXTERNAL = "external";
    public static final String LIB = "lib";
    public static final String SHARED = "valsavio";
    public static final String UE4_GAME = "UE4Game";

    protected VFileStores() {}

    /**
     * Copies sourceFile to targetPath unless the existing target has an equal checksum, then
     * returns the target read back with the source checksum. For example, if both report the same
     * checksum, no write happens and only the final lookup runs. If the target is missing,
     * writeFileAndVerify writes it first.
     */
    public static IVFile copyIfDifferent(
            IWritableVFileStore targetFileStore,
            IVFile sourceFile,
            IVFilePath targetPath) throws IOException
    {
        Guard.againstNull(targetFileStore, "targetFileStore");
        Guard.againstNull(sourceFile, "sourceFile");
        Guard.againstNull(targetPath, "targetPath");

        // A missing source is rejected before the target store is touched.
        if (!sourceFile.exists()) {
            throw new FileNotFoundException(
                    "The source file does not exist. " + sourceFile);
        }

        // The target is looked up without the source checksum, so that its current content can be
        // compared before deciding whether to write.
        IVFile targetFile = getFileIgnoringChecksum(targetFileStore, targetPath);

        // Check to see if the file exists and if the content differs.
        boolean fileMissingOrContentDiffers =
                targetFile == null ||
                !targetFile.exists() ||
                !VFiles.equals(sourceFile, targetFile);

        // The source checksum is read once and used both to verify the write and to fetch the
        // returned file.
        ByteString checksum = sourceFile.getChecksum();

        if (fileMissingOrContentDiffers) {
            // The file wasn't there before or is different, write to it
            targetFileStore.writeFileAndVerify(sourceFile,
                    targetPath, checksum);
        }

        // This runs whether or not a write happened, so the caller always gets the store's current
        // view of the target.
        return targetFileStore.getFile(targetPath, checksum);
    }

    public static IVFile getFileIgnoringChecksum(IVFileStore targetFileStore,
                                                 IVFilePath targetPath) {
        return targetFileStore.getFile(targetPath, ByteString.EMPTY);
    }

    @Deprecated
    public static boolean hasFile(IVFileStore fileStore,
                           IVFilePath filePath) {
        return fileStore.hasFile(filePath);
    }

    public static boolean hasFile(IVFileStore fileStore,
                           IVFilePath filePath,
                           ByteString checksum) {
        // Existence here means the store returned neither null nor a MissingFile for that path and
        // checksum.
        return VFiles.hasFile(fileStore.getFile(filePath, checksum));
    }

    public static boolean hasFileHashCache(IVFileStore fileStore) {
        IVFileHashCache fileHashCache = fileStore.getFileHashCache();
        // A NullFileHashCache counts as having no cache, the same as null.
        return fileHashCache != null &&
                !(fileHashCache instanceof NullFileHashCache);
    }

    @Deprecated
    public static IVFile writeFile(IWritableVFileStore targetFileStore,
                            IVFile sourceFile,
                            IVFilePath targetPath,
                            boolean verifyChecksumAfterWrite) throws IOException {
        Guard.againstNull(targetFileStore, "targetFileStore");
        return targetFileStore.writeFile(sourceFile, targetPath, verifyChecksumAfterWrite);
    }

    /**
     * Delegates to the same writeFile overload as writeUtf8File, with post-write checksum
     * verification turned off. Whether an existing file is skipped is left to the store.
     */
    public static IVFile writeFileIfMissing(IWritableVFileStore targetFileStore,
                                     BufferedSource source,
                                     IVFilePath targetPath)
            throws IOException {
        Guard.againstNull(targetFileStore, "targetFileStore");
        return targetFileStore.writeFile(source, targetPath, false);
    }

    public static IVFile writeUtf8File(IWritableVFileStore targetFileStore,
                                     String content,
                                     IVFilePath targetPath,
                                     boolean verifyChecksumAfterWrite)
            throws IOException {
        Guard.againstNull(targetFileStore, "targetFileStore");
        // The string is wrapped as a source via Okios before being written through the store.
        return targetFileStore.writeFile(Okios.source(content), targetPath, verifyChecksumAfterWrite);
    }
}
