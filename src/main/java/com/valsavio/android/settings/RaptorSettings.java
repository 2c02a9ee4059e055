/*
 * Holds the raptor server connection and login settings, starting from constructor defaults that
 * injectSettings replaces when it reads a Typesafe Config. The Raptor, Login and GamingServer
 * sections are each applied only when present, so an absent section leaves its fields at the
 * defaults or at whatever an earlier injection set. The getters return the stored fields as they
 * are, with three exceptions. getPorts copies the port set into a fresh array and falls back to
 * one port when the set is empty, and the two enabled checks derive their answer from which API
 * addresses StringUtils.hasValue accepts.
 */
package com.valsavio.android.settings;

import com.valsavio.android.util.StringUtils;
import com.typesafe.config.Config;

import java.util.LinkedHashSet;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides raptor specific settings.
 */
public class RaptorSettings implements IInjectSettings, IRaptorSettings {
    public static final String GAMING_SERVER_SECTION = "GamingServer";
    public static final String LOGIN_REDIRECT_REGION = "Login.redirectRegion";
    public static final String LOGIN_SECTION = "Login";
    public static final String RAPTOR_SECTION = "Raptor";
    public static final String SETTING_CLIENT_TYPE = RAPTOR_SECTION + ".clientType";
    public static final String SETTING_GAME_API_ADDRESS = GAMING_SERVER_SECTION + ".gameAPIAddress";
    public static final String SETTING_GAMING_SERVER = RAPTOR_SECTION + ".gamingServerAddress";
    public static final String SETTING_LOGIN_TYPE = LOGIN_SECTION + ".type";
    public static final String SETTING_PORTS = RAPTOR_SECTION + ".ports";
    public static final String SETTING_PROGRESSIVE_API_ADDRESS = GAMING_SERVER_SECTION + ".progressiveAPIAddress";
    public static final String SETTING_PUSH_API_ADDRESS = GAMING_SERVER_SECTION + ".pushAPIAddress";
    public static final String SETTING_RESPONSIBLE_GAMING_PUBLIC_API = LOGIN_SECTION + ".responsibleGamingPublicAPI";
    public static final String SETTING_SERVER_ID = RAPTOR_SECTION + ".serverId";
    public static final String SETTING_USER_API_ADDRESS = GAMING_SERVER_SECTION + ".userAPIAddress";
    private static final Logger LOG = LoggerFactory.getLogger(RaptorSettings.class);

    private int mClientType;
    /**
     * Keeps insertion order and drops duplicates, so a configured list [1990, 2000, 1990] is kept
     * as 1990, 2000 in that order.
     */
    private LinkedHashSet<Integer> mPorts;
    /**
     * Stays null until a config with a Raptor section is injected, so getGamingServerAddress
     * returns null before that.
     */
    private String mGamingServerAddress;
    private int mServerId;
    private String mResponsibleGamingPublicAPI;
    private int mLoginType;
    private String mRedirectRegion;
    private String mUserAPIAddress;
    private String mGameAPIAddress;
    private String mProgressiveAPIAddress;
    private String mPushAPIAddress;

    public RaptorSettings() {
        mGamingServerAddress = null;
        mUserAPIAddress = "";
        mGameAPIAddress = "";
        mProgressiveAPIAddress = "";
        mPushAPIAddress = "";
        mServerId = 5001;
        mClientType = 0x26;
        mLoginType = 1;
        mResponsibleGamingPublicAPI = "";
        mRedirectRegion = "";
        mPorts = new LinkedHashSet<>();
    }

    @Override
    public String gameAPIAddress() {
        return mGameAPIAddress;
    }

    @Override
    public int getClientType() {
        return mClientType;
    }

    @Override
    public String getGamingServerAddress() {
        return mGamingServerAddress;
    }

    @Override
    public int getLoginType() {
        return mLoginType;
    }

    @Override
    public int[] getPorts() {
        int[] ports;
        // An empty set yields a new one-element array rather than an empty one, so callers get at
        // least one port; otherwise the array follows the set's insertion order.
        if (mPorts.isEmpty()) {
            // Use default if not set
            ports = new int[] {1990};
        } else {
            ports = new int[mPorts.size()];
            int i = 0;
            for (int port : mPorts) {
                ports[i++] = port;
            }
        }
        return ports;
    }

    @Override
    public String getRedirectRegion() {
        return mRedirectRegion;
    }

    @Override
    public String getResponsibleGamingPublicAPI() {
        return mResponsibleGamingPublicAPI;
    }

    @Override
    public int getServerId() {
        return mServerId;
    }

    /**
     * @see IInjectSettings#injectSettings(Config)
     */
    @Override
    public void injectSettings(@Nonnull Config config) {
        // Inside the Raptor section, serverId, clientType, gamingServerAddress and ports are read
        // with the plain getters, which throw ConfigException.Missing when a key is absent. The
        // two API addresses fall back to an empty string instead.
        if (config.hasPath(RAPTOR_SECTION)) {
            mServerId = config.getInt(SETTING_SERVER_ID);
            mClientType = config.getInt(SETTING_CLIENT_TYPE);
            mUserAPIAddress = ConfigUtil.getStringOrDefault(config, SETTING_USER_API_ADDRESS, "");
            mPushAPIAddress = ConfigUtil.getStringOrDefault(config, SETTING_PUSH_API_ADDRESS, "");
            mGamingServerAddress = config.getString(SETTING_GAMING_SERVER);
            List<Integer> ports = config.getIntList(SETTING_PORTS);

            // Clearing first makes a second injection replace the port list instead of adding to
            // it.
            mPorts.clear();
            mPorts.addAll(ports);
        }

        // Login type is required once the Login section exists; the responsible gaming API and the
        // redirect region default to empty strings.
        if (config.hasPath(LOGIN_SECTION)) {
            mLoginType = config.getInt(SETTING_LOGIN_TYPE);
            mResponsibleGamingPublicAPI =
                    ConfigUtil.getStringOrDefault(config, SETTING_RESPONSIBLE_GAMING_PUBLIC_API, "");
            mRedirectRegion = ConfigUtil.getStringOrDefault(config, LOGIN_REDIRECT_REGION, "");
        }

        // This block runs after the Raptor block, so when both sections are present the trimmed
        // GamingServer values overwrite the untrimmed user and push addresses read there.
        if (config.hasPath(GAMING_SERVER_SECTION)) {
            mUserAPIAddress = ConfigUtil.getStringOrDefault(config, SETTING_USER_API_ADDRESS, "").trim();
            mGameAPIAddress = ConfigUtil.getStringOrDefault(config, SETTING_GAME_API_ADDRESS, "").trim();
            mProgressiveAPIAddress = ConfigUtil.getStringOrDefault(config, SETTING_PROGRESSIVE_API_ADDRESS, "").trim();
            mPushAPIAddress = ConfigUtil.getStringOrDefault(config, SETTING_PUSH_API_ADDRESS, "").trim();
        }
    }

    @Override
    public String progressiveAPIAddress() {
        return mProgressiveAPIAddress;
    }

    @Override
    public String pushAPIAddress() {
        return mPushAPIAddress;
    }

    @Override
    public boolean pushAPIEnabled() {
        // Push is enabled only on top of a working user API, so a push address on its own is not
        // enough.
        return userAPIEnabled() && StringUtils.hasValue(mPushAPIAddress);
    }

    @Override
    public String userAPIAddress() {
        return mUserAPIAddress;
    }

    /**
     * The user API is enabled only when the user, progressive and game API addresses are all set.
     */
    @Override
    public boolean userAPIEnabled() {
        return StringUtils.hasValue(mUserAPIAddress) &&
                StringUtils.hasValue(mProgressiveAPIAddress) &&
                StringUtils.hasValue(mGameAPIAddress);
    }
}
