/*
 * Maps client versions to beam versions and decides what update a running client needs. Overrides
 * are stored cut down by getPartial(2) in a TreeSet, sorted by client version, then beam, then
 * forced. checkForUpdate walks that order to choose between an APK upgrade, a beam update or no
 * change.
 */
package com.valsavio.android.beam.schema;

import com.valsavio.android.beam.ClientVersion;
import com.valsavio.android.beam.UpdateInfo;
import com.google.common.collect.ComparisonChain;
import com.valsavio.android.util.Comparables;

import java.util.Locale;
import java.util.TreeSet;

public class VersionFile {

  /**
   * Two overrides with the same client, beam and forced value collapse into one entry.
   */
  private TreeSet<VersionOverride> mClientVersionOverrides = new TreeSet<>();

  public static VersionFile create(final ClientVersion clientVersion, final int beamVersion) {
    VersionFile versionFile = new VersionFile();
    versionFile.addVersionOverride(clientVersion, beamVersion);
    return versionFile;
  }

  public void addVersionOverride(final ClientVersion clientVersion, int beamVersion) {
    addVersionOverride(clientVersion, beamVersion, true);
  }

  void addVersionOverride(final ClientVersion clientVersion, final int beamVersion, final boolean forceUpgrade) {
    // Cutting the version down here and again in checkForUpdate makes stored and queried versions
    // compare on the same parts.
    final ClientVersion versionThree = clientVersion.getPartial(2);
    mClientVersionOverrides.add(new VersionOverride(versionThree, beamVersion, forceUpgrade));
  }

  /**
   * Take overrides A (beam 3, forced) and C (beam 5, forced), where A < B < C. A client below A
   * gets apkUpgrade(A, 3). Client A on beam 2 gets update(A, 3), and client A on beam 3 gets same.
   * Client B has no exact match, so the first greater forced override, C, gives apkUpgrade(C, 5).
   */
  public UpdateInfo checkForUpdate(final ClientVersion clientVersion, final int beamVersion) {

    if (mClientVersionOverrides.isEmpty()) {
      return UpdateInfo.same(clientVersion, beamVersion);
    }

    ClientVersion clientVersionThree = clientVersion.getPartial(2);
    VersionOverride minVersion = mClientVersionOverrides.first();

    // A client older than the lowest known override needs an APK upgrade
    if (Comparables.isLessThan(clientVersionThree, minVersion.client)) {
      return UpdateInfo.apkUpgrade(minVersion.client, minVersion.beam);
    }

    VersionOverride maxMatchVersion = null;

    for (VersionOverride knownVersion : mClientVersionOverrides) {

      // Overrides below the client are ignored. Because the set is ascending, exact matches are
      // seen before any greater version.
      if (!Comparables.isLessThan(knownVersion.client, clientVersionThree)) {
        if (Comparables.isEqual(knownVersion.client, clientVersionThree)) {
          // When several overrides share this client version, the last in sort order wins, which
          // is the one with the highest beam.
          maxMatchVersion = knownVersion;
        } else if (Comparables.isGreaterThan(knownVersion.client, clientVersionThree)) {

          // A greater forced override triggers an APK upgrade only when no exact match was found;
          // greater overrides that are not forced are passed over.
          if (maxMatchVersion == null && knownVersion.forced) {
            return UpdateInfo.apkUpgrade(knownVersion.client, knownVersion.beam);
          }
        }
      }
    }

    if (maxMatchVersion != null && Comparables.isNotEqual(maxMatchVersion.beam, beamVersion)) {
      return UpdateInfo.update(maxMatchVersion.client, maxMatchVersion.beam);
    }

    // Reports the cut-down client version, not the one passed in.
    return UpdateInfo.same(clientVersionThree, beamVersion);
  }

  TreeSet<VersionOverride> getClientVersionOverrides() {
    return mClientVersionOverrides;
  }

  /**
   * Implements raw Comparable, so compareTo casts its argument and throws ClassCastException for
   * anything other than a VersionOverride.
   */
  private static class VersionOverride implements Comparable {

    final ClientVersion client;
    final int beam;
    final boolean forced;

    public VersionOverride(final ClientVersion clientVersion, final int beamVersion, final boolean forceUpgrade) {
      this.client = clientVersion;
      this.beam = beamVersion;
      this.forced = forceUpgrade;
    }

    /**
     * When client and beam tie, compareFalseFirst orders a non-forced override before a forced
     * one.
     */
    public int compareFields(final VersionOverride o) {
      return ComparisonChain.start()
          .compare(client, o.client)
          .compare(beam, o.beam)
          .compareFalseFirst(forced, o.forced)
          .result();
    }

    @Override
    public int compareTo(final Object o) {
      return compareFields((VersionOverride) o);
    }

    @Override
    public String toString() {
      return String.format(Locale.ROOT, "VersionInfo{client=%s, beam=%d, forced=%s}", client, beam, forced);
    }
  }
}
