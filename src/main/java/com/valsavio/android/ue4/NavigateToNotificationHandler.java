/*
 * Handles "NavigateTo" requests. The base class is given NavigateToData as the payload type, and
 * executeRequest switches on the decoded URI to call one of three ILobbyBridge launch methods.
 * Request names match regardless of case, but URIs must match exactly.
 */
package com.valsavio.android.ue4;

import com.valsavio.android.games.ILobbyBridge;
import com.valsavio.android.games.messaging.BaseRequestMessageHandler;
import com.valsavio.android.games.messaging.IMessageHandlerContext;
import com.valsavio.android.games.messaging.RequestMessage;
import com.valsavio.android.util.StringUtils;

import java.util.UUID;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigateToNotificationHandler
    extends BaseRequestMessageHandler<NavigateToData>
{
    public NavigateToNotificationHandler(ILobbyBridge lobbyBridge)
    {
        super(NavigateToData.class);
        mLobbyBridge = lobbyBridge;
    }

    @Override
    public boolean canHandleRequest(@Nonnull RequestMessage requestMessage)
    {
        return "NavigateTo".equalsIgnoreCase(requestMessage.getName());
    }

    @Override
    public void dispose()
    {
        // Releases the bridge; executeRequest dereferences it, so requests must not arrive after
        // dispose.
        mLobbyBridge = null;
    }

    @Override
    protected void executeRequest(IMessageHandlerContext context, UUID requestId, NavigateToData requestData)
    {
        String uri = requestData.getUri();

        // Null or empty URIs return silently, before anything is logged.
        if (StringUtils.isNullOrEmpty(requestData.getUri())) {
            return;
        }

        LOG.trace("navigateTo( {} )", uri);
        // A String switch compares with equals, so "/Banking" or a trailing slash falls to the
        // default branch and only logs a warning.
        switch (uri)
        {
            case "/registration":
                mLobbyBridge.launchRegistration();
                break;

            case "/banking":
                mLobbyBridge.launchBanking();
                break;

            case "/responsibleGaming":
                mLobbyBridge.launchResponsibleGaming();
                break;

            default:
                LOG.warn("Attempting to navigate to unsupported uri. {}", uri);
        }
    }

    private static final Logger LOG = LoggerFactory.getLogger(NavigateToNotificationHandler.class);

    private ILobbyBridge mLobbyBridge;
}
