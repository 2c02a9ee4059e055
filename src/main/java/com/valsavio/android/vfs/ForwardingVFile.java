/*
 * Base for IVFile wrappers. Every IVFile method passes straight to the file returned by
 * delegate(). getBaseFile returns that same file, so callers can unwrap to it. Subclasses supply
 * delegate() and may override individual methods.
 */
package com.valsavio.android.vfs;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;
import okio.ByteString;

public abstract class ForwardingVFile implements IVFile, IWrappedVFile {
    @Nonnull
    protected abstract IVFile delegate();

    @Override
    public boolean exists() {
        return delegate().exists();
    }

    @Override
    public IVFile getBaseFile() {
        return delegate();
    }

    @Override
    public ByteString getChecksum() {
        return delegate().getChecksum();
    }

    @Override
    public IVFileStore getParentFileStore() {
        return delegate().getParentFileStore();
    }

    @Override
    public IVFilePath getPath() {
        return delegate().getPath();
    }

    @Override
    public BufferedSource read() throws IOException {
        return delegate().read();
    }

    @Override
    public long size() {
        return delegate().size();
    }

    @Override
    public String toUri() {
        return delegate().toUri();
    }
}
