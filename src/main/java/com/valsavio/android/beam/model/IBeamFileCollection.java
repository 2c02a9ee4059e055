/*
 * A sized iterable of BeamFile entries that also reports the sum of their byte sizes.
 */
package com.valsavio.android.beam.model;

public interface IBeamFileCollection extends Iterable<BeamFile> {

  int size();

  long totalBytes();
}
