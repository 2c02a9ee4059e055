/*
 * Represents a small closed set of dialog outcomes, with the private constructor called only for
 * the five constants. Equality compares the stored type string, so each is* check is a comparison
 * against one constant. toString returns that string, for example "POSITIVE".
 */
package com.valsavio.android.dialogs;

public class DialogResponse
{

    public static final DialogResponse POSITIVE = new DialogResponse("POSITIVE");
    public static final DialogResponse NEGATIVE = new DialogResponse("NEGATIVE");
    public static final DialogResponse NEUTRAL = new DialogResponse("NEUTRAL");
    public static final DialogResponse CANCELLED = new DialogResponse("CANCELLED");
    public static final DialogResponse DISMISSED = new DialogResponse("DISMISSED");

    @SuppressWarnings("FieldCanBeLocal")
    private String mResponseType;

    private DialogResponse(String responseType)
    {
        mResponseType = responseType;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        DialogResponse that = (DialogResponse) o;

        // Two instances with the same string are equal, and hashCode uses that same string, which
        // keeps equals and hashCode consistent.
        if (!mResponseType.equals(that.mResponseType))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        return mResponseType.hashCode();
    }

    public boolean isCancelled()
    {
        return this.equals(CANCELLED);
    }

    public boolean isDismissed()
    {
        return this.equals(DISMISSED);
    }

    public boolean isNegative()
    {
        return this.equals(NEGATIVE);
    }

    public boolean isNeutral()
    {
        return this.equals(NEUTRAL);
    }

    public boolean isNeutralOrCancelled()
    {
        // True for NEUTRAL or CANCELLED, for example the single button of
        // DialogService.observeDialog or a back press on a cancelable dialog.
        return isNeutral() || isCancelled();
    }

    public boolean isPositive()
    {
        return this.equals(POSITIVE);
    }

    @Override
    public String toString()
    {
        return mResponseType;
    }
}
