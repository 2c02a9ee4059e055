/*
 * Declares local storage for Beam files: content files looked up by BeamFile or by raw hash,
 * master index files keyed by an integer, and writes that store either a downloaded TempFile or a
 * byte stream under a hash or version.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.model.BeamFile;
import com.valsavio.android.vfs.IVFile;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;
import okio.ByteString;

public interface IBeamFileStore {
    IVFile getBeamFile(BeamFile file);

    IVFile getRawFile(@Nonnull final ByteString fileHash);

    IVFile getMasterIndexFile(int hash) throws IOException;

    boolean hasBeamFile(BeamFile file);

    void writeRawFile(@Nonnull TempFile tempFile) throws IOException;

    String readMasterIndexFile(int version) throws IOException;

    void writeRawFile(@Nonnull ByteString fileHash, @Nonnull BufferedSource source) throws IOException;

    void writeMasterIndexFile(int version, @Nonnull BufferedSource source) throws IOException;
}
