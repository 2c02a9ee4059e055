/*
 * Builds an IVFileManager; setFileStoreFactory returns the builder, so calls can be chained.
 */
package com.valsavio.android.vfs;

public interface IVFileManagerBuilder {
    IVFileManager build();
    IVFileManagerBuilder setFileStoreFactory(IAndroidVFileStoreFactory fileStoreFactory);
}
