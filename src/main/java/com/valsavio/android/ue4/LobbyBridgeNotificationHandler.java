/*
 * Maps request names to lobby actions. The constructor registers three names, each bound to a
 * Runnable that calls the matching ILobbyBridge launch method. Both canHandleRequest and
 * handleRequest look names up in that one map, so a name is handled exactly when it was registered
 * here.
 */
package com.valsavio.android.ue4;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.games.ILobbyBridge;
import com.valsavio.android.games.messaging.IMessageHandlerContext;
import com.valsavio.android.games.messaging.IRequestMessageHandler;
import com.valsavio.android.games.messaging.RequestMessage;
import com.valsavio.android.util.Guard;

import java.util.TreeMap;

import javax.annotation.Nonnull;

public class LobbyBridgeNotificationHandler
    implements IDisposable, IRequestMessageHandler
{
    public LobbyBridgeNotificationHandler(@Nonnull ILobbyBridge lobbyBridge)
    {
        mLobbyBridge = Guard.againstNull(lobbyBridge, "lobbyBridge");

        mSupportedRequests.put("LaunchBanking", new Runnable()
        {
            public void run() { mLobbyBridge.launchBanking(); }
        });

        mSupportedRequests.put("LaunchRegistration", new Runnable()
        {
            public void run() { mLobbyBridge.launchRegistration(); }
        });

        mSupportedRequests.put("LaunchResponsibleGaming", new Runnable()
        {
            public void run() { mLobbyBridge.launchResponsibleGaming(); }
        });
    }

    @Override
    public boolean canHandleRequest(@Nonnull RequestMessage requestMessage)
    {
        return mSupportedRequests.containsKey(requestMessage.getName());
    }

    @Override
    public void dispose()
    {
        Disposer.dispose(mSupportedRequests);
        mLobbyBridge = null;
    }

    @Override
    public boolean handleRequest(IMessageHandlerContext context, RequestMessage request)
    {
        String method = request.getName();
        // A null lookup means the name was never registered, and the request is reported as not
        // handled.
        Runnable supportedMethod = mSupportedRequests.get(method);
        if (supportedMethod == null)
        {
            return false;
        }

        supportedMethod.run();

        return true;
    }

    /**
     * TreeMap finds keys with its comparator rather than equals, so CASE_INSENSITIVE_ORDER makes
     * lookups ignore case: "launchbanking" finds the "LaunchBanking" entry.
     */
    private TreeMap<String, Runnable> mSupportedRequests = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private ILobbyBridge mLobbyBridge;
}
