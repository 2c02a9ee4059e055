/*
 * Asset files hand out a descriptor; compressed entries here return null.
 */
package com.valsavio.android.vfs;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public interface IAssetFile {
    AssetFileDescriptor getFileDescriptor() throws IOException;
}
