/*
 * Server connection values: API addresses, an int array of ports, server, login and client type
 * ids, a redirect region, and flags for the user and push APIs.
 */
package com.valsavio.android.settings;

public interface IRaptorSettings {

    String gameAPIAddress();

    int[] getPorts();

    int getServerId();

    int getLoginType();

    int getClientType();

    String getRedirectRegion();

    String getGamingServerAddress();

    boolean userAPIEnabled();

    String userAPIAddress();

    String progressiveAPIAddress();

    String pushAPIAddress();

    boolean pushAPIEnabled();

    String getResponsibleGamingPublicAPI();
}
