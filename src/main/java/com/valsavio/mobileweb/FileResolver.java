package com.valsavio.mobileweb;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;

/**
 * Finds the file a game asks for by its virtual path.
 */
public interface FileResolver {
    IVFile resolve(IVFilePath filePath);
}
