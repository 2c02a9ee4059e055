/*
 * Holds an insertion-ordered, duplicate-free set of BeamFile entries together with their byte
 * total, which is computed once at construction. The factories and union all copy into a fresh set
 * and never change an existing instance. Duplicates are decided by BeamFile equality, so path and
 * hash.
 */
package com.valsavio.android.beam.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class BeamFileCollection implements IBeamFileCollection {

  /**
   * Shared instance returned for null input and for empty varargs or unions.
   */
  public static final BeamFileCollection EMPTY = new BeamFileCollection(Collections.<BeamFile>emptySet());
  private final LinkedHashSet<BeamFile> mFiles = new LinkedHashSet<>();
  private long mTotalBytes = 0;

  /**
   * The set drops duplicates before summing, so each distinct file is counted once; for two
   * entries with the same path and hash and sizes 10 and 20, the first is kept and the total is
   * 10.
   */
  private BeamFileCollection(Collection<BeamFile> files) {

    mFiles.addAll(files);

    mTotalBytes = 0;

    if (mFiles.size() > 0) {

      for (BeamFile file : mFiles) {

        mTotalBytes += file.getSize();
      }
    }
  }

  private static void addAll(Collection<BeamFile> sink, Iterable<BeamFile> source) {

    for (BeamFile file : source) {

      sink.add(file);
    }
  }

  /**
   * Null gives EMPTY; an empty iterable still builds a new empty collection.
   */
  public static BeamFileCollection of(Iterable<BeamFile> files) {

    if (files == null) {
      return EMPTY;
    }

    LinkedHashSet<BeamFile> set = new LinkedHashSet<>();
    addAll(set, files);
    return new BeamFileCollection(set);
  }

  public static BeamFileCollection of(Collection<BeamFile> files) {

    return files == null ? EMPTY : new BeamFileCollection(files);
  }

  public static BeamFileCollection of(BeamFile... files) {

    // Only the varargs form maps a zero-length input to EMPTY.
    return files == null || files.length == 0 ? EMPTY : new BeamFileCollection(Arrays.asList(files));
  }

  /**
   * Returns the internal set itself rather than a copy, so package callers must not modify it, or
   * size and totalBytes go out of step.
   */
  Collection<BeamFile> asCollection() {

    return mFiles;
  }

  @Override
  public Iterator<BeamFile> iterator() {

    return mFiles.iterator();
  }

  @Override
  public int size() {

    return mFiles.size();
  }

  @Override
  public String toString() {

    return String.format("files=%d, bytes=%d", mFiles.size(), mTotalBytes);
  }

  @Override
  public long totalBytes() {

    return mTotalBytes;
  }

  /**
   * Keeps this collection's order and appends only files not already present, so overlapping files
   * add their bytes to the total once.
   */
  public BeamFileCollection union(IBeamFileCollection files) {

    if (files == null || files.size() == 0) {
      return this;
    }

    LinkedHashSet<BeamFile> set = new LinkedHashSet<>(mFiles);
    addAll(set, files);
    return new BeamFileCollection(set);
  }
}
