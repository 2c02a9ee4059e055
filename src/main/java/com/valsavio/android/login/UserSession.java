/*
 * Wraps a player session together with a balance formatter and a display name that are worked out
 * once by create. The remaining getters read from the player session on every call, so they follow
 * its changes.
 */
package com.valsavio.android.login;

import com.valsavio.android.currency.BalanceFormatContext;
import com.valsavio.android.currency.BalanceFormatter;
import com.valsavio.android.currency.Currencies;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.login.IPlayerInformation;
import com.valsavio.android.raptor.login.PlayerSession;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public class UserSession implements IUserSession {
    /**
     * Placeholder session with a default formatter and an empty name, for use where no login has
     * produced a real session.
     */
    public static final UserSession EMPTY = new UserSession(
            new PlayerSession(),
            BalanceFormatter.DEFAULT,
            ""
    );

    private IPlayerSession mPlayerSession;
    private BalanceFormatter mFormatter;
    private String mUsername;

    /**
     * Private, so instances come only from create or EMPTY.
     */
    private UserSession(IPlayerSession playerSession, BalanceFormatter formatter, String username) {
        mPlayerSession = playerSession;
        mFormatter = formatter;
        mUsername = username;
    }

    public static UserSession create(@Nonnull UserSessionContext sessionContext) {
        Guard.againstNull(sessionContext, "sessionContext");

        final IPlayerSession playerSession = sessionContext.playerSession();
        final ILobbySettings lobbySettings = sessionContext.lobbySettings();
        final IPlayerInformation info = playerSession.getPlayerInformation();

        // Currency is shown only when the user is REAL and the lobby settings also allow it;
        // practice balances never show it.
        boolean showCurrency = playerSession.getUserType().equals(UserType.REAL)
                && lobbySettings.displayCurrency();

        // Any type other than REAL gets the fixed "practice_play" name rather than a name from the
        // player information.
        final String username = (playerSession.getUserType() == UserType.REAL)
                ? info.firstName()
                : "practice_play";

        final BalanceFormatter formatter = Currencies.with(
                new BalanceFormatContext(
                        info.currencyISOCode(),
                        info.currencyDisplayFormat(),
                        showCurrency
                )
        );

        return new UserSession(playerSession, formatter, username);
    }

    @Override
    public String getBalance() {
        // The balance is formatted anew on each call, so it reflects the session's current total.
        return mFormatter.format(mPlayerSession.getTotalBalance());
    }

    @Override
    public BalanceFormatter getFormatter() {
        return mFormatter;
    }

    @Override
    public IPlayerInformation getInfo() {
        return mPlayerSession.getPlayerInformation();
    }

    @Override
    public String getLoginName() {
        // Only GUEST uses the practice credentials, and every other type uses the real ones. This
        // differs from the username rule above, which treats every non-REAL type as practice.
        return (mPlayerSession.getUserType() == UserType.GUEST)
                ? mPlayerSession.getPracticeCredentials().getUsername()
                : mPlayerSession.getRealCredentials().getUsername();
    }

    @Override
    public IPlayerSession getPlayerSession() {
        return mPlayerSession;
    }

    @Override
    public UserType getUserType() {
        return mPlayerSession.getUserType();
    }

    @Override
    public String getUsername() {
        return mUsername;
    }
}
