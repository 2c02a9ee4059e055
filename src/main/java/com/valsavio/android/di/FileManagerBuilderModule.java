/*
 * Supplies the internal IVFileManager by delegating to an IVFileManagerBuilder given at
 * construction. provideFileManager() calls build() on that builder each time it runs.
 */
package com.valsavio.android.di;

import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFileManagerBuilder;

import javax.inject.Named;
import javax.inject.Singleton;

public class FileManagerBuilderModule {

    private IVFileManagerBuilder mFileManagerBuilder;

    public FileManagerBuilderModule(IVFileManagerBuilder fileManagerBuilder) {
        mFileManagerBuilder = fileManagerBuilder;
    }

    @Singleton
    @Named("Internal")
    IVFileManager provideFileManager() {
        return mFileManagerBuilder.build();
    }
}
