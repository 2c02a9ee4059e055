/*
 * Top-level catalogue of packages with a brand and a version number. It is filled through the
 * package-private setters and addPackage while the JSON is parsed, then read through the public
 * getters. Packages are keyed by name in insertion order, so both name lookups and type listings
 * follow the order in which packages appeared.
 */
package com.valsavio.android.beam.schema;

import com.valsavio.android.beam.PackageType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class MasterIndex {

  private final Map<String, PackageInfo> mPackages;
  private String mBrand;
  private int mVersion;

  public MasterIndex() {
    this.mPackages = new LinkedHashMap<>();
  }

  /**
   * The first entry wins: a later package with a name already present is dropped instead of
   * replacing the earlier one.
   */
  void addPackage(final PackageInfo info) {
    String name = info.getName();
    if (!mPackages.containsKey(name)) {
      mPackages.put(name, info);
    }
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (o instanceof MasterIndex) {
      MasterIndex other = (MasterIndex) o;
      // Two indexes with the same version, brand and package count are equal even if their
      // packages differ.
      return this.mVersion == other.mVersion
          && (this.mBrand == null ? other.mBrand == null : this.mBrand.equals(other.mBrand))
          && this.packageCount() == other.packageCount();
    }
    return false;
  }

  public String getBrand() {
    return mBrand;
  }

  public PackageInfo getPackageByName(String name) {
    return mPackages.get(name);
  }

  public Iterable<PackageInfo> getPackages() {
    // A live view of the map values, in insertion order.
    return mPackages.values();
  }

  public Iterable<PackageInfo> getPackagesByType(final PackageType packageType) {
    if (mPackages.isEmpty()) {
      // Returns a shared immutable empty list only when there are no packages at all.
      return Collections.emptyList();
    }

    final LinkedList<PackageInfo> packages = new LinkedList<>();
    for (PackageInfo pi : mPackages.values()) {
      // Keeps matching packages in insertion order. When nothing matches, the result is an empty,
      // modifiable LinkedList.
      if (pi.getType().equals(packageType)) {
        packages.add(pi);
      }
    }
    return packages;
  }

  public int getVersion() {
    return mVersion;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal indexes share a hash code; a
    // null brand contributes 0.
    int result = this.mBrand == null ? 0 : this.mBrand.hashCode();
    result = 31 * result + this.mVersion;
    result = 31 * result + this.packageCount();
    return result;
  }

  public int packageCount() {
    return mPackages.size();
  }

  void setBrand(final String brand) {
    this.mBrand = brand;
  }

  void setVersion(final int version) {
    this.mVersion = version;
  }

  @Override
  public String toString() {
    return String.format("MasterIndex{brand=%s, version=%d, packages=%d}", mBrand, mVersion, mPackages.size());
  }

}
