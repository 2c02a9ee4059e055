/*
 * Builds virtual file and directory paths from strings and turns paths into vfs and content URIs.
 * All path objects come from one shared VDirectoryPathFactory. The content URI authority is a
 * static value that VfsContentProvider overwrites in attachInfo, so URIs built before that use the
 * default authority.
 */
package com.valsavio.android.vfs;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.impl.VDirectoryPathFactory;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Virtual File System SDK
 */
public final class VPaths
{
    private static final Logger LOG = LoggerFactory.getLogger(VPaths.class);
    public static final char DIRECTORY_SEPARATOR = '/';
    public static final char EXTENSION_SEPARATOR = '.';

    private static final VDirectoryPathFactory FACTORY = new VDirectoryPathFactory();
    /**
     * A single factory-owned root instance is shared by directory("") and every other caller.
     */
    public static final IVDirectoryPath ROOT = FACTORY.ROOT;

    private static String sContentProviderAuthority = "vfs.com.valsavio.android";

    private VPaths() {}

    private static String combine(List<String> pathParts) {
        return StringUtils.join(String.valueOf(DIRECTORY_SEPARATOR), pathParts);
    }

    public static String combine(String... pathParts) {
        List<String> list = StringUtils.toList(pathParts);
        return combine(list);
    }

    public static IVDirectoryPath directory(@Nonnull String path) {
        Guard.againstNull(path, "path");
        // An empty string maps to ROOT instead of being passed to the factory.
        return StringUtils.isNullOrEmpty(path)
                ? ROOT
                : FACTORY.createDirectory(path);
    }

    public static IVFilePath file(@Nonnull String path) {
        Guard.againstNullOrEmpty(path, "path");
        // For example, "a/b/" throws here while "a/b" is passed on to the factory.
        Guard.checkArgument(!path.endsWith(String.valueOf(DIRECTORY_SEPARATOR)),
                "The argument may not end with a slash. [path]");
        return FACTORY.createFile(path);
    }

    public static Iterable<IVFilePath> filesInDirectory(
            IVDirectoryPath directory,
            Iterable<IVFilePath> files) {
        List<IVFilePath> directoryFiles = new LinkedList<>();
        for (IVFilePath file : files) {
            if (file == null) {
                continue;
            }

            // Only direct children match, because the parent is compared with the directory; files
            // in subdirectories are excluded and null entries are skipped.
            if (file.getParent().equals(directory)) {
                directoryFiles.add(file);
            }
        }

        return directoryFiles;
    }

    static String getVfsContentProviderAuthority() {
        return sContentProviderAuthority;
    }

    static void setVfsContentProviderAuthority(@Nonnull String authority) {
        LOG.debug("VFS Content Provider authority = {}", authority);
        // Null or empty authorities are rejected, and the guarded value is stored.
        sContentProviderAuthority = Guard.againstNullOrEmpty(authority, "authority");
    }

    public static String toVfsContentUri(@Nonnull IVPath path) {
        String prefix = "content://" + sContentProviderAuthority + "/";
        return prefix + Guard.againstNull(path, "path").getPath();
    }

    public static String toVfsUri(@Nonnull IVPath path) {
        // The scheme is followed by three slashes, meaning an empty host, and then the path.
        return "vfs:///" + Guard.againstNull(path, "path").getPath();
    }
}
