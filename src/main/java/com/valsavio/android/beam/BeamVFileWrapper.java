/*
 * Wraps a raw virtual file so that it reports the path and hash recorded in a BeamFile. The raw
 * file is handed to ForwardingVFile through delegate(), and calls not overridden here are
 * forwarded to it.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.model.BeamFile;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.ForwardingVFile;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;

import javax.annotation.Nonnull;

import okio.ByteString;

public class BeamVFileWrapper extends ForwardingVFile {
    private final BeamFile mBeamFile;
    private final IVFile mDelegate;

    public BeamVFileWrapper(@Nonnull final BeamFile beamFile, @Nonnull final IVFile rawFile) {
        mBeamFile = Guard.againstNull(beamFile, "beamFile");
        mDelegate = Guard.againstNull(rawFile, "rawFile");
    }

    @Nonnull
    @Override
    protected IVFile delegate() {
        return mDelegate;
    }

    @Override
    public ByteString getChecksum() {
        // The checksum comes from the beam metadata and is not computed from the raw file's
        // content.
        return mBeamFile.getHash();
    }

    @Override
    public IVFilePath getPath() {
        return mBeamFile.getPath();
    }

    @Deprecated
    public IVFile getRawFile() {
        return super.getBaseFile();
    }

    @Override
    public String toString() {
        // Shows both paths, since the wrapper's path can differ from the raw file's.
        return String.format("BeamVFileWrapper{ path=%s, rawFile=%s }", getPath(), mDelegate.getPath());
    }
}
