/*
 * Binary byte-size helpers: multiply unit counts into bytes, and format a byte count using the
 * largest unit it reaches.
 */
package com.valsavio.android.beam;

public final class ByteSize {
    protected ByteSize() {
    }

    private static final int KB = 1024;
    private static final int MB = KB * KB;
    /**
     * MB * KB is int arithmetic, but 2^30 fits, so GB is exact; gb() then multiplies as long.
     */
    private static final long GB = MB * KB;

    public static long gb(final int gb) {
        return GB * gb;
    }

    public static int kb(final int kb) {
        return KB * kb;
    }

    /**
     * The result is an int, so mb(2048) and above overflow.
     */
    public static int mb(final int mb) {
        return MB * mb;
    }

    /**
     * Example: 1536 gives "1.500 Kb" and 500 gives "500 bytes"; the decimal separator follows the
     * default locale.
     */
    public static String toString(final long byteSize) {
        if (byteSize >= GB) {
            return String.format("%.3f Gb", byteSize / (float) GB);
        } else if (byteSize >= MB) {
            return String.format("%.3f Mb", byteSize / (float) MB);
        } else if (byteSize >= KB) {
            return String.format("%.3f Kb", byteSize / (float) KB);
        } else {
            return String.format("%d bytes", byteSize);
        }
    }
}
