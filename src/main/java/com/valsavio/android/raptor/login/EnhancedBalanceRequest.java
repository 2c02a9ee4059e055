package com.valsavio.android.raptor.login;

/**
 * Asks for the enhanced balance; the request carries no payload.
 */
public class EnhancedBalanceRequest extends LoginRequest {
    public EnhancedBalanceRequest() {
        super(LoginPacketType.EnhancedBalance);
    }
}
