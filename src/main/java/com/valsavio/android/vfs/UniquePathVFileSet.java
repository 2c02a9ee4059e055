/*
 * Collects files and keeps only the first one added for each path, in the order they were added.
 * Each file is wrapped in a PathKeyedVFile whose equals and hashCode use only the path, so the
 * LinkedHashSet ignores any later file with a path it already holds. Iteration yields these
 * wrappers, which forward to the original files. For example, adding "a/x", then another "a/x"
 * with a different checksum, then "b/y" yields the first "a/x" followed by "b/y".
 */
package com.valsavio.android.vfs;

import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.annotation.Nonnull;

public class UniquePathVFileSet implements Iterable<IVFile> {
    //region Public Methods
    public void add(IVFile sourceFile) {
        // Null files, and null iterables in addAll, are silently skipped.
        if (sourceFile != null) {
            mUniqueFiles.add(new PathKeyedVFile(sourceFile));
        }
    }

    public void addAll(Iterable<IVFile> files) {
        if (files != null) {
            for (IVFile file : files) {
                add(file);
            }
        }
    }

    @Override
    public Iterator<IVFile> iterator() {
        return mUniqueFiles.iterator();
    }
    //endregion

    //region Variables
    private LinkedHashSet<IVFile>
            mUniqueFiles = new LinkedHashSet<>();
    //endregion

    //region PathKeyedVFile
    private static class PathKeyedVFile extends ForwardingVFile {
        public PathKeyedVFile(@Nonnull IVFile file) {
            wrappedFile = file;
        }

        @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "NonFinalFieldReferenceInEquals"})
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            PathKeyedVFile that = (PathKeyedVFile) o;

            // Equality depends on the path alone, so the checksum, the store and the contents are
            // ignored.
            return this.getPath().equals(that.getPath());
        }

        @Override
        protected
        @Nonnull
        IVFile delegate() {
            return wrappedFile;
        }

        @Override
        public int hashCode() {
            return this.getPath().hashCode();
        }

        //region Variables
        private IVFile
                wrappedFile;
        //endregion
    }
    //endregion
}
