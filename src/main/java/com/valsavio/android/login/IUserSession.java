/*
 * Read-only view of a user session: balance as a String with its formatter, player information,
 * player session, username, login name and user type.
 */
package com.valsavio.android.login;

import com.valsavio.android.currency.BalanceFormatter;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.login.IPlayerInformation;

public interface IUserSession {
    String getBalance();
    IPlayerInformation getInfo();
    IPlayerSession getPlayerSession();
    String getUsername();
    BalanceFormatter getFormatter();
    String getLoginName();
    UserType getUserType();
}
