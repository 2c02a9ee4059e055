/*
 * Looks up and writes beam files through a virtual file system. Reads go through the internal file
 * manager and writes through the external writable store, with paths built by BeamPaths from a
 * version number or a hash. A beam file found at its raw path is accepted without a checksum
 * check. Otherwise a file at its ordinary path counts only if its checksum equals the expected
 * hash, and that match calls the onFoundBeamFileOutsideStore hook, which is empty here and can be
 * overridden.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.model.BeamFile;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFileStores;
import com.valsavio.android.vfs.VFiles;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

import okio.BufferedSource;
import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeamFileStore implements IBeamFileStore {

    private static final Logger LOG = LoggerFactory.getLogger(BeamFileStore.class);

    /**
     * Only the write methods use this store; every read goes through mFileManager.
     */
    private final IWritableVFileStore mFileStore;
    private final IVFileManager mFileManager;

    @Inject
    public BeamFileStore(@Named("external") IWritableVFileStore writableVFileStore,
                         @Named("Internal") IVFileManager fileManager) {
        mFileStore = writableVFileStore;
        mFileManager = fileManager;
    }


    @Override
    public IVFile getBeamFile(BeamFile beamFile) {

        IVFile file;

        // The raw path is tried first, and a file there is returned without comparing its
        // checksum.
        file = mFileManager.getFile(beamFile.getRawPath());

        if (!VFiles.hasFile(file)) {
            file = mFileManager.getFile(beamFile.getPath());

            if (!VFiles.isNullOrMissing(file)) {

                // The fallback file must carry exactly this hash to be returned.
                final ByteString hash = beamFile.getHash();

                // if the file has the expected hash, return it
                if (file.getChecksum().equals(hash)) {

                    LOG.trace("Found matching file: {}", file);
                    // The hook receives the found file together with the raw path the beam file
                    // was looked up under.
                    onFoundBeamFileOutsideStore(file, beamFile.getRawPath());

                } else {

                    // A checksum mismatch is reported as not found (null), not as an error.
                    file = null;
                }
            } else {
                file = null;
            }
        }

        return file;
    }


    @Override
    public IVFile getMasterIndexFile(int version) throws IOException {

        final IVFilePath path = BeamPaths.toVersionFilePath(version);

        final IVFile file = mFileManager.getFile(path);

        // An absent index version gives null rather than a handle to a missing file.
        return (VFiles.isNullOrMissing(file)) ? null : file;
    }

    @Override
    public IVFile getRawFile(ByteString hash) {

        IVFile file = null;

        // The hash is validated before it is turned into a path.
        Guard.againstNullOrEmpty(hash, "checksum");

        final IVFilePath path = BeamPaths.toRawFilePath(hash);

        final IVFile foundFile = mFileManager.getFile(path);

        if (!VFiles.isNullOrMissing(foundFile)) {

            // A raw file whose checksum differs from the hash that named it is logged and treated
            // as absent, so null is returned.
            if (!foundFile.getChecksum().equals(hash)) {
                LOG.warn("The raw file has an incorrect hash. {}", foundFile.getPath());
            } else {
                file = foundFile;
            }
        }

        return file;
    }

    @Override
    public boolean hasBeamFile(BeamFile beamFile) {


        // Starts true and is cleared only when the fallback fails. This mirrors getBeamFile, but
        // at the raw path it tests presence with hasFile instead of fetching the file.
        boolean hasIt = true;

        if (!mFileManager.hasFile(beamFile.getRawPath())) {

            final IVFile file = mFileManager.getFile(beamFile.getPath());

            if (VFiles.isNullOrMissing(file)) {
                hasIt = false;
            } else {

                final ByteString hash = beamFile.getHash();

                // the file only counts if it has the expected hash
                if (file.getChecksum().equals(hash)) {

                    LOG.trace("Found matching file: {}", file);
                    onFoundBeamFileOutsideStore(file, beamFile.getRawPath());

                } else {

                    hasIt = false;
                }
            }
        }

        return hasIt;
    }



    /**
     * No-op hook, called by both getBeamFile and hasBeamFile whenever a beam file is matched by
     * checksum at its ordinary path.
     */
    protected void onFoundBeamFileOutsideStore(IVFile file, IVFilePath intendedRawPath) {

    }



    /**
     * Returns null when the index file for this version is absent; otherwise returns its whole
     * content read as UTF-8.
     */
    @Override public String readMasterIndexFile(int version) throws IOException {

        final IVFilePath path = BeamPaths.toVersionFilePath(version);

        final IVFile file = mFileManager.getFile(path);

        if (VFiles.isNullOrMissing(file)) {
            return null;
        }

        LOG.trace("Reading MasterIndex for {} from beam cache. {}",
                version, file);


        return VFiles.readUtf8(file);
    }


    @Override
    public void writeMasterIndexFile(int version, BufferedSource source) throws IOException {

        final IVFilePath path = BeamPaths.toVersionFilePath(version);

        // Writes through the external store, at a path keyed by version, and only when no file
        // already exists there.
        VFileStores.writeFileIfMissing(mFileStore, source, path);
    }


    @Override
    public void writeRawFile(TempFile file) throws IOException {

        // The temp file's own checksum chooses the destination, so the path and the verification
        // hash come from the same value.
        final ByteString hash = file.getChecksum();
        final IVFilePath path = BeamPaths.toRawFilePath(hash);

        // A false result from the verified write becomes an IOException naming the resolved path.
        if (!mFileStore.writeFileAndVerify(file, path, hash)) {
            throw new IOException("Error writing " + mFileStore.resolvePath(path));
        }
    }


    @Override
    public void writeRawFile(ByteString hash, BufferedSource sourceObj) throws IOException {

        // The caller's hash both names the file and is the value the written data is verified
        // against.
        final IVFilePath path = BeamPaths.toRawFilePath(hash);

        if (!mFileStore.writeFileAndVerify(sourceObj, path, hash)) {
            throw new IOException("Error writing " + mFileStore.resolvePath(path));
        }
    }


}
