/*
 * Declares blocking downloads of Beam metadata and content: a master index chosen by an integer,
 * package indexes and raw files addressed by hash, and the version file.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.schema.MasterIndex;
import com.valsavio.android.beam.schema.PackageIndex;
import com.valsavio.android.beam.schema.VersionFile;
import com.valsavio.android.vfs.IVFile;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.ByteString;

public interface IBeamDownloader {
    MasterIndex executeDownloadMasterIndex(int index) throws IOException;

    /**
     * Unlike the other downloads, this one declares no IOException.
     */
    PackageIndex executeDownloadPackageIndex(@Nonnull ByteString fileHash);

    IVFile executeDownloadRawFile(@Nonnull ByteString fileHash) throws IOException;

    VersionFile executeDownloadVersionFile() throws IOException;
}
