/*
 * Banner action that opens a game card: it keeps a module id and a client id and builds its route
 * by passing both through ModuleIdentifier.of and DeepLinkRoute.gameCard, returning that route's
 * path.
 */
package com.valsavio.android.banners.actions;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.vpb.DeepLinkRoute;

public class GameAction implements IBannerAction {
    private int mModuleId;
    private int mClientId;

    public GameAction(int moduleId, int clientId) {
        mModuleId = moduleId;
        mClientId = clientId;
    }

    public int getClientId() {
        return mClientId;
    }

    public int getModuleId() {
        return mModuleId;
    }

    @Override
    public String getUri() {
        return DeepLinkRoute.gameCard(ModuleIdentifier.of(mModuleId, mClientId)).getPath();
    }
}
