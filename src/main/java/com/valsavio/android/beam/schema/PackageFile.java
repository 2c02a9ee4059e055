/*
 * Describes one file in a package: its path, hash, size and whether it is optional. Identity is
 * the path alone, because equals, hashCode and compareTo look only at mPath. As a result, sorted
 * and hashed collections treat two entries with the same path as one file, whatever their hash or
 * size. Optional files come from createOptional, or from calling setOptional after construction.
 */
package com.valsavio.android.beam.schema;

import javax.annotation.Nonnull;

public class PackageFile implements Comparable<PackageFile> {

  private String mPath = "";
  private String mHash;
  private long mSize = 0L;
  private boolean mOptional = false;

  PackageFile(String path, String hash, long size) {
    this.mPath = path;
    this.mHash = hash;
    this.mSize = size;
  }

  public static PackageFile createOptional(@Nonnull String path, @Nonnull String hash, long size) {
    PackageFile packageFile = new PackageFile(path, hash, size);
    packageFile.setOptional();
    return packageFile;
  }

  public static PackageFile createRequired(@Nonnull String path, @Nonnull String hash, long size) {
    return new PackageFile(path, hash, size);
  }

  @Override
  public int compareTo(PackageFile o) {
    // Null sorts below every file.
    if (o == null) {
      return 1;
    }
    // Equal paths give 0. Otherwise the plain String order of the paths decides, so "a/b" comes
    // before "b".
    if (o.equals(this)) {
      return 0;
    }
    return this.mPath.compareTo(o.mPath);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PackageFile that = (PackageFile) o;
    return this.mPath.equals(that.mPath);
  }

  public String getHash() {
    return mHash;
  }

  public String getPath() {
    return mPath;
  }

  public long getSize() {
    return mSize;
  }

  @Override
  public int hashCode() {
    return mPath.hashCode();
  }

  public boolean isOptional() {
    return mOptional;
  }

  /**
   * One-way: there is no setter that makes a file required again.
   */
  void setOptional() {
    this.mOptional = true;
  }

  @Override
  public String toString() {
    return String.format("path=%s, hash=%s, size=%d, optional=%s", mPath, mHash, mSize, mOptional);
  }
}
