/*
 * Central list of route paths and route-value keys for the lobby, plus helpers that build route
 * URIs for a specific game. The game, gameCard and gameInfo builders each set a fixed base path
 * and append the module id and then the client id as decimal path segments. The IGameInfo
 * overloads read those ids from the game's identifier. Because the class is abstract and its
 * constructor is private, it serves only as a holder of static members.
 */
package com.valsavio.android.lobby.routing;

import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.RouteUriBuilder;
import com.valsavio.android.routing.URIUtils;

import java.net.URI;

public abstract class LobbyRoutes {

    /**
     * Keys for values carried inside a route's value dictionary, as opposed to the path constants
     * that follow. The game handlers in this package write their redirect error under
     * "errorMessage".
     */
    public final static String PARAMETER_ERROR_MESSAGE = "errorMessage";
    public final static String PARAMETER_ALLOW_ROUTING = "allowRouting";
    public final static String PARAMETER_RMM_GUID = "rmmGuid";
    public final static String PARAMETER_DRAWER_TYPE = "drawerType";
    public final static String PARAMETER_WEB_VIEW_TYPE = "webViewType";

    public final static String GAME_BROWSER = "/games";
    public final static String LANDING_PAGE = "/landing";
    public final static String LOGIN = "/login";
    public final static String LOGOUT = "/logout";
    public final static String FORGOT_PASSWORD = "/forgotPassword";
    public final static String PROMOS = "/promos";
    public final static String HELP = "/help";
    public final static String LICENSING = "/license";
    public final static String CONTACT_US = "/contact";
    public final static String REGISTRATION = "/registration";
    public final static String PROFILE = "/profile";
    public final static String LAUNCH_WEB_PAGE = "/launchWebPage";
    public final static String GAME = "/game";
    public final static String STARTUP = "/startup";
    public final static String RICH_MEDIA_MESSAGE = "/richMediaMessage";
    public final static String HOMEPAGE = "/homepage";

    public final static String SEARCH_GAMES = "/search";

    public final static String BANKING = "/banking";
    /**
     * Built by concatenation, so DEPOSIT is "/banking/deposit" and WITHDRAW is
     * "/banking/withdraw". Changing BANKING moves both.
     */
    public static final String DEPOSIT = BANKING + "/deposit";
    public static final String WITHDRAW = BANKING + "/withdraw";

    public final static String ACCOUNT_HISTORY = "/accountHistory";
    public final static String RESPONSIBLE_GAMING = "/responsibleGaming";

    private LobbyRoutes() {
    }

    /**
     * Module id comes before client id; for example, module 1234 and client 5 add the segments
     * "1234" and then "5" after /game.
     */
    public static URI game(ModuleIdentifier moduleIdentifier) {
        return new RouteUriBuilder()
                .setPath(GAME)
                .addPathSegment(Integer.toString(moduleIdentifier.getModuleId()))
                .addPathSegment(Integer.toString(moduleIdentifier.getClientId()))
                .build();
    }

    public static URI game(IGameInfo gameInfo) {
        return LobbyRoutes.game(gameInfo.getGameId());
    }

    /**
     * Private, so outside code builds game card URIs only through gameCard and never from the bare
     * path.
     */
    private static final String GAMECARD = "/gamecard";

    public static URI gameCard(ModuleIdentifier moduleIdentifier) {
        return new RouteUriBuilder()
                .setPath(GAMECARD)
                .addPathSegment(Integer.toString(moduleIdentifier.getModuleId()))
                .addPathSegment(Integer.toString(moduleIdentifier.getClientId()))
                .build();
    }

    /**
     * Private like GAMECARD, so game info URIs come only from gameInfo.
     */
    private static final String GAMEINFO = "/gameinfo";

    public static URI gameInfo(ModuleIdentifier moduleIdentifier) {
        return new RouteUriBuilder()
                .setPath(GAMEINFO)
                .addPathSegment(Integer.toString(moduleIdentifier.getModuleId()))
                .addPathSegment(Integer.toString(moduleIdentifier.getClientId()))
                .build();
    }

    public static URI gameCard(IGameInfo gameInfo) {
        return LobbyRoutes.gameCard(gameInfo.getGameId());
    }

    /**
     * Converts the plain path string instead of using RouteUriBuilder, so no segments are
     * appended.
     */
    public static URI gameBrowser() {
        return URIUtils.convertToJavaURI(LobbyRoutes.GAME_BROWSER);
    }

}
