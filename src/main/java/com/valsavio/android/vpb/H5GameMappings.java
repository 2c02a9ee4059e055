/*
 * Maps H5 game identifiers to Android ones, keyed by the H5 identifier. The int overload builds
 * both from one module id, so mid 7, cid 1 and h5cid 50 store (7,50) to (7,1). lookupGameId then
 * returns (7,1) for (7,50), returns (7,1) itself because it is a mapped value, and returns null
 * for an unknown pair. A repeated H5 key replaces the earlier entry.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.raptor.ModuleIdentifier;

import java.util.LinkedHashMap;

public class H5GameMappings {

    private LinkedHashMap<ModuleIdentifier, ModuleIdentifier> mGameMapping;

    public H5GameMappings() {
        mGameMapping = new LinkedHashMap<>();
    }

    void addMapping(int moduleId, int clientId, int h5ClientId) {
        ModuleIdentifier androidModuleId = ModuleIdentifier.of(moduleId, clientId);
        ModuleIdentifier androidH5ModuleId = ModuleIdentifier.of(moduleId, h5ClientId);
        addMapping(androidModuleId, androidH5ModuleId);
    }

    public void addMapping(ModuleIdentifier androidModuleId, ModuleIdentifier androidH5ModuleId) {
        mGameMapping.put(androidH5ModuleId, androidModuleId);
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    public ModuleIdentifier lookupGameId(ModuleIdentifier androidId) {
        ModuleIdentifier gameId = mGameMapping.get(androidId);
        if (gameId == null && mGameMapping.values().contains(androidId)) {
            gameId = androidId;
        }
        return gameId;
    }
}
