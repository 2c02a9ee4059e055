/*
 * Maps Beam storage locations to virtual file system paths, all under BEAM_BASE_DIR: a cache
 * directory, a scratch directory, raw content files addressed by hash, and numbered version files.
 * A hash may be given as text or as an okio ByteString. A ByteString is first turned into
 * lowercase hex, and then both forms use the layout from RawFileUtil.
 */
package com.valsavio.android.beam;

import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;

import java.util.Locale;

import javax.annotation.Nonnull;

import okio.ByteString;

public final class BeamPaths {

    private static final String BEAM_BASE_DIR = "beamdb";
    private static final String VERSIONS_DIR = "versions";

    protected BeamPaths() {}

    public static IVDirectoryPath cacheDirPath() {
        return VPaths.directory(VPaths.combine(BEAM_BASE_DIR, "_cache"));
    }

    public static IVDirectoryPath scratchDirPath() {
        return VPaths.directory(VPaths.combine(BEAM_BASE_DIR, "_temp"));
    }

    public static IVFilePath toRawFilePath(@Nonnull String hash) {
        Guard.againstNull(hash, "hash");
        return toRawFilePathInternal(hash);
    }

    public static IVFilePath toRawFilePath(@Nonnull ByteString hash) {
        String hexString = Guard.againstNull(hash, "hash").hex();
        return toRawFilePathInternal(hexString);
    }

    private static IVFilePath toRawFilePathInternal(@Nonnull String hash) {
        return VPaths.file(VPaths.combine(BEAM_BASE_DIR, RawFileUtil.toRawFilePath(hash)));
    }

    public static IVFilePath toVersionFilePath(int version) {
        final IVDirectoryPath dirPath = versionDirPath();
        // Locale.ROOT keeps the digits independent of the device locale. The version is
        // zero-padded to at least five digits: for example, 42 gives 00042.json, while 123456
        // gives 123456.json.
        return dirPath.getFilePath(String.format(Locale.ROOT, "%05d.json", version));
    }

    public static IVDirectoryPath versionDirPath() {

        return VPaths.directory(VPaths.combine(BEAM_BASE_DIR, VERSIONS_DIR));
    }
}
