package com.valsavio.android.vfs;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.ByteString;
import okio.Source;

/**
 * A virtual file store supporting "writable" operations.
 */
public interface IWritableVFileStore extends IVFileStore {
    /**
     * Deletes a file from the file store.
     *
     * @param filePath The {@link IVFilePath} to delete.
     */
    boolean deleteFile(@Nonnull IVFilePath filePath) throws IOException;

    /**
     * Asks whether the store can take totalSpaceRequired more data before a write is attempted.
     * Nothing is reserved by answering. PhysicalVFileStore always answers true, so a true result
     * does not promise that a later write will fit. Write failures still surface as IOException
     * from writeFile.
     */
    boolean hasSufficientSpaceAvailable(long totalSpaceRequired);

    /**
     * Writes a file to the file store.
     *
     * @param sourceFile     The {@link IVFile} to write to the store.
     * @param targetFilePath The {@link IVFilePath} to write the file to in the store.
     * @param overwrite      True to overwrite any existing file in targetFilePath.
     * @return The {@link IVFile} that was written to the store.
     */
    @SuppressWarnings("UnusedDeclaration")
    IVFile writeFile(@Nonnull IVFile sourceFile, @Nonnull IVFilePath targetFilePath, boolean overwrite) throws IOException;

    /**
     * Writes a file to the file store.
     *
     * @param source         The {@link Source} to write to the store.
     * @param targetFilePath The {@link IVFilePath} to write the file to in the store.
     * @param overwrite      True to overwrite any existing file in targetFilePath.
     * @return The {@link IVFile} that was written to the store.
     */
    IVFile writeFile(@Nonnull Source source, @Nonnull IVFilePath targetFilePath, boolean overwrite) throws IOException;

    /**
     * Writes a file to the file store, verifying the contents via SHA1.
     *
     * @param sourceFile     The {@link IVFile} to write to the store.
     * @param targetFilePath The {@link IVFilePath} to write the file to in the store.
     * @param expectedHash   The SHA1 hash of the file source.
     * @return True if the source file was successfully written to the store and verified.
     */
    @SuppressWarnings("UnusedDeclaration")
    boolean writeFileAndVerify(@Nonnull IVFile sourceFile, @Nonnull IVFilePath targetFilePath, @Nonnull ByteString expectedHash) throws IOException;

    /**
     * Writes a file to the file store, verifying the contents via SHA1.
     *
     * @param source         The {@link Source} to write to the store.
     * @param targetFilePath The {@link IVFilePath} to write the file to in the store.
     * @param expectedHash   The SHA1 hash of the file source.
     * @return True if the source file was successfully written to the store and verified.
     */
    boolean writeFileAndVerify(@Nonnull Source source, @Nonnull IVFilePath targetFilePath, @Nonnull ByteString expectedHash) throws IOException;
}
