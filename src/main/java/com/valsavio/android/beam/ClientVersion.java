package com.valsavio.android.beam;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * <p>The main purpose for this class is to enforce a versioning policy and provide
 * comparison between versions.</p>
 */
public class ClientVersion implements Comparable<ClientVersion> {
    public static final int MAJOR_PART = 0;
    public static final int MINOR_PART = MAJOR_PART + 1;
    public static final int PATCH_PART = MINOR_PART + 1;

    /**
     * These are part counts, not indices (2 and 3), for use with toString(int) and getPartial.
     */
    public static final int MAJOR_MINOR_PARTS = PATCH_PART;
    public static final int MAJOR_MINOR_PATCH_PARTS = PATCH_PART + 1;

    /**
     * Equal to any all-zero version because of zero padding.
     */
    public static final ClientVersion ZERO = ClientVersion.create(0);

    private static final int NOT_FOUND = -1;

    public static ClientVersion create(final int... versionParts) {
        return new ClientVersion(versionParts);
    }

    public static ClientVersion parse(final String versionText) throws NumberFormatException {
        final ClientVersion result;

        if (StringUtils.isNullOrEmpty(versionText)) {
            result = ZERO;
        } else {
            // Everything from the first '-' onward is dropped, so "1.2.3-rc1" parses as [1, 2, 3].
            final int revisionSeparator = versionText.indexOf('-');
            final String versionPartString = revisionSeparator != NOT_FOUND
                                             ? versionText.substring(0, revisionSeparator)
                                             : versionText;
            final List<String> versionPartsList = StringUtils.splitToList(".", versionPartString);
            final int[] versionParts = new int[versionPartsList.size()];
            for (int i = 0; i < versionPartsList.size(); ++i) {
                // A non-numeric piece throws NumberFormatException. A negative one passes parseInt
                // and is then rejected by the constructor's check.
                versionParts[i] = Integer.parseInt(versionPartsList.get(i));
            }
            result = ClientVersion.create(versionParts);
        }

        return result;
    }

    private final int[] mParts;

    private ClientVersion(final int... versionParts) {
        for (int versionPart : versionParts) {
            Guard.checkArgument(versionPart >= 0, "All version parts must be greater than zero.");
        }

        // The array is kept, not copied, so an array passed to create(int...) must not be changed
        // afterwards.
        mParts = versionParts;
    }

    @Override
    public int compareTo(final ClientVersion otherVersion) {
        final int result;

        // A null version sorts below every instance.
        if (otherVersion == null) {
            result = 1;
        } else {
            // It is perfectly valid for one version to have more parts than another (e.g. 1.2 < 1.2.1).
            final int maxParts = Math.max(mParts.length, otherVersion.mParts.length);
            final int[] theseParts = Arrays.copyOf(mParts, maxParts);
            final int[] otherParts = Arrays.copyOf(otherVersion.mParts, maxParts);
            int comparison = 0;
            for (int i = 0; i < maxParts; ++i) {
                // The subtraction cannot overflow, because every part is non-negative. Example:
                // 3.1 against 2.9 stops at the first part with 1; 2 against 2.0 runs out with 0.
                comparison = theseParts[i] - otherParts[i];
                if (comparison != 0) {
                    break;
                }
            }
            result = comparison;
        }

        return result;
    }

    @Override
    public boolean equals(final Object object) {
        boolean result;

        if (this == object) {
            result = true;
        } else if (object == null || getClass() != object.getClass()) {
            result = false;
        } else {
            final ClientVersion otherClientVersion = (ClientVersion) object;
            // Padding both arrays to the longer length keeps equals consistent with compareTo and
            // hashCode.
            final int maxVersionLength = Math.max(mParts.length, otherClientVersion.mParts.length);
            result = Arrays.equals(Arrays.copyOf(
                    mParts,
                    maxVersionLength),
                                   Arrays.copyOf(
                                           otherClientVersion.mParts,
                                           maxVersionLength));
        }

        return result;
    }

    public int getPart(final int index) {
        Guard.againstNegative(index, "index");
        // Indexes past the stored parts read as 0.
        return index >= mParts.length ? 0 : mParts[index];
    }

    public ClientVersion getPartial(final int parts) {
        // Truncates or zero-pads to exactly parts entries: 1.2.3 with 2 gives 1.2, and 1 with 3
        // gives 1.0.0. The same length returns this instance.
        return mParts.length != parts
               ? new ClientVersion(Arrays.copyOf(mParts, parts))
               : this;
    }

    @Override
    public int hashCode() {
        // Trailing zeros are ignored so that versions equal under zero padding hash alike.
        int length = mParts.length;
        // Example: [1, 2, 0, 0] hashes as [1, 2], and an all-zero version hashes as an empty
        // array.
        while (length > 0 && mParts[length - 1] == 0) {
            --length;
        }
        return Arrays.hashCode(Arrays.copyOf(mParts, length));
    }

    public boolean partialEquals(final Object other, final int length) {
        final boolean result;

        if (this == other) {
            result = true;
        } else if (other == null || getClass() != other.getClass()) {
            result = false;
        } else {
            final ClientVersion otherClientVersion = (ClientVersion) other;
            // Compares only the first length parts, zero-padded, so 1.2.3 and 1.2.7 match for
            // length 2. The identity check above returns true for any length.
            result = Arrays.equals(Arrays.copyOf(mParts, length),
                                   Arrays.copyOf(otherClientVersion.mParts, length));
        }

        return result;
    }

    public ClientVersion setPart(final int index, final int part) {
        Guard.againstNegative(index, "index");
        Guard.againstNegative(part, "value");

        // Grows the array when index is past the end, so 1.2 with setPart(3, 5) gives 1.2.0.5.
        final int maxParts = Math.max(index + 1, mParts.length);
        final int[] versionParts = Arrays.copyOf(mParts, maxParts);

        versionParts[index] = part;

        return new ClientVersion(versionParts);
    }

    public int size() {
        // Counts the stored parts including trailing zeros, so equal versions can differ in size.
        return mParts.length;
    }

    @Override
    public String toString() {
        return toString(mParts.length);
    }

    public String toString(final int versionLength) {
        final String result;

        // A zero or negative length gives "0". Otherwise the parts are truncated or zero-padded,
        // so 4 with length 3 gives "4.0.0".
        if (versionLength <= 0) {
            result = "0";
        } else {
            final int[] versionParts = Arrays.copyOf(mParts, versionLength);
            final StringBuilder builder = new StringBuilder(versionLength * 3);

            builder.append(versionParts[MAJOR_PART]);

            for (int i = MINOR_PART; i < versionLength; ++i) {
                builder.append('.').append(versionParts[i]);
            }

            result = builder.toString();
        }

        return result;
    }
}
