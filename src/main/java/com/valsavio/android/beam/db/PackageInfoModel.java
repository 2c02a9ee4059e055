/*
 * Holds one package's id, name and hash, as read for unprocessed packages. The constructor rejects
 * a negative id and a null or empty name or hash, so every built instance has valid values.
 */
package com.valsavio.android.beam.db;

import com.valsavio.android.util.Guard;

import java.util.Locale;

import javax.annotation.Nonnull;

import okio.ByteString;

public class PackageInfoModel {

    private int     mId = -1;
    private String  mName = null;
    private ByteString mHash = null;

    /**
     * Each Guard call returns its checked value, which is stored in the field.
     */
    public PackageInfoModel (int id, @Nonnull String name, @Nonnull ByteString hash) {
        mId = Guard.againstNegative(id, "id");
        mName = Guard.againstNullOrEmpty(name, "name");
        mHash = Guard.againstNullOrEmpty(hash, "hash");
    }

    public ByteString getHash () {
        return mHash;
    }

    public int getId () {
        return mId;
    }

    public String getName () {
        return mName;
    }

    @Override
    public String toString () {
        return String.format(Locale.ROOT, "PackageInfoModel{id=%d, name='%s', hash='%s'}", mId, mName, mHash);
    }
}
