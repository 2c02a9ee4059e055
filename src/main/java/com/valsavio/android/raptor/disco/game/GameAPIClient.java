/*
 * Fetches the game list for a session and tells listeners which Android games are not available.
 * getGames checks the network, picks the authenticated request when the session is logged in and
 * the anonymous one otherwise, and sends it through the Messenger. When the request succeeds, the
 * continuation keeps games whose client id lies in the Android range and turns each unavailable
 * one into thermometer data. It delivers them all in one GameHidingResponse through the shared
 * listener set. dispose clears the messenger, network service and listeners, so getGames must not
 * be called afterwards.
 */
package com.valsavio.android.raptor.disco.game;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.disco.RaptorListenerSet;
import com.valsavio.android.raptor.disco.login.DisconnectedPlayerSession;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.raptor.disco.transport.RaptorRequest;
import com.valsavio.android.raptor.thermometer.GameHidingResponse;
import com.valsavio.android.raptor.thermometer.IThermometerData;
import com.valsavio.android.raptor.thermometer.ThermometerClientData;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameAPIClient implements IDisposable {
    private static final Logger LOG = LoggerFactory.getLogger(GameAPIClient.class);
    /**
     * Android client ids form the half-open range [40200, 40300): 40200 and 40299 qualify, 40300
     * does not.
     */
    private static final int ANDROID_CLIENT_ID_LOWER_BOUND = 40200;
    private static final int ANDROID_CLIENT_ID_UPPER_BOUND = 40300;

    private Messenger mMessenger;
    protected RaptorListenerSet mListeners;
    private INetworkService mNetworkService;

    public GameAPIClient(@Nonnull Messenger messenger, @Nonnull INetworkService networkService, @Nonnull RaptorListenerSet listeners) {
        mMessenger = messenger;
        mNetworkService = networkService;
        mListeners = listeners;
    }

    private List<GameEntry> getAndroidGamesOnly(@Nonnull GetGamesResponse response) {
        List<GameEntry> allGames = response.getGames();
        List<GameEntry> androidGames = new ArrayList<>();
        for (GameEntry game : allGames) {
            if (game.getClientId() >= ANDROID_CLIENT_ID_LOWER_BOUND && game.getClientId() < ANDROID_CLIENT_ID_UPPER_BOUND) {
                androidGames.add(game);
            }
        }

        return androidGames;
    }

    @Override
    public void dispose() {
        mMessenger = null;
        mNetworkService = null;
        mListeners = null;
    }

    public void getGames(@Nonnull DisconnectedPlayerSession session) {
        // Without a connection nothing is sent and listeners hear nothing; the call only logs.
        if (!mNetworkService.isConnected()) {
            LOG.info("Unable to send GetGamesRequest. No network connection.");
            return;
        }

        RaptorRequest request = session.isLoggedIn() ? new GetGamesAuthenticatedRequest(session.userToken()) : new GetGamesRequest();
        // onSuccess runs the continuation only for a task that completed without error or
        // cancellation, so a failed request produces no listener callback.
        mMessenger.sendAsync(request).onSuccess(new Continuation<GetGamesResponse, Void>() {
            @Override
            public Void then(Task<GetGamesResponse> task) throws Exception {
                GetGamesResponse response = task.getResult();
                List<GameEntry> androidGames = getAndroidGamesOnly(response);
                ArrayList<IThermometerData> hiddenGames = new ArrayList<>();
                for (GameEntry android : androidGames) {
                    if (!android.isAvailable()) {
                        // Each unavailable game becomes one entry, so the response lists the games
                        // to hide. An empty list is still sent when every Android game is
                        // available.
                        ThermometerClientData hidden = new ThermometerClientData(android.getModuleId(), android.getClientId(), 0L);
                        hiddenGames.add(hidden);
                    }
                }

                GameHidingResponse hiding = new GameHidingResponse();
                hiding.setGameData(hiddenGames);
                mListeners.onThermometerInformation(hiding);
                return null;
            }
        });
    }
}
