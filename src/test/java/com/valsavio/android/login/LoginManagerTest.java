/*
 * Exercises LoginManager against a StandInRig over socket or HTTP mode. connect builds the rig,
 * starts the manager, waits until it reports Connected and only then starts recording login
 * events, so each test calls connect before login, practice or logout. awaitLogin returns the
 * first recorded event in the wanted state, and tearDown closes the rig when one was built.
 */
package com.valsavio.android.login;

import static com.valsavio.android.raptor.StandInRig.await;
import static com.valsavio.android.raptor.StandInRig.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valsavio.android.raptor.ConnectionState;
import com.valsavio.android.raptor.StandInRig;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.disco.login.DisconnectedPlayerSession;
import com.valsavio.android.raptor.login.Credentials;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observables.ConnectableObservable;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private StandInRig mRig;
    private LoginManager mLogins;
    /**
     * Login events recorded from connect onward; recording before login is called keeps a quick
     * LoggedIn or LoginError from being missed.
     */
    private ConnectableObservable<LoginEvent> mEvents;

    /**
     * portsBefore are extra ports handed to the rig along with its login type and transport mode.
     */
    private void connect(int loginType, boolean httpMode, int... portsBefore) throws Exception {
        mRig = new StandInRig(loginType, httpMode, portsBefore);
        mLogins = mRig.loginManager();
        mLogins.start();
        await(mLogins.connectionStatus(), state -> state == ConnectionState.Connected);
        mEvents = record(mLogins.loginStatus());
    }

    private LoginEvent awaitLogin(LoginState state) {
        return await(mEvents, event -> event.getState() == state);
    }

    @After
    public void tearDown() throws Exception {
        // mRig stays null when connect was not reached or threw before assigning it.
        if (mRig != null) {
            mRig.close();
        }
    }

    @Test
    public void socketLoginReadsBalanceAndPlayerInformation() throws Exception {
        connect(1, false);
        mLogins.login(Credentials.of("demo", "secret"), false);
        awaitLogin(LoginState.LoggedIn);

        IUserSession user = mLogins.getUserSession();
        assertEquals(UserType.REAL, user.getUserType());
        assertEquals("Dana", user.getUsername());
        assertEquals("USD", user.getInfo().currencyISOCode());
        assertEquals("DEF", user.getInfo().regulatedMarket());
        // The balance is held in cents: 123456 shows as $1,234.56 in the USD currency checked
        // above.
        assertEquals("$1,234.56", user.getBalance());
    }

    @Test
    public void wrongPasswordGivesLoginErrorWithServerMessage() throws Exception {
        connect(1, false);
        mLogins.login(Credentials.of("demo", "wrong"), false);
        LoginEvent error = awaitLogin(LoginState.LoginError);

        assertEquals("ERRORSTR100", error.getData().getId());
        assertEquals("The user name or password is incorrect.", error.getData().getMessage());
        assertFalse(mLogins.isLoggedIn());
    }

    @Test
    public void practiceLoginRegistersAGuest() throws Exception {
        connect(2, false);
        mLogins.practice();
        awaitLogin(LoginState.LoggedIn);

        assertEquals(UserType.GUEST, mLogins.getUserSession().getUserType());
        assertEquals("practice_play", mLogins.getUserSession().getUsername());
        // The guest pair created by practice is saved in settings, apart from the practice_play
        // name the session shows.
        Credentials guest = mRig.settings.currentValues().getLogin().getGuestCredentials();
        assertTrue(guest.getUsername().startsWith("guest"));
    }

    @Test
    public void balanceRefreshPublishesTheServerBalance() throws Exception {
        connect(1, false);
        mLogins.login(Credentials.of("demo", "secret"), false);
        awaitLogin(LoginState.LoggedIn);

        // setBalance takes cents: 99999 must arrive as $999.99, and await skips any earlier
        // balance events.
        mRig.demo.setBalance(99999);
        mLogins.updateBalance();
        assertEquals("$999.99", await(mLogins.balanceStatus(), user -> user.getBalance().equals("$999.99")).getBalance());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        connect(1, false);
        mLogins.login(Credentials.of("demo", "secret"), false);
        awaitLogin(LoginState.LoggedIn);

        mLogins.logout();
        awaitLogin(LoginState.LoggedOut);
        assertFalse(mLogins.isLoggedIn());
        // Logging out also clears the client's current session.
        assertNull(mRig.raptor.getRaptorClient().getCurrentSession());
    }

    @Test
    public void connectionFallsBackToTheNextConfiguredPort() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a loopback port with nothing
        // listening; with it in portsBefore, LoggedIn can only come from a port that answers.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        connect(1, false, closedPort);
        mLogins.login(Credentials.of("demo", "secret"), false);
        awaitLogin(LoginState.LoggedIn);
    }

    @Test
    public void httpLoginJoinsTheSocketSession() throws Exception {
        connect(1, true);
        mLogins.login(Credentials.of("demo", "secret"), false);
        awaitLogin(LoginState.LoggedIn);

        DisconnectedPlayerSession session = (DisconnectedPlayerSession) mLogins.getUserSession().getPlayerSession();
        // The HTTP-joined session has a positive id and a 32-character auth token; name and
        // balance match the socket login.
        assertTrue(session.getSessionId() > 0);
        assertEquals(32, session.getSessionAuthToken().length());
        assertEquals("Dana", mLogins.getUserSession().getUsername());
        assertEquals("$1,234.56", mLogins.getUserSession().getBalance());
    }
}
