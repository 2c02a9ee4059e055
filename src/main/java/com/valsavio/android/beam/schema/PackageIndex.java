/*
 * Describes one package by name as an ordered list of file sets, each pairing files with a
 * compatibility set. The schema adapter creates it, sets the name and appends file sets in
 * document order. Callers then read the file sets, or the distinct compatibilities they cover.
 */
package com.valsavio.android.beam.schema;

import com.valsavio.android.beam.CompatibilitySet;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PackageIndex {

  private final List<FileSet> mFileSets;
  private String mName;

  PackageIndex() {
    this.mFileSets = new LinkedList<>();
  }

  void addFileSet(final FileSet fileSet) {
    mFileSets.add(fileSet);
  }

  /**
   * Collects each file set's compatibility once, in first-seen order, relying on CompatibilitySet
   * equality to merge duplicates. With no file sets it returns the immutable empty set.
   */
  public Set<CompatibilitySet> getAllCompatibilities() {
    if (mFileSets.isEmpty()) {
      return Collections.emptySet();
    }

    Set<CompatibilitySet> set = new LinkedHashSet<>();
    for (FileSet fileSet : mFileSets) {
      set.add(fileSet.getCompatibility());
    }

    return set;
  }

  public Iterable<FileSet> getFileSets() {
    return mFileSets;
  }

  public String getName() {
    return mName;
  }

  void setName(String name) {
    this.mName = name;
  }

  @Override
  public String toString() {
    return String.format(Locale.ROOT, "name=%s, filesets=%d", mName, mFileSets.size());
  }
}
