/*
 * Adapts an IPlayerSession for the XMan packet builders. Most getters forward to the wrapped
 * player session, while the XMan session id is a separate UUID held here, created on first use or
 * set from a string. A player session must be supplied through the constructor or setPlayerSession
 * before any forwarding getter is called, and after dispose those getters throw
 * NullPointerException.
 */
package com.valsavio.android.raptor.xman;

import com.valsavio.android.raptor.IPlayerSession;

import java.util.UUID;

public class XManSession {

    private UUID mSessionId = null;
    private IPlayerSession mPlayerSession;

    public XManSession() {

    }

    public XManSession(final IPlayerSession playerSession) {
        mPlayerSession = playerSession;
    }

    public void dispose() {
        mPlayerSession = null;
    }

    public long getBalance() {
        return mPlayerSession.getTotalBalance();
    }

    public String getCurrencyISOCode() {
        return mPlayerSession.getPlayerInformation()
                .currencyISOCode();
    }

    public String getID1() {
        return mPlayerSession.getUserGuid();
    }

    public String getPlayerInformationData() {
        return mPlayerSession.getPlayerInformationData();
    }

    public IPlayerSession getPlayerSession() {
        return mPlayerSession;
    }

    public int getRegistrationState() {
        return mPlayerSession.getRegistrationStage();
    }

    public int getServerId() {
        return mPlayerSession.getServerId();
    }

    public String getSessionAuthToken() {
        return mPlayerSession.getSessionAuthToken();
    }

    public int getSessionAuthUserId() {
        return mPlayerSession.getSessionAuthUserId();
    }

    /**
     * Creates a random UUID on first use and returns that same string afterwards, unless
     * setSessionId replaces it.
     */
    public String getSessionId() {
        if (mSessionId == null) {
            mSessionId = UUID.randomUUID();
        }
        return mSessionId.toString();
    }

    /**
     * Returns the player session's numeric id, whereas getSessionId returns the XMan UUID string.
     */
    public int getSessionNumber() {
        return mPlayerSession.getSessionId();
    }

    public int getUserType() {
        return mPlayerSession.getUserType()
                .value();
    }

    /**
     * Maps true to 1 and false to 0.
     */
    public int isPracticePlayOnlySignOn() {
        return mPlayerSession.isPracticePlayOnlySignOn() ? 1 : 0;
    }

    public void setPlayerSession(final IPlayerSession playerSession) {
        mPlayerSession = playerSession;
    }

    /**
     * UUID.fromString throws IllegalArgumentException for a malformed string, and the current id
     * is then left unchanged.
     */
    public void setSessionId(String sessionId) {
        setSessionId(UUID.fromString(sessionId));
    }

    void setSessionId(UUID sessionId) {
        mSessionId = sessionId;
    }


}
