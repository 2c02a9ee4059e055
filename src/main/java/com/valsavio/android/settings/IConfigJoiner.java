/*
 * Declares a single merge step with no arguments and no result.
 */
package com.valsavio.android.settings;

public interface IConfigJoiner {

    void merge();
}
