/*
 * Records analytics events when the lobby is opened from the HTML5 lobby, either through a route
 * or on the app's first launch. handleRoute checks the route parameters for a deeplink flag and a
 * source of "H5Lobby" and sends LOBBY_OPEN_H5LOBBY. run checks first launch and a banner tag's
 * value and sends FIRST_LAUNCHED_H5LOBBY. Both send the brand name read from the shared settings
 * wrapper. dispose clears both references, so neither method may be called after it.
 */
package com.valsavio.android.lobby.startup;

import android.app.Activity;

import com.valsavio.android.Disposer;
import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.routing.IRouteHandler;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.settings.BannerTag;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.startup.IStartupCommand;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogLaunchFromHtmlLobbyCommandHandler implements IRouteHandler, IStartupCommand {

    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();
    private static final Logger LOG = LoggerFactory.getLogger(LogLaunchFromHtmlLobbyCommandHandler.class);
    private static final String SOURCE_HTML_LOBBY = "H5Lobby";
    private static final String PARAMETER_SOURCE = "source";
    private static final int SOURCE_BANNER_TAG = 4;

    private ICasinoInformation mCasinoInformation;
    private ISettingsWrapper mSettings;

    @Inject
    public LogLaunchFromHtmlLobbyCommandHandler(ICasinoInformation casinoInformation, ISettingsService settings) {
        mCasinoInformation = casinoInformation;
        // The service is unwrapped once here, so handleRoute and run both read through the same
        // wrapper's core() and bannerTags() accessors.
        mSettings = Settings.unwrap(settings);
    }

    private static boolean isHtml5Lobby(String source) {
        // The constant is the receiver, so a null source gives false rather than throwing, and
        // case is ignored, so "h5lobby" also matches.
        return SOURCE_HTML_LOBBY.equalsIgnoreCase(source);
    }

    @Override
    public void dispose() {
        this.mCasinoInformation = null;
        this.mSettings = Disposer.dispose(this.mSettings);
    }

    @Override
    public boolean handleRoute(Activity activity, RouteValueDictionary parameters) {
        // Both conditions must hold: a route that has source H5Lobby but no true deeplink flag
        // logs nothing.
        if (parameters.getAsBoolean("deeplink") &&
                parameters.has(PARAMETER_SOURCE)) {
            String source = parameters.get(PARAMETER_SOURCE);
            if (isHtml5Lobby(source)) {
                String brand = mSettings.core().getBrandName();
                ANALYTICS.event(
                        "LOBBY",
                        "LOBBY_OPEN_H5LOBBY",
                        brand
                );
            }
        }
        // Returns false in every case, whether or not an event was sent.
        return false;
    }

    @Override
    public void run() {
        if (this.mCasinoInformation.isFirstLaunch()) {
            // Looks up the tag under the SOURCE_BANNER_TAG key; it is read only on first launch.
            BannerTag bannerTag = this.mSettings.bannerTags().getTag(SOURCE_BANNER_TAG);
            // A null tag is skipped, and so is a tag whose value is not H5Lobby in any letter
            // case.
            if (bannerTag != null && isHtml5Lobby(bannerTag.getValue())) {
                String brand = this.mSettings.core().getBrandName();
                ANALYTICS.event(
                        "LOBBY",
                        "FIRST_LAUNCHED_H5LOBBY",
                        brand
                );
            }
        }
    }
}
