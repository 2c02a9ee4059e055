/*
 * Fills the application's RouteManager with path templates and their handlers when the service
 * initializes. registerRoutes first registers /startup, then one login-specific set picked by
 * feature toggles, then the shared set. Most routes pair a path either with a
 * StartActivityRouteHandler for one activity or with one of the injected game, game info, game
 * card, form-or-web or external web-view handlers, plus default values given to that handler.
 * doInitialize then prepends a chain holding the HTML-lobby launch handler to every route
 * registered so far. The same path can be registered more than once across these steps, in the
 * order the methods run.
 */
package com.valsavio.android.lobby.routing;

import android.content.Intent;

import com.valsavio.android.StartableService;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.lobby.browser.BrowserActivity;
import com.valsavio.android.lobby.enums.DrawerItemType;
import com.valsavio.android.lobby.forms.FormActivity;
import com.valsavio.android.lobby.login.FullLoginActivity;
import com.valsavio.android.lobby.login.RealLoginActivity;
import com.valsavio.android.lobby.login.SilentLoginActivity;
import com.valsavio.android.lobby.login.SilentLoginReturnActivity;
import com.valsavio.android.lobby.login.VanguardLoginActivity;
import com.valsavio.android.lobby.profile.ProfileActivity;
import com.valsavio.android.lobby.rmm.RichMediaMessageActivity;
import com.valsavio.android.lobby.search.SearchGamesActivity;
import com.valsavio.android.lobby.startup.LogLaunchFromHtmlLobbyCommandHandler;
import com.valsavio.android.lobby.startup.StartupActivity;
import com.valsavio.android.lobby.web.XWalkBrowserActivity;
import com.valsavio.android.routing.IRouteHandler;
import com.valsavio.android.routing.LaunchExternalWebViewHandlerFactory;
import com.valsavio.android.routing.Route;
import com.valsavio.android.routing.RouteHandlerChain;
import com.valsavio.android.routing.RouteManager;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.routing.Routes;
import com.valsavio.android.routing.StartActivityRouteHandler;
import com.valsavio.android.web.WebViewType;

import javax.inject.Inject;

/**
 * Service that registers the application's routes.
 */
public class AppRoutingService extends StartableService {
    /**
     * Collaborators injected through the constructor and only read afterwards; several handler
     * fields are reused across more than one route.
     */
    private RouteManager mRouteManager;
    private FormOrWebRouteHandler mFormWebRouteHandler;
    private GameLaunchRouteHandler mGameLaunchRouteHandler;
    private GameInfoRouteHandler mGameInfoRouteHandler;
    private GameCardRouteHandler mGameCardRouteHandler;
    private LogLaunchFromHtmlLobbyCommandHandler mLaunchFromHtmlLobbyHandler;
    private LaunchExternalWebViewHandlerFactory mExternalWebViewHandlerFactory;

    /**
     * Creates a new AppRoutingService.
     *
     * @param routeManager The application's RouteManager.
     */
    @Inject
    public AppRoutingService(RouteManager routeManager, GameCardRouteHandler gameCardRouteHandler, GameLaunchRouteHandler gameLaunchRouteHandler, FormOrWebRouteHandler formWebRouteHandler, LogLaunchFromHtmlLobbyCommandHandler htmlLobbyCommandHandler, LaunchExternalWebViewHandlerFactory launchExternalWebViewHandlerFactory, GameInfoRouteHandler gameInfoRouteHandler) {
        // Stores dependencies only; no route exists until doInitialize runs.
        mRouteManager = routeManager;
        mGameCardRouteHandler = gameCardRouteHandler;
        mGameLaunchRouteHandler = gameLaunchRouteHandler;
        mFormWebRouteHandler = formWebRouteHandler;
        mLaunchFromHtmlLobbyHandler = htmlLobbyCommandHandler;
        mExternalWebViewHandlerFactory = launchExternalWebViewHandlerFactory;
        mGameInfoRouteHandler = gameInfoRouteHandler;
    }

    private RouteValueDictionary accountHistoryValues() {
        return buildDefaultFormWebChoiceRouteValues(WebViewType.AccountHistory.getValue(), "SessionHistory");
    }

    /**
     * Builds a new dictionary per call with webViewType and formName, the defaults handed to the
     * form-or-web handler for /responsibleGaming and /accountHistory. For example,
     * accountHistoryValues gives formName SessionHistory with the AccountHistory view type value.
     */
    private RouteValueDictionary buildDefaultFormWebChoiceRouteValues(String webViewTypeValue,
                                                                     String defaultFormWebChoiceValue) {

        RouteValueDictionary defaultValues = new RouteValueDictionary();
        defaultValues.put("webViewType", webViewTypeValue);
        defaultValues.put("formName", defaultFormWebChoiceValue);
        return defaultValues;
    }

    /**
     * drawerType carries the drawer item's key and webViewType the view type's value, both read
     * from the enums; used for /promos, /help and the browser banking routes.
     */
    private RouteValueDictionary drawerWebViewRouteValues(DrawerItemType drawerItemType, WebViewType webViewType) {
        RouteValueDictionary values = new RouteValueDictionary();

        values.put("drawerType", drawerItemType.getKey());
        values.put("webViewType", webViewType.getValue());

        return values;
    }

    /**
     * Runs after the login-specific set, so any path it registers again, such as /banking/deposit
     * in the full-login case, is added after the earlier registration.
     */
    private void registerCommonRoutes() {
        // FLAG_ACTIVITY_CLEAR_TOP makes Android bring an existing BrowserActivity to the top of
        // its task and finish the activities above it instead of stacking a new one. /logout and
        // /games share this handler and differ only in drawerType.
        StartActivityRouteHandler browserHandler = new StartActivityRouteHandler(BrowserActivity.class)
                .setActivityFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mRouteManager.registerRoute(
                Route.builder("/logout")
                        .handler(browserHandler)
                        .name("logout")
                        .defaultValue("drawerType", DrawerItemType.LOGOUT.getKey())
        );

        mRouteManager.registerRoute(
                Route.builder("/games")
                        .handler(browserHandler)
                        .defaultValue("drawerType", DrawerItemType.GAMES.getKey())
        );

        // /games is registered just above, so the default refers to a path that already has a
        // handler.
        mRouteManager.registerDefaultRoute("/games");

        StartActivityRouteHandler profileActivityHandler = new StartActivityRouteHandler(ProfileActivity.class);

        mRouteManager.registerRoute(
                Route.builder("/profile")
                        .handler(profileActivityHandler)
        );

        // Shared by the XWalkBrowserActivity routes below. Unlike browserHandler it sets no
        // activity flags, and each route tells the activity what to show through webViewType and,
        // for drawer pages, drawerType.
        StartActivityRouteHandler browserActivityHandler = new StartActivityRouteHandler(XWalkBrowserActivity.class);

        mRouteManager.registerRoute(
                Route.builder("/promos")
                        .handler(browserActivityHandler)
                        .defaultValues(drawerWebViewRouteValues(DrawerItemType.PROMOTIONS, WebViewType.Promotions))
        );

        mRouteManager.registerRoute(
                Route.builder("/contact")
                        .handler(browserActivityHandler)
                        .defaultValue("webViewType", WebViewType.ContactUs.getValue())
        );

        mRouteManager.registerRoute(
                Route.builder("/help")
                        .handler(browserActivityHandler)
                        .defaultValues(drawerWebViewRouteValues(DrawerItemType.HELP, WebViewType.Help))
        );

        mRouteManager.registerRoute(
                Route.builder("/launchWebPage")
                        .handler(browserActivityHandler)
                        .defaultValue("webViewType", WebViewType.Vpb.getValue())
        );

        // With feature_external_banking on, the three banking paths get external web-view
        // handlers, each built by its own buildHandler call. The browser registrations for
        // /banking/deposit and /banking below follow regardless, so with the toggle on those two
        // paths are registered twice here, while /banking/withdraw gets only the external handler.
        if (FeatureManager.isFeatureEnabled("feature_external_banking")) {
            mRouteManager.registerRoute(
                    Route.builder("/banking/deposit")
                            .handler(mExternalWebViewHandlerFactory.buildHandler(WebViewType.Banking))
            );

            mRouteManager.registerRoute(
                    Route.builder("/banking/withdraw")
                            .handler(mExternalWebViewHandlerFactory.buildHandler(WebViewType.Banking))
            );

            mRouteManager.registerRoute(
                    Route.builder("/banking")
                            .handler(mExternalWebViewHandlerFactory.buildHandler(WebViewType.Banking))
            );
        }

        mRouteManager.registerRoute(
        Route.builder("/banking/deposit")
            .handler(browserActivityHandler)
            .defaultValues(drawerWebViewRouteValues(DrawerItemType.BANKING, WebViewType.Banking))
        );

        mRouteManager.registerRoute(
                Route.builder("/banking")
                        .handler(browserActivityHandler)
                        .defaultValues(drawerWebViewRouteValues(DrawerItemType.BANKING, WebViewType.Banking))
        );

        StartActivityRouteHandler richMessageActivityHandler = new StartActivityRouteHandler(RichMediaMessageActivity.class);

        mRouteManager.registerRoute(
                Route.builder("/richMediaMessage")
                        .handler(richMessageActivityHandler)
                        .name("richMediaMessage")
        );

        StartActivityRouteHandler searchActivityHandler = new StartActivityRouteHandler(SearchGamesActivity.class);

        mRouteManager.registerRoute(
                Route.builder("/search")
                        .handler(searchActivityHandler)
        );

        // gameinfo, gamecard and game each have a numeric form, whose moduleId and clientId are
        // typed int, and a single-segment gameName form. Both forms of a pair share one injected
        // handler and carry distinct names.
        mRouteManager.registerRoute(
                Route.builder("/gameinfo/{moduleId:int}/{clientId:int}")
                        .handler(mGameInfoRouteHandler)
                        .name("gameInfoById")
        );

        mRouteManager.registerRoute(
                Route.builder("/gameinfo/{gameName}")
                        .handler(mGameInfoRouteHandler)
                        .name("gameInfoByName")
        );

        mRouteManager.registerRoute(
                Route.builder("/gamecard/{moduleId:int}/{clientId:int}")
                        .handler(mGameCardRouteHandler)
                        .name("gameCardById")
        );

        mRouteManager.registerRoute(
                Route.builder("/gamecard/{gameName}")
                        .handler(mGameCardRouteHandler)
                        .name("gameCardByName")
        );

        mRouteManager.registerRoute(
                Route.builder("/game/{moduleId:int}/{clientId:int}")
                        .handler(mGameLaunchRouteHandler)
                        .name("gameById")
        );

        mRouteManager.registerRoute(
                Route.builder("/game/{gameName}")
                        .handler(mGameLaunchRouteHandler)
                        .name("gameByName")
        );

        mRouteManager.registerRoute(
                Route.builder("/responsibleGaming")
                        .handler(mFormWebRouteHandler)
                        .defaultValues(responsibleGamingValues())
        );

        mRouteManager.registerRoute(
                Route.builder("/accountHistory").
                        handler(mFormWebRouteHandler)
                        .defaultValues(accountHistoryValues())
        );

        // Licensing opens through the external web-view handler whatever the banking toggle says.
        mRouteManager.registerRoute(
                Route.builder("/license").
                        handler(mExternalWebViewHandlerFactory.buildHandler(WebViewType.Licensing))
        );
    }

    /**
     * Used when feature_full_login is the first enabled login toggle. Both /login routes, with and
     * without username and password segments, carry the name login and share one CLEAR_TOP
     * handler.
     */
    private void registerFullLoginSpecificRoutes() {
        StartActivityRouteHandler loginActivityHandler = new StartActivityRouteHandler(FullLoginActivity.class)
                .setActivityFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mRouteManager.registerRoute(
                Route.builder("/login/{username}/{password}")
                        .handler(loginActivityHandler)
                        .name("login")
        );

        mRouteManager.registerRoute(
                Route.builder("/login")
                        .handler(loginActivityHandler)
                        .name("login")
        );

        StartActivityRouteHandler formActivityHandler = new StartActivityRouteHandler(FormActivity.class)
                .setActivityFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // These FormActivity routes differ only in their defaults: formName Olr here,
        // PasswordReset for /forgotPassword, and a drawerType plus a route name for the two
        // banking paths.
        mRouteManager.registerRoute(
                Route.builder("/registration")
                        .handler(formActivityHandler)
                        .defaultValue("formName", "Olr")
        );

        mRouteManager.registerRoute(
                Route.builder("/forgotPassword")
                        .handler(formActivityHandler)
                        .defaultValue("formName", "PasswordReset")
        );

        mRouteManager.registerRoute(
                Route.builder("/banking/deposit")
                        .handler(formActivityHandler)
                        .name("deposit")
                        .defaultValue("drawerType", DrawerItemType.DEPOSIT.getKey())
        );

        mRouteManager.registerRoute(
                Route.builder("/banking/withdraw")
                        .handler(formActivityHandler)
                        .name("withdraw")
                        .defaultValue("drawerType", DrawerItemType.WITHDRAW.getKey())
        );
    }

    /**
     * Fallback when none of the three login toggles is enabled. It registers the same two named
     * /login templates as the full-login set, but for RealLoginActivity and without form or
     * banking routes.
     */
    private void registerRealLoginSpecificRoutes() {
        StartActivityRouteHandler loginActivityHandler = new StartActivityRouteHandler(RealLoginActivity.class)
                .setActivityFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mRouteManager.registerRoute(
                Route.builder("/login/{username}/{password}")
                        .handler(loginActivityHandler)
                        .name("login")
        );

        mRouteManager.registerRoute(
                Route.builder("/login")
                        .handler(loginActivityHandler)
                        .name("login")
        );
    }

    private void registerRoutes() {
        // /startup is registered first in every configuration, through the builder's activity
        // shortcut.
        mRouteManager.registerRoute(
                Route.builder("/startup")
                        .activity(StartupActivity.class)
                        .name("startup")
        );

        // Toggles are checked in the order vanguard, instant, full; only the first enabled one
        // applies, so enabling several yields just the earliest.
        if (FeatureManager.isFeatureEnabled("feature_vanguard_login")) {
            registerVanguardSpecificRoutes();
        } else if (FeatureManager.isFeatureEnabled("feature_instant_login")) {
            registerSilentLoginSpecificRoutes();
        } else if (FeatureManager.isFeatureEnabled("feature_full_login")) {
            registerFullLoginSpecificRoutes();
        } else {
            registerRealLoginSpecificRoutes();
        }

        // Common routes always come last, after whichever login set was chosen.
        registerCommonRoutes();
    }

    /**
     * Instant-login set: /landing returns to SilentLoginReturnActivity with CLEAR_TOP, and /login
     * opens SilentLoginActivity. Both use the builder's activity shortcut instead of an explicit
     * handler.
     */
    private void registerSilentLoginSpecificRoutes() {
        mRouteManager.registerRoute(
                Route.builder("/landing")
                        .activity(SilentLoginReturnActivity.class)
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );

        mRouteManager.registerRoute(
                Route.builder("/login")
                        .activity(SilentLoginActivity.class)
                        .name("login")
        );
    }

    /**
     * Registers only /login and, unlike the other login sets, gives it no route name.
     */
    private void registerVanguardSpecificRoutes() {

        mRouteManager.registerRoute(
                Route.builder("/login")
                        .activity(VanguardLoginActivity.class)
        );
    }

    private RouteValueDictionary responsibleGamingValues() {
        return buildDefaultFormWebChoiceRouteValues(WebViewType.ResponsibleGaming.getValue(), "ResponsibleGaming");
    }

    /**
     * Replaces the handler of the route found by name; when getByName returns null, nothing
     * changes.
     */
    private void setHandlerByName(String routeName, IRouteHandler newHandler) {
        Route route = mRouteManager.getRoutes().getByName(routeName);

        if (route != null) {
            route.setHandler(newHandler);
        }
    }

    /**
     * This method is called to initialize the service.
     */
    @Override
    protected void doInitialize() {
        // Registration must finish before the loop below, because only routes present at that
        // point get the prepended chain.
        registerRoutes();
        // One chain instance, holding only the HTML-lobby launch handler, is shared by every
        // route.
        RouteHandlerChain htmlUriLaunchCommandHandler = new RouteHandlerChain()
                .append(mLaunchFromHtmlLobbyHandler);
        for (Route route : mRouteManager.getRoutes()) {
            // Prepending puts the launch handler ahead of each route's own handler, whichever kind
            // that is.
            Routes.prependHandler(route, htmlUriLaunchCommandHandler);
        }
    }
}
