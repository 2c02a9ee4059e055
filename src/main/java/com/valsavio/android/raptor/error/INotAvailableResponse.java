/*
 * A game response reporting a module as unavailable, carrying that module's ModuleIdentifier.
 */
package com.valsavio.android.raptor.error;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.IGameResponse;

public interface INotAvailableResponse extends IGameResponse {
    ModuleIdentifier getModuleIdentifier();
}
