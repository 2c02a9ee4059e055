/*
 * Describes one file in a beam by its virtual path, a hex content hash string and a byte size, and
 * is immutable once built. Equality and hashing use the path and hash together, and byte and
 * raw-path views are derived from the stored hex string on each call.
 */
package com.valsavio.android.beam.model;

import com.valsavio.android.beam.BeamPaths;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;

import java.util.Locale;

import javax.annotation.Nonnull;

import okio.ByteString;

public class BeamFile {
  private final IVFilePath mPath;
  private final String mHash;
  private final long mSize;

  public BeamFile(@Nonnull IVFilePath path, @Nonnull String hash, long size) {

    this.mPath = Guard.againstNull(path, "path");
    this.mHash = Guard.againstNull(hash, "hash");
    this.mSize = Guard.againstNull(size, "size");
  }

  public BeamFile (@Nonnull String path, @Nonnull String hash, long size) {
    this(VPaths.file(path), hash, size);
  }

  public BeamFile (@Nonnull String path, @Nonnull ByteString hash, long size) {
    // A ByteString hash is stored as its lowercase hex form, so both hash constructors end up with
    // the same string representation.
    this(VPaths.file(path), Guard.againstNull(hash, "hash").hex(), size);
  }

  /**
   * Size is not compared, so two files with equal path and hash but different sizes are equal and
   * collapse to one entry in a set.
   */
  @SuppressWarnings("SimplifiableIfStatement")
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final BeamFile beamFile = (BeamFile) o;

    if (!mPath.equals(beamFile.mPath)) return false;
    return mHash.equals(beamFile.mHash);

  }

  /**
   * Uses the same two fields as equals, leaving size out, so equal objects always share a hash
   * code.
   */
  @Override
  public int hashCode() {
    int result = mPath.hashCode();
    result = 31 * result + mHash.hashCode();
    return result;
  }

  public ByteString getHash() {

    // An empty or null hash string gives ByteString.EMPTY; any other value must be valid hex, or
    // Okio's decodeHex throws.
    return StringUtils.isNullOrEmpty(mHash) ? ByteString.EMPTY : ByteString.decodeHex(mHash);
  }

  public String getHashString() {
    return mHash;
  }

  public IVFilePath getPath() {

    return mPath;
  }

  public IVFilePath getRawPath() {

    // The raw path is built from the hash alone, not from the logical path.
    return BeamPaths.toRawFilePath(mHash);
  }

  public long getSize() {
    return mSize;
  }

  @Override
  public String toString() {

    return String.format(Locale.ROOT, "path=%s, hash=%s, size=%d", mPath, mHash, mSize);
  }
}
