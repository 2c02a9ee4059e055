/*
 * Callback receiving each game response together with the ModuleIdentifier it came from.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;

public interface IGameListener {
    void onGamePacket(ModuleIdentifier moduleIdentifier, IGameResponse response);
}
