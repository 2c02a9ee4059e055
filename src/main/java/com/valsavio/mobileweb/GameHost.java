package com.valsavio.mobileweb;

import com.valsavio.android.games.ILobbyBridge;
import com.valsavio.android.raptor.xman.XManRaptorBridge;

/**
 * The game activity as the Cordova plugins see it: they cast their activity to this.
 */
public interface GameHost {
    String getGameName();

    ILobbyBridge getLobby();

    XManRaptorBridge getRaptorBridge();

    /**
     * The page reports that the game has launched.
     */
    void onLaunchSuccess();

    /**
     * The page reports that the game failed to launch, with the reason it gives.
     */
    void logLaunchFailure(String reason);

    /**
     * Resolves the game's files for vfs: URIs; may be null where the game has none.
     */
    FileResolver getContentSource();
}
