package com.valsavio.android.vfs.impl;

import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.VPaths;

import javax.annotation.Nonnull;

/** Provides the immutable implementation of a virtual file path. */
abstract class BaseVPath {

    // Full path, built lazily on first access
    private volatile String mPath;
    private IVDirectoryPath mParent = null;
    private final String mName;

    /**
     * Parent may be null; name must not be.
     */
    protected BaseVPath(IVDirectoryPath parent, @Nonnull String name) {
        Guard.againstNull(name, "name");
        mParent = parent;
        mName = name;
    }

    /**
     * A parent of null or VPaths.ROOT adds no prefix, so a top-level entry's path is just its
     * name; otherwise "a/b" plus "c" gives "a/b/c".
     */
    private String createPath() {
        return !hasParent() ? mName : String.format("%s%s%s", mParent.getPath(), '/', mName);
    }

    /** Compares two virtual paths for equality. */
    @Override
    public boolean equals(Object otherObject) {
        // Equal only for the same concrete class with an equal name and an equal parent chain, so
        // a file path and a directory path with the same text differ.
        if (this == otherObject) return true;
        if (otherObject == null || getClass() != otherObject.getClass()) return false;

        BaseVPath baseVPath = (BaseVPath) otherObject;

        if (!mName.equals(baseVPath.mName)) return false;

        return mParent != null ? mParent.equals(baseVPath.mParent) : baseVPath.mParent == null;

    }

    /** Returns the file or directory name. */
    public String getName() { return mName; }

    /** Returns the parent directory path or null if the path is at the root. */
    public IVDirectoryPath getParent() { return mParent; }

    /** Returns the full path including parent directories. */
    public String getPath() {
        // Double-checked locking: the volatile read shows a value already built under the lock, so
        // createPath runs at most once per object.
        String path = mPath;
        if (path == null) {
            synchronized (this) {
                path = mPath;
                if (path == null) {
                    mPath = path = createPath();
                }
            }
        }
        return path;
    }

    protected Boolean hasParent() { return mParent != null && mParent != VPaths.ROOT; }

    @Override
    public int hashCode() {
        // Uses the same name and parent as equals, keeping hash codes consistent with equality.
        int result = mParent != null ? mParent.hashCode() :  0;
        return 31 * result + mName.hashCode();
    }

    @Override
    public String toString() { return getPath(); }
}
