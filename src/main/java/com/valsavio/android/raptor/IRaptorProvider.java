/*
 * Declares one accessor through which callers obtain the IRaptorClient instance.
 */
package com.valsavio.android.raptor;

public interface IRaptorProvider {
    IRaptorClient getRaptorClient();
}
