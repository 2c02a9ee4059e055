/*
 * A filename filter deciding which files a search includes.
 */
package com.valsavio.android.beam;

public interface ISearchCriteria {
    boolean matches(String filename);
}
