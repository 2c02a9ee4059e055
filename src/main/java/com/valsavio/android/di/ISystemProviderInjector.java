package com.valsavio.android.di;

import com.valsavio.android.vfs.VfsContentProvider;

/**
 * Injects dependencies into a VfsContentProvider through a single inject method.
 */
public interface ISystemProviderInjector {
    void inject(VfsContentProvider provider);
}
