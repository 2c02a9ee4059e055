/*
 * Static readers that take typed values from the current row of an Android Cursor, by column index
 * or by column name. The name-based forms look up the index with getColumnIndexOrThrow, so an
 * unknown column name raises IllegalArgumentException. Booleans are stored as integers, byte
 * strings as hex text, and package types as enum names in any letter case.
 */
package com.valsavio.android.beam.db;

import android.database.Cursor;

import com.valsavio.android.beam.PackageType;

import okio.ByteString;

public final class CursorHelper {

    public static final int BOOLEAN_FALSE = 0;
    public static final int BOOLEAN_TRUE = 1;

    private CursorHelper() {}

    public static boolean getBoolean(Cursor cursor, int columnIndex) {
        // Only the value 1 reads as true. Any other integer, such as 0, 2 or -1, reads as false.
        return cursor.getInt(columnIndex) == BOOLEAN_TRUE;
    }

    public static boolean getBoolean(Cursor cursor, String columnName) {

        return getBoolean(cursor, cursor.getColumnIndexOrThrow(columnName));
    }

    public static ByteString getByteString(Cursor cursor, int columnIndex) {

        final String hex = cursor.getString(columnIndex);
        // Text that is not valid hex, or has an odd length, makes ByteString.decodeHex throw.
        final ByteString result = ByteString.decodeHex(hex);

        return result;
    }

    public static ByteString getByteString(Cursor cursor, String columnName) {

        return getByteString(cursor, cursor.getColumnIndexOrThrow(columnName));
    }

    @Deprecated
    public static int getInt(Cursor cursor, int columnIndex) {
        return cursor.getInt(columnIndex);
    }

    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }

    public static long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
    }

    public static PackageType getPackageType(Cursor cursor, int columnIndex) {
        // Upper-casing lets "content" or "Content" map to PackageType.CONTENT. Text matching no
        // constant makes valueOf throw IllegalArgumentException.
        return PackageType.valueOf(cursor.getString(columnIndex).toUpperCase());
    }

    public static PackageType getPackageType(Cursor cursor, String columnName) {
        return getPackageType(cursor, cursor.getColumnIndexOrThrow(columnName));
    }

    @Deprecated
    public static String getString(Cursor cursor, int columnIndex) {
        return cursor.getString(columnIndex);
    }

    public static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }
}
