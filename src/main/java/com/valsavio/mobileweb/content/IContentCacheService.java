/*
 * Cache contract for proxied content: read, write from a file or a stream, check free space,
 * delete and dispose.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.IDisposable;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;

import java.io.IOException;

import okio.BufferedSource;

public interface IContentCacheService extends IDisposable {

	IVFile readFile(IVFilePath path) throws IOException;

	IVFile writeFile(IVFilePath path, IVFile source) throws IOException;

	IVFile writeFile(IVFilePath path, BufferedSource data) throws IOException;

	boolean hasSufficientSpace(long requiredBytes );

	boolean deleteFile(IVFilePath path) throws IOException;

}
