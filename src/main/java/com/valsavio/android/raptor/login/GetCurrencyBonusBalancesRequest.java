package com.valsavio.android.raptor.login;

/**
 * Asks for the cash, bonus and total balances; the request carries no payload.
 */
public class GetCurrencyBonusBalancesRequest extends LoginRequest {
    public GetCurrencyBonusBalancesRequest() {
        super(LoginPacketType.GetCurrencyBonusBalance);
    }
}
