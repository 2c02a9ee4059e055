/*
 * Static string helpers for slicing around delimiters, case-insensitive hashing, null and empty
 * handling, inserting, padding, joining, splitting and parsing comma-separated ints; several
 * helpers reuse isNullOrEmpty and hasValue, and argument checks go through Guard.
 */
package com.valsavio.android.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class StringUtils {

    private StringUtils() {
    }

    public static String afterLast(String value, String delim) {
        // lastIndexOf finds the final occurrence, e.g. ("a/b/c", "/") gives "c", and a missing
        // delimiter gives the empty string.
        int idx = value.lastIndexOf(delim);

        return idx == -1 ? "" : value.substring(idx + delim.length());
    }

    public static String beforeLast(String value, String delim) {
        // Keeps everything before the final delimiter, e.g. ("a/b/c", "/") gives "a/b", and a
        // missing delimiter gives the empty string.
        int idx = value.lastIndexOf(delim);

        return idx == -1 ? "" : value.substring(0, idx);
    }

    /**
     * Hashes characters the same way equalsIgnoreCase compares them.
     */
    public static int caseInsensitiveHash(String value) {
        int hash = 0;
        for (int i = 0; i < value.length(); i++) {
            // Upper- then lower-casing each char folds it the same way equalsIgnoreCase compares
            // chars, so strings equal ignoring case get equal hashes; the 31 multiplier follows
            // String.hashCode and the int wraps on overflow.
            hash = hash * 31 + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
        }
        return hash;
    }

    public static String emptyToNull(String s) {
        return isNullOrEmpty(s) ? null : s;
    }

    /**
     * Ensures a URI string has a trailing slash.
     */
    public static String ensureTrailingSlash(@Nonnull String uri) {
        Guard.againstNull(uri, "uri");
        return !uri.endsWith("/") ? uri + "/" : uri;
    }

    @Nonnull
    public static String getValueOrDefault(String value, @Nonnull String defaultValue) {
        Guard.againstNull(defaultValue, "defaultValue");
        // A null value and an empty value both fall back to the default.
        return !isNullOrEmpty(value) ? value : defaultValue;
    }

    /**
     * @return true if contains a character sequence, exactly the negation of {@link #isNullOrEmpty(CharSequence)}.
     */
    public static boolean hasValue(CharSequence value) {
        return !isNullOrEmpty(value);
    }

    /**
     * Simple way to insert text into another.
     *
     * @param initialText The original text to insert into.
     * @param toInsert    The text to insert
     * @param at          The index at which to insert.
     * @return If at<=0, {@code toInsert.concat(initialText)}, if at > initialText.length, {@code initialText.concat(toInsert)}, else
     * the text between [0, at) concatenated with toInsert, concatenated with the text in [at, initialText.length).
     */
    public static String insertAt(@Nonnull String initialText, @Nonnull String toInsert, int at) {
        Guard.againstNull(toInsert, "toInsert");
        Guard.againstNull(initialText, "initialText");

        // An index equal to the length takes the substring branch and appends, e.g. ("abc", "X",
        // 1) gives "aXbc" and ("abc", "X", 3) gives "abcX".
        return at <= 0 ? toInsert.concat(initialText)
                : (at > initialText.length() ? initialText.concat(toInsert)
                    : initialText.substring(0, at).concat(toInsert).concat(initialText.substring(at)));
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() <= 0;
    }

    /**
     * @return True if value parses as an int, false if it does not or value is null or empty
     */
    public static boolean isNumber(@Nonnull String value) {
        boolean isNumber = false;

        // hasValue also makes null and empty input return false rather than throw.
        if (hasValue(value)) {
            try {
                // Parses directly as a string and we don't care what the number is.
                Integer.parseInt(value);

                isNumber = true;
            } catch (NumberFormatException e) {
                // Only case is its not a number
            }
        }

        return isNumber;
    }

    public static <V> String join(@Nonnull String separator, Iterable<V> items) {
        String result;

        // A null Iterable or an empty Collection gives the empty string without iterating.
        if (items == null || items instanceof Collection && ((Collection)items).isEmpty()) {
            result = "";
        } else {
            Iterator<V> it = items.iterator();
            StringBuilder sb = new StringBuilder();
            int appended = 0;

            while (it.hasNext()) {
                V next = it.next();

                // Null items are skipped and add no separator, e.g. separator "," over [a, null,
                // b] gives "a,b"; the count of appended items, not the loop index, decides when a
                // separator goes first.
                if (next != null) {
                    ++appended;
                    if (appended > 1) {
                        sb.append(separator);
                    }
                    sb.append(next);
                }
            }

            result = sb.toString();
        }

        return result;
    }

    public static <K, V> String join(@Nonnull String separator, @Nonnull String keyValueSeparator, @Nonnull Map<K, V> items) {
        String result;

        if (items.isEmpty()) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            int appended = 0;

            // Entries come out in the map's own iteration order; null keys or values are appended
            // as "null".
            for (Map.Entry<K, V> entry : items.entrySet()) {
                ++appended;

                if (appended > 1) {
                    sb.append(separator);
                }

                sb.append(entry.getKey()).append(keyValueSeparator).append(entry.getValue());
            }

            result = sb.toString();
        }

        return result;
    }

    public static String join(String separator, Object[] objects) {
        StringBuilder sb = new StringBuilder();
        int length = objects.length;
        // Unlike the Iterable version, null elements are not skipped: they print as "null" and
        // keep their separators.
        for (int i = 0; i < length; i++) {
            if (i > 0)
                sb.append(separator);
            sb.append(objects[i]);
        }
        return sb.toString();
    }

    public static String leftPad(@Nonnull String str, @Nonnull int strLen, char padChar) {
        Guard.againstNull(str, "str");
        Guard.againstNull(padChar, "padChar");

        // Strings already at or past strLen come back unchanged; otherwise strLen minus length pad
        // chars go first, e.g. ("7", 3, '0') gives "007".
        if (str.length() < strLen) {
            StringBuilder sb = new StringBuilder(strLen);

            for (int i = str.length(); i < strLen; ++i) {
                sb.append(padChar);
            }

            sb.append(str);

            str = sb.toString();
        }

        return str;
    }

    public static @Nonnull String nullToEmpty(String s) {
        return getValueOrDefault(s, "");
    }

    public static List<String> splitToList(@Nonnull String delim, String value) {
        return splitToList(delim, value, -1);
    }

    /**
     * Splits on the literal delimiter, not a regex, and keeps empty pieces, e.g. (",", "a,,b")
     * gives [a, "", b]; a limit of -1 means no cap, and a null or empty value gives an immutable
     * empty list.
     */
    private static List<String> splitToList(@Nonnull String delim, String value, int limit) {
        Guard.againstNullOrEmpty(delim, "separator");
        List result;

        if (isNullOrEmpty(value)) {
            result = Collections.emptyList();
        } else {
            ArrayList<String> temp = new ArrayList<>();

            int idx, start = 0;
            while ((idx = value.indexOf(delim, start)) != -1) {
                // Once limit pieces are collected, the rest of the text is dropped rather than
                // kept as a final piece, e.g. limit 2 on "a,b,c" gives [a, b].
                if (limit == -1 || temp.size() < limit) {
                    temp.add(value.substring(start, idx));
                }

                start = idx + delim.length();

                if (start > value.length()) {
                    break;
                }
            }

            // Adds the text after the last delimiter, which is empty when the value ends with it,
            // e.g. "a," gives [a, ""].
            if (limit == -1 || temp.size() < limit) {
                temp.add(value.substring(start));
            }

            result = temp;
        }

        return result;
    }

    public static List<String> splitToListWithLimit(@Nonnull String delim, int limit, String value) {
        // Guard.againstNegative's return value is the limit passed on; a limit of 0 gives an empty
        // list.
        return splitToList(delim, value, Guard.againstNegative(limit, "limit"));
    }

    public static String stripTrailingSlash(@Nonnull String uri) {
        Guard.againstNull(uri, "uri");
        // Only one slash is removed, e.g. "a//" gives "a/".
        return uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri;
    }

    public static int[] toArray(@Nonnull String value) {
        // String.split drops trailing empty pieces, so "1, 2,3," gives [1, 2, 3].
        return toArray(value.split(","));
    }

    static int[] toArray(@Nonnull String... strings) {
        int[] result = new int[strings.length];
        int i = 0;
        for (int n = result.length; i < n; i++) {
            // Each piece is trimmed before parsing; a blank or non-numeric piece throws
            // NumberFormatException.
            result[i] = Integer.parseInt(strings[i].trim());
        }
        return result;
    }

    public static List<String> toList(String... values) {
        // Returns a resizable copy, so callers may add to or remove from it.
        ArrayList<String> temp = new ArrayList<>(values.length);
        Collections.addAll(temp, values);
        return temp;
    }

}
