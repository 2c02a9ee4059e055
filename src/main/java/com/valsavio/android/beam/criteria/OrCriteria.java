/*
 * Combines any number of ISearchCriteria into one that accepts a value when at least one member
 * accepts it. Members are checked in the order they were added.
 */
package com.valsavio.android.beam.criteria;

import com.valsavio.android.beam.ISearchCriteria;
import com.valsavio.android.util.StringUtils;

import java.util.LinkedList;

public class OrCriteria implements ISearchCriteria {

    private final LinkedList<ISearchCriteria> mCriteria;

    public OrCriteria() {
        mCriteria = new LinkedList<>();
    }

    public OrCriteria(ISearchCriteria first, ISearchCriteria... rest) {
        mCriteria = new LinkedList<>();

        add(first);

        for (ISearchCriteria next : rest) {
            add(next);
        }
    }

    /**
     * Returns this so that calls can be chained. The criterion is appended as given, and
     * duplicates are kept.
     */
    public OrCriteria add(ISearchCriteria criteria) {
        mCriteria.add(criteria);
        return this;
    }

    @Override
    public boolean matches(String value) {

        // Stops at the first member that matches, so later members are never evaluated. With no
        // members the loop is skipped and the result is false.
        for (ISearchCriteria criteria : mCriteria) {

            if (criteria.matches(value)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return String.format("anyOf( %s )", StringUtils.join(", ", mCriteria));
    }
}
