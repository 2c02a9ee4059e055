/*
 * Collects the values needed to launch a game. fromGameSettings fills most of them from a
 * GameSettings, and the rest keep their field defaults. The constructor seeds one gateway host and
 * one empty path, and toLoginTypeValue converts the login type to the number that is stored. Only
 * the client type has a getter in this class.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LaunchConfig {
    private int clientType;
    private int moduleId;
    private int clientId;
    private String gameId;
    private String gameName;
    private String languageCode;
    private int loginType;
    private String brand;
    private String resolution;
    /**
     * fromGameSettings never sets platform, hosts, paths, prefix, suffix, the lobby and banking
     * paths, extra params, the enabled flag or the URL fields, so they keep these defaults.
     */
    private String platform = "android";
    private List<String> hosts = new ArrayList<>();
    private List<String> paths = new ArrayList<>();
    private String prefix = "";
    private String suffix = "";
    private String sessionToken = null;
    private String lobbyPath = "lobbyExternal";
    private String bankingPath = "bankingExternal";
    private String extraParams = null;
    private boolean practiceMode = false;
    private boolean rgiEnabled = false;
    private boolean enabled = true;
    private boolean disablePoweredBy = false;
    private String currencyDisplayFormat = null;
    private String lobbyUrl = null;
    private String bankingUrl = null;
    private String supportUrl = null;
    private String helpUrl = null;
    private String termsUrl = null;
    private String logoutUrl = null;

    private int serverId;

    /**
     * Each list starts with one entry, so hosts and paths are never empty on a new instance.
     */
    public LaunchConfig() {
        hosts.add("https://gateway-host.example");
        paths.add("");
    }

    /**
     * Any other login type is stored as its own numeric value; a null login type passes the
     * VANGUARD test and then throws NullPointerException at value().
     */
    private static int toLoginTypeValue(LoginType loginType) {
        // VANGUARD is sent as 3 instead of its own value.
        if (loginType == LoginType.VANGUARD) {
            return 3;
        } else {
            return loginType.value();
        }
    }

    public int getClientType() {
        return this.clientType;
    }

    /**
     * Calls getLoginType and getSessionToken, which BundleGameSettings throws
     * UnsupportedOperationException for, so the settings passed in must implement both. Server id
     * is not copied and stays 0.
     */
    public static LaunchConfig fromGameSettings(GameSettings gameSettings) {
        LaunchConfig results = new LaunchConfig();
        results.clientType = gameSettings.getClientType();
        results.moduleId = gameSettings.getModuleId();
        results.clientId = gameSettings.getClientId();
        results.gameId = gameSettings.getGameId();
        results.gameName = gameSettings.getGameName();
        results.languageCode = gameSettings.getLanguageCode();
        results.loginType = toLoginTypeValue(gameSettings.getLoginType());
        // An empty session token is stored as null.
        results.sessionToken = StringUtils.emptyToNull(gameSettings.getSessionToken());
        results.brand = gameSettings.getBrand();
        results.practiceMode = gameSettings.isPracticePlay();
        results.resolution = gameSettings.getResolution();
        results.rgiEnabled = gameSettings.isRgi();
        results.currencyDisplayFormat = gameSettings.getCurrencyDisplayFormat();
        results.disablePoweredBy = gameSettings.isPoweredByDisabled();

        return results;
    }
}
