package com.valsavio.android.beam;

import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;

import java.security.SecureRandom;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Builds TempFile handles in the external store; no file is written until TempFile.write.
 */
public class TempFileFactory {

  /**
   * The random number generator used by {@link #generateTempFileName(String, String)}
   */
  private static final SecureRandom random = new SecureRandom();
  private IWritableVFileStore mFileStore;

  @Inject
  public TempFileFactory(@Named("external") IWritableVFileStore fileStore) {
    mFileStore = fileStore;
  }

  public TempFile create(IVDirectoryPath parentDirectory, String prefix) {
    IVFilePath path = parentDirectory.getFilePath(generateTempFileName(prefix, null));
    // The name is random and is not checked against files already at that path.
    return new TempFile(mFileStore, path);
  }

  public TempFile create(IVDirectoryPath parentDirectory, String prefix, String suffix) {
    IVFilePath path = parentDirectory.getFilePath(generateTempFileName(prefix, suffix));
    return new TempFile(mFileStore, path);
  }

  /**
   * Generates a new temporary file name using the given prefix and suffix
   * strings. The generated filename is a string of the form
   * {@code prefixNNNNNNNsuffix}, where
   * {@code NNNNNNN} is a random number.
   *
   * @param prefix the prefix used to generate the filename
   * @param suffix the suffix to the filename
   * @return a generated filename
   */
  String generateTempFileName(@Nonnull String prefix, String suffix) {
    // Prefixes shorter than 3 characters are rejected.
    if (prefix.length() < 3) {
      throw new IllegalArgumentException("Prefix string too short");
    }
    if (suffix == null) {
      suffix = ".tmp";
    }
    long n = random.nextLong();
    // Math.abs(Long.MIN_VALUE) stays negative, so that value is mapped to 0 and no minus sign
    // reaches the name. Example: prefix "abc", n = 42, no suffix gives "abc42.tmp".
    if (n == Long.MIN_VALUE) {
      n = 0;      // corner case
    }
    else {
      n = Math.abs(n);
    }
    return prefix + Long.toString(n) + suffix;
  }
}
