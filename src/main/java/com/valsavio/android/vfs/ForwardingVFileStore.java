/*
 * Wraps an IVFileStore given at construction and passes every store operation on to it. dispose is
 * also forwarded, so disposing the wrapper disposes the wrapped store.
 */
package com.valsavio.android.vfs;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

import okio.ByteString;

public abstract class ForwardingVFileStore implements IVFileStore {
    private IVFileStore mDelegate;
    protected ForwardingVFileStore(@Nonnull IVFileStore delegate) {
        // The delegate passes through Guard.againstNull, and nothing in this class reassigns the
        // field afterward.
        mDelegate = Guard.againstNull(delegate, "delegate");
    }

    @Nonnull
    protected IVFileStore delegate() {
        return mDelegate;
    }

    @Override
    public void dispose() {
        delegate().dispose();
    }

    @Override
    public IVFile getFile(@Nonnull IVFilePath path, ByteString checksum) {
        return delegate().getFile(path, checksum);
    }

    @Override
    public IVFileHashCache getFileHashCache() {
        // getFileHashCache, hasFile and resolvePath read mDelegate directly. A subclass that
        // overrides delegate() does not change where these three calls go.
        return mDelegate.getFileHashCache();
    }

    @Override
    public boolean hasFile(@Nonnull IVFilePath path) {
        return mDelegate.hasFile(path);
    }

    @Override
    @Nonnull
    public Iterable<IVFile> listFiles(@Nonnull IVDirectoryPath path) {
        return delegate().listFiles(path);
    }

    @Override
    public String resolvePath(@Nonnull IVPath path) {
        return mDelegate.resolvePath(path);
    }

    @Override
    public String toUri(@Nonnull IVPath path) {
        return delegate().toUri(path);
    }
}
