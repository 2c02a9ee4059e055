/*
 * Maps each login packet kind to its request and response ids and resolves incoming ids back to
 * kinds. It does this through two static maps built once when the enum loads. An id below 0x0800
 * marks a direction the kind does not have: that kind is left out of the matching map, and its
 * getter throws.
 */
package com.valsavio.android.raptor.login;

import java.util.HashMap;
import java.util.Map;

public enum LoginPacketType {
    LegacyLogin(0x0800, 0x0801),
    Logout(0x0802, 0x0803),
    EnhancedLogin(0x0820, 0x0801),
    PracticePlayAutoRegister(0x0829, 0x082A),
    SingleSignOn(0x082D, 0x082E),
    GenericAuthentication(0x0831, 0x0832),
    SessionAuthTokenLogin(0x083E, 0x0840),
    GetBalance(0x0806, 0x0807),
    ClientBalanceError(0x0000, 0x0808),
    EnhancedBalance(0x0821, 0x0822),
    GetCurrencyBonusBalance(0x0833, 0x0834),
    GetGameBalance(0x0838, 0x0839),
    GetTakeBalanceToGame(0x083A, 0x083B),
    ChangeSigninPassword(0x082F, 0x0830),
    GetTransferToGameInfo(0x0836, 0x0837),
    CloseGame(0x083C, 0x083D),
    MigratePlayer(0x0000,0x083F),
    RedirectLogin(0x0000,0x0835);

    private static final Map<Integer, LoginPacketType> sRequestLookup = new HashMap<>();
    private static final Map<Integer, LoginPacketType> sResponseLookup = new HashMap<>();

    static {
        // values() runs in declaration order, so when two kinds share an id the later one wins.
        // For example, response 0x0801 maps to EnhancedLogin, not LegacyLogin.
        for (LoginPacketType type : LoginPacketType.values()) {
            // Matches getRequestType, so the 0x0000 placeholders are left out of the lookup while
            // LegacyLogin's 0x0800 request id is kept.
            if (type.mRequestValue >= 0x0800) {
                sRequestLookup.put(type.mRequestValue, type);
            }

            if (type.mResponseValue > 0x0800) {
                sResponseLookup.put(type.mResponseValue, type);
            }
        }
    }

    /**
     * Throws IllegalArgumentException for any id not in the map, e.g. 0x0000, so callers never
     * receive null.
     */
    public static LoginPacketType findByRequest(int requestType) {
        if (!sRequestLookup.containsKey(requestType)) {
            throw new IllegalArgumentException("requestType");
        }

        return sRequestLookup.get(requestType);
    }

    public static LoginPacketType findByResponse(int responseType) {
        if (!sResponseLookup.containsKey(responseType)) {
            throw new IllegalArgumentException("responseType");
        }

        return sResponseLookup.get(responseType);
    }

    private final int mRequestValue;

    private final int mResponseValue;

    LoginPacketType(int requestValue, int responseValue) {
        mRequestValue = requestValue;
        mResponseValue = responseValue;
    }

    /**
     * Throws for kinds whose request id is 0x0000, namely ClientBalanceError, MigratePlayer and
     * RedirectLogin.
     */
    public int getRequestType() {
        if (mRequestValue < 0x0800) {
            throw new UnsupportedOperationException();
        }

        return mRequestValue;
    }

    public int getResponseType() {
        if (mResponseValue < 0x0800) {
            throw new UnsupportedOperationException();
        }

        return mResponseValue;
    }



}
