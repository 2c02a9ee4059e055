/*
 * Matches a string equal to the expected value, ignoring letter case.
 */
package com.valsavio.android.beam.criteria;

import com.valsavio.android.beam.ISearchCriteria;

public class StringCriteria implements ISearchCriteria {

    private String mExpectedValue;

    public StringCriteria(String expectedValue) {
        this.mExpectedValue = expectedValue;
    }

    @Override
    public boolean matches(String value) {
        // A null argument yields false, because equalsIgnoreCase treats null as unequal.
        return mExpectedValue.equalsIgnoreCase(value);
    }

    @Override
    public String toString() {
        return mExpectedValue;
    }
}
