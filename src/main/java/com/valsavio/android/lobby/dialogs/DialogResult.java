/*
 * DialogResult is a fixed set of four dialog outcomes, compared by their response-type string. The
 * constructor is private, so the four constants are the only instances, and each isX check is an
 * equality test against one of them.
 */
package com.valsavio.android.lobby.dialogs;

public class DialogResult {
    public static final DialogResult POSITIVE = new DialogResult("POSITIVE");
    public static final DialogResult NEGATIVE = new DialogResult("NEGATIVE");
    public static final DialogResult NEUTRAL = new DialogResult("NEUTRAL");
    public static final DialogResult CANCELLED = new DialogResult("CANCELLED");

    private String mResponseType;

    private DialogResult(String responseType) {
        mResponseType = responseType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check means only DialogResult instances compare equal, matched by their type
        // string.
        if (o == null || getClass() != o.getClass()) return false;
        DialogResult that = (DialogResult) o;
        return mResponseType.equals(that.mResponseType);
    }

    @Override
    public int hashCode() {
        return mResponseType.hashCode();
    }

    public boolean isCancelled() {
        return this.equals(CANCELLED);
    }

    public boolean isNegative() {
        return this.equals(NEGATIVE);
    }

    public boolean isNeutral() {
        return this.equals(NEUTRAL);
    }

    /**
     * True for NEUTRAL or CANCELLED, and false for POSITIVE and NEGATIVE.
     */
    public boolean isNeutralOrCancelled() {
        return isNeutral() || isCancelled();
    }

    public boolean isPositive() {
        return this.equals(POSITIVE);
    }

    @Override
    public String toString() {
        return mResponseType;
    }
}
