/*
 * Groups a beam's files into required and optional BeamFileCollections, built through Builder or
 * combined with merge. Within each group duplicates collapse, but the groups are kept apart. A
 * file listed in both groups is therefore iterated twice and counted twice by size and totalBytes.
 */
package com.valsavio.android.beam.model;

import com.valsavio.android.util.Guard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.annotation.Nonnull;

public class BeamFileManifest implements IBeamFileCollection {

  public static final BeamFileManifest EMPTY =
      new BeamFileManifest(BeamFileCollection.EMPTY, BeamFileCollection.EMPTY);

  private final BeamFileCollection mRequiredFiles;
  private final BeamFileCollection mOptionalFiles;

  private BeamFileManifest(
      @Nonnull BeamFileCollection requiredFiles,
      @Nonnull BeamFileCollection optionalFiles) {

    this.mRequiredFiles = requiredFiles;
    this.mOptionalFiles = optionalFiles;
  }

  public static Builder builder() {

    return new Builder();
  }

  /**
   * Copies both groups into a new list on each call, required files first, so the iterator is a
   * snapshot unaffected by later manifests.
   */
  @Override
  public Iterator<BeamFile> iterator() {

    final ArrayList<BeamFile> allFiles = new ArrayList<>(
        this.mRequiredFiles.size() + this.mOptionalFiles.size());

    allFiles.addAll(this.mRequiredFiles.asCollection());
    allFiles.addAll(this.mOptionalFiles.asCollection());

    return allFiles.iterator();
  }

  /**
   * Unions each group separately, so this manifest's files keep their order and the argument's new
   * ones follow; neither input is changed.
   */
  public BeamFileManifest merge(@Nonnull BeamFileManifest manifest) {

    return new BeamFileManifest(
        this.mRequiredFiles.union(manifest.mRequiredFiles),
        this.mOptionalFiles.union(manifest.mOptionalFiles));
  }

  @Nonnull
  public BeamFileCollection optionalFiles() {

    return this.mOptionalFiles;
  }

  @Nonnull
  public BeamFileCollection requiredFiles() {

    return this.mRequiredFiles;
  }

  @Override
  public int size() {

    return this.mRequiredFiles.size() + this.mOptionalFiles.size();
  }

  @Override
  public long totalBytes() {

    return this.mRequiredFiles.totalBytes() +
        this.mOptionalFiles.totalBytes();
  }

  /**
   * Collects files in plain lists, which may hold duplicates until build removes them per group.
   */
  public static class Builder {

    private LinkedList<BeamFile> mRequiredFiles = new LinkedList<>();
    private LinkedList<BeamFile> mOptionalFiles = new LinkedList<>();

    public Builder addOptionalFile(@Nonnull BeamFile beamFile) {

      this.mOptionalFiles.add(Guard.againstNull(beamFile, "beamFile"));

      return this;
    }

    public Builder addRequiredFile(@Nonnull BeamFile beamFile) {

      this.mRequiredFiles.add(Guard.againstNull(beamFile, "beamFile"));

      return this;
    }

    /**
     * Each call builds new collections from the lists as they stand, so the builder can keep
     * adding and build again; empty lists give new empty collections rather than EMPTY.
     */
    public BeamFileManifest build() {

      return new BeamFileManifest(
          BeamFileCollection.of(this.mRequiredFiles),
          BeamFileCollection.of(this.mOptionalFiles));
    }
  }
}
