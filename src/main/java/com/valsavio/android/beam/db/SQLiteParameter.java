/*
 * Collects query arguments in call order and turns them into the String array that
 * SQLiteDatabase.rawQuery binds to its ? placeholders, so the order of add calls must follow the
 * order of placeholders. Each add method converts its value to text and returns the same builder
 * so calls chain, and build copies the list out at the end.
 */
package com.valsavio.android.beam.db;

import com.valsavio.android.beam.PackageType;
import com.valsavio.android.util.Guard;

import java.util.Collection;
import java.util.LinkedList;

import javax.annotation.Nonnull;

import okio.ByteString;

public final class SQLiteParameter {

    private final LinkedList<String> mParameters = new LinkedList<>();

    private SQLiteParameter() {
    }

    public static SQLiteParameter builder() {
        return new SQLiteParameter();
    }

    /**
     * Booleans are stored as integers, so true becomes 1 and false 0.
     */
    public static int toIntValue(boolean value) {
        return value ? 1 : 0;
    }

    public static String toStringValue(PackageType value) {
        // toString is uppercased, so a value printing as system binds as SYSTEM.
        return value.toString().toUpperCase();
    }

    public static String toStringValue(ByteString value) {
        // Hex text of the bytes, for example bytes 0x0a 0xff become 0aff; queries on the hash
        // column compare against this form.
        return value.hex();
    }

    public SQLiteParameter addBoolean(boolean value) {
        mParameters.add(String.valueOf(toIntValue(value)));
        return this;
    }

    public SQLiteParameter addInt(int value) {
        mParameters.add(String.valueOf(value));
        return this;
    }

    /**
     * The collection is checked by Guard.againstNullOrEmpty, then each element is appended in
     * iteration order.
     */
    public SQLiteParameter addIntCollection(@Nonnull Collection<Integer> value) {
        Guard.againstNullOrEmpty(value, "value");

        for (Integer i : value) {
            addInt(i);
        }

        return this;
    }

    public SQLiteParameter addString(@Nonnull PackageType value) {
        Guard.againstNull(value, "value");

        mParameters.add(toStringValue(value));
        return this;
    }

    public SQLiteParameter addString(@Nonnull String value) {
        Guard.againstNull(value, "value");

        mParameters.add(value);
        return this;
    }

    public SQLiteParameter addString(@Nonnull ByteString value) {
        Guard.againstNull(value, "value");

        mParameters.add(toStringValue(value));
        return this;
    }

    public SQLiteParameter addStringCollection(@Nonnull Collection<String> values) {
        Guard.againstNullOrEmpty(values, "value");

        for (String s : values) {
            addString(s);
        }

        return this;
    }

    public SQLiteParameter addStringCollection(@Nonnull PackageType [] types) {
        for (PackageType pt : types) {
            addString(pt);
        }

        return this;
    }

    /**
     * An empty builder yields null rather than an empty array; rawQuery accepts null as no
     * arguments, as queryAll does.
     */
    public String [] build() {
        int size = mParameters.size();

        String [] parray = null;

        if (size != 0) {
            parray = new String[size];
            mParameters.toArray(parray);
        }

        return parray;
    }

}
