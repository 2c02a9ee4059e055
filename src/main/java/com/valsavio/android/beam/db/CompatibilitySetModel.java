/*
 * Pairs a compat_id with the CompatibilitySet stored under it. Both values pass through Guard
 * calls in the constructor, and the returned values are what get stored.
 */
package com.valsavio.android.beam.db;

import com.valsavio.android.beam.CompatibilitySet;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public class CompatibilitySetModel {
    private int mId = -1;

    private final CompatibilitySet mCompatibility;

    public CompatibilitySetModel(int id, @Nonnull CompatibilitySet compatibility) {
        mId = Guard.againstNegative(id, "id");
        mCompatibility = Guard.againstNull(compatibility, "compatibility");
    }

    public CompatibilitySet getCompatibility() {
        return mCompatibility;
    }

    public int getId() {
        return mId;
    }

    @Override
    public String toString() {
        // Prints the id in decimal and the set through its own toString, for example
        // CompatibilitySetModel{id=3, compatibility=...}.
        return String.format("CompatibilitySetModel{id=%d, compatibility=%s}", mId, mCompatibility);
    }
}
