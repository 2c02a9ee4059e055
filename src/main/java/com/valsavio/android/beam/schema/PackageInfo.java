/*
 * Holds a package entry from the master index: its name, hex hash string, size and package type.
 * Each constructor argument passes through a Guard check before it is stored. The type defaults to
 * CONTENT when the three-argument constructor is used.
 */
package com.valsavio.android.beam.schema;

import com.valsavio.android.beam.PackageType;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.Locale;

import javax.annotation.Nonnull;

import okio.ByteString;

public class PackageInfo {

  private String mName = "";
  private PackageType mType = PackageType.CONTENT;
  private long mSize = 0L;
  private String mHash;

  public PackageInfo(@Nonnull String name, @Nonnull String hash, long size) {
    this.mName = Guard.againstNullOrEmpty(name, "name");
    this.mHash = Guard.againstNull(hash, "hash");
    this.mSize = Guard.againstNegative(size, "size");
  }

  public PackageInfo(@Nonnull String name, @Nonnull String hash, long size, @Nonnull PackageType type) {
    // Runs the name, hash and size checks first, then checks and sets the type.
    this(name, hash, size);
    this.mType = Guard.againstNull(type, "packageType");
  }

  @Nonnull
  public ByteString getHash() {
    // Decodes the hex text into bytes, so "0aff" gives the two bytes 0x0a and 0xff. A null or
    // empty hash gives ByteString.EMPTY, and text that is not valid hex makes decodeHex throw
    // IllegalArgumentException.
    return StringUtils.isNullOrEmpty(mHash) ? ByteString.EMPTY : ByteString.decodeHex(mHash);
  }

  @Nonnull
  public String getHashString() {
    return mHash;
  }

  @Nonnull
  public String getName() {
    return mName;
  }

  public long getSize() {
    return mSize;
  }

  @Nonnull
  public PackageType getType() {
    return mType;
  }

  @Override
  public String toString() {
    return String.format(Locale.ROOT, "name=%s, hash=%s, size=%d, type=%s}", mName, getHashString(), getSize(), mType);
  }

}
