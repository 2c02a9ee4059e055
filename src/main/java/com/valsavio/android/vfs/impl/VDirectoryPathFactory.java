/*
 * Turns slash-separated strings into shared directory path objects, and into file paths whose
 * parent is such a directory. createDirectory returns the stored instance when the string is
 * already a key. Otherwise it walks the segments from ROOT, skipping empty ones and stepping back
 * to the parent on "..", and passes each growing normalized key to getOrCreate, which returns the
 * stored instance or stores a new one. VDirectoryPath calls back into this factory for its file
 * and sub-directory paths.
 */
package com.valsavio.android.vfs.impl;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFilePath;

import java.util.concurrent.ConcurrentHashMap;

/**
 * To use this class, please call createDirectory rather than creating IVDirectoryPath objects directly.
 * Before creating an IVDirectoryPath, the factory checks whether the path already exists and returns the existing one.
 * sPathFlyweight holds all created IVDirectoryPath instances in memory and is never cleared.
 */

public class VDirectoryPathFactory {

    /**
     * Keys are normalized slash-joined paths with no leading, trailing or doubled slashes, e.g.
     * "a/b"; the map is static, so all factory instances share it.
     */
    private static final ConcurrentHashMap<String, IVDirectoryPath> sPathFlyweight = new ConcurrentHashMap<>();

    public final IVDirectoryPath ROOT;

    public VDirectoryPathFactory() {
        ROOT = new VDirectoryPath(null, "", this);
        sPathFlyweight.putIfAbsent("", ROOT);
    }

    public IVDirectoryPath createDirectory(String directoryPath) {
        // check if directoryPath is already existing
        IVDirectoryPath path = sPathFlyweight.get(directoryPath);
        if (path == null) {
            // On a miss the string is rebuilt segment by segment, so "a//b/" still resolves to the
            // instance stored under "a/b".
            IVDirectoryPath current = ROOT;

            StringBuilder pathBuilder = new StringBuilder(directoryPath.length());

            for (String part : StringUtils.splitToList(String.valueOf('/'), directoryPath)) {
                if (!StringUtils.isNullOrEmpty(part)) {
                    if (part.equals("..")) {
                        // A ".." that would climb above ROOT, as in "../x" or "a/../../b", is
                        // rejected.
                        if (current == ROOT) {
                            throw new IllegalArgumentException("The path cannot start with ../");
                        }
                        current = current.getParent();
                        // Trims the key back to its last slash, or to empty when there is none:
                        // "a/b" becomes "a", and "a" becomes "" as current returns to ROOT.
                        pathBuilder.setLength(Math.max(pathBuilder.lastIndexOf("/"), 0));
                    } else {
                        if (pathBuilder.length() > 0) {
                            pathBuilder.append('/');
                        }
                        pathBuilder.append(part);

                        current = getOrCreate(pathBuilder.toString(), current, part);
                    }
                    // path follows current after every non-empty segment, so "a/.." yields ROOT.
                    path = current;
                }
            }
        }

        return path;
    }

    public IVFilePath createFile(String filePath) {
        IVDirectoryPath dir;

        // "a/b/c.txt" gives directory "a/b" and name "c.txt"; a name without a slash sits in ROOT.
        // File paths are not stored, so each call returns a new VFilePath.
        int sepIndex = filePath.lastIndexOf('/');
        if (sepIndex == -1) {
            dir = ROOT;
        } else {
            String name = filePath.substring(sepIndex + 1);
            filePath = filePath.substring(0, sepIndex);
            dir = createDirectory(filePath);
            filePath = name;
        }

        return new VFilePath(dir, filePath);
    }

    IVDirectoryPath getOrCreate(String partKey, IVDirectoryPath parent, String part) {

        IVDirectoryPath path = sPathFlyweight.get(partKey);
        if (path == null) {
            path = new VDirectoryPath(parent, part, this);
            // If another thread stored an instance for this key first, putIfAbsent returns it and
            // the new object is dropped, so each key keeps one instance.
            IVDirectoryPath existingPath = sPathFlyweight.putIfAbsent(partKey, path);
            if (existingPath != null) {
                path = existingPath;
            }
        }
        return path;
    }
}
