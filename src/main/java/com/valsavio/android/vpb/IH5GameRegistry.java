/*
 * Startable contract that loads H5 mappings and translates H5 module identifiers.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.IStartable;
import com.valsavio.android.raptor.ModuleIdentifier;

public interface IH5GameRegistry extends IStartable {
    void load();

    ModuleIdentifier lookupGameId(ModuleIdentifier h5ClientId);
}
