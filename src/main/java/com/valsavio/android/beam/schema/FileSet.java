/*
 * Holds the files of one file set together with the compatibility set that applies to them. Files
 * stay sorted and unique by path because PackageFile compares and tests equality on path alone.
 * Compatibility is CompatibilitySet.EMPTY until a reader sets it.
 */
package com.valsavio.android.beam.schema;

import com.valsavio.android.beam.CompatibilitySet;

import java.util.TreeSet;

public class FileSet {

  private final TreeSet<PackageFile> mFiles;
  private CompatibilitySet mCompatibilitySet;

  public FileSet() {
    this.mFiles = new TreeSet<>();
    this.mCompatibilitySet = CompatibilitySet.EMPTY;
  }

  private int size() {
    return mFiles.size();
  }

  void addFile(final PackageFile packageFile) {
    this.mFiles.add(packageFile);
  }

  public CompatibilitySet getCompatibility() {
    return mCompatibilitySet;
  }

  /**
   * Returns the live sorted set, which iterates in ascending path order.
   */
  public Iterable<PackageFile> getFiles() {
    return mFiles;
  }

  public void setCompatibility(final CompatibilitySet compatibilitySet) {
    this.mCompatibilitySet = compatibilitySet;
  }

  @Override
  public String toString() {
    return String.format("comp=%s, files=%d", mCompatibilitySet.toString(), size());
  }
}
