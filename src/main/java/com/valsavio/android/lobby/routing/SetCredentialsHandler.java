/*
 * Route handler that checks whether the route values mark a deep link. If so, it reads credentials
 * from them and sets them on the session model as external credentials, and it logs a warning if
 * none can be read.
 */
package com.valsavio.android.lobby.routing;

import android.app.Activity;

import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.routing.IRouteHandler;
import com.valsavio.android.routing.RouteValueDictionary;
import com.google.common.base.Optional;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Used to set external credentials
 */
class SetCredentialsHandler implements IRouteHandler {
    private static final Logger logger = LoggerFactory.getLogger(SetCredentialsHandler.class);

    private ISessionModel sessionModel;

    @Inject
    public SetCredentialsHandler(ISessionModel sessionModel) {
        this.sessionModel = sessionModel;
    }

    @Override
    public boolean handleRoute(Activity activity, RouteValueDictionary routeValues) {
        if (routeValues.getAsBoolean("deeplink")) {
            Optional<Credentials> credentialsOption = routeValues.tryGetCredentials();
            if (credentialsOption.isPresent()) {
                // The credentials object itself goes to the debug log through its toString.
                logger.debug("setting external credentials = {}", credentialsOption.get());
                sessionModel.setExternalCredentials(credentialsOption.get());
            } else {
                logger.warn("Error setting external credentials");
            }
        }

        // false is returned on every path, whether credentials were set, were missing, or the
        // route was not a deep link.
        return false;
    }
}
