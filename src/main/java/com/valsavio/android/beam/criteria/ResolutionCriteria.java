/*
 * Matches a string when Resolution.parse turns it into a Resolution equal to the one given at
 * construction.
 */
package com.valsavio.android.beam.criteria;

import com.valsavio.android.beam.ISearchCriteria;
import com.valsavio.android.beam.Resolution;

public class ResolutionCriteria implements ISearchCriteria {

    private Resolution mExpectedResolution;

    public ResolutionCriteria(Resolution expectedResolution) {
        this.mExpectedResolution = expectedResolution;
    }

    @Override
    public boolean matches(String value) {

        Resolution actualResolution = Resolution.parse(value);

        // Equality is decided by the expected Resolution's equals, with the parsed value as the
        // argument, so the expected value must be non-null.
        return mExpectedResolution.equals(actualResolution);
    }

    @Override
    public String toString() {
        return mExpectedResolution.toString();
    }
}
