/*
 * Bundles a player session with lobby settings so UserSession.create takes both as one argument;
 * both are stored exactly as passed, with no null checks.
 */
package com.valsavio.android.login;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.settings.ILobbySettings;

public class UserSessionContext {
    private IPlayerSession mPlayerSession;
    private ILobbySettings mLobbySettings;

    public UserSessionContext(IPlayerSession playerSession, ILobbySettings lobbySettings) {
        mPlayerSession = playerSession;
        mLobbySettings = lobbySettings;
    }

    public ILobbySettings lobbySettings() { return mLobbySettings; }
    public IPlayerSession playerSession() { return mPlayerSession; }
}
