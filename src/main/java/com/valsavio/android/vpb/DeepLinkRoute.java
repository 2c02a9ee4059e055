/*
 * Holds route path constants for deep links and builds game-card route URIs. gameCard appends the
 * module id and then the client id as path segments after /gamecard, so module 12 with client 3
 * adds the segments "12" and "3" in that order; RouteUriBuilder produces the final URI form.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.RouteUriBuilder;

import java.net.URI;

public final class DeepLinkRoute {

    public static final String LAUNCH_WEB_PAGE = "/launchWebPage";
    public static final String GAME_CARD = "/gamecard";
    public static final String RICH_MEDIA_MESSAGE = "/richMediaMessage";
    public static final String REGISTRATION = "/registration";
    public static final String PROFILE = "/profile";
    public static final String BANKING = "/banking";
    public static final String DEPOSIT = "/banking/deposit";
    public static final String GAME = "/game";


    private DeepLinkRoute() {
    }

    public static URI gameCard(ModuleIdentifier moduleId) {
        return new RouteUriBuilder()
                .setPath(GAME_CARD)
                .addPathSegment(Integer.toString(moduleId.getModuleId()))
                .addPathSegment(Integer.toString(moduleId.getClientId()))
                .build();
    }

}
