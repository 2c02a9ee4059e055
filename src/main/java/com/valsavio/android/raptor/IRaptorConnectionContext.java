/*
 * Everything needed to open a connection: the server address, ports and ids, client type and
 * language, the API addresses, and the legacy socket flag.
 */
package com.valsavio.android.raptor;

public interface IRaptorConnectionContext {
   String getClientLanguage();
   int getClientType();
   String getGamingServerAddress();
   String getUserAPIAddress();
   String getGameAPIAddress();
   String getPushAPIAddress();
   String getProgressiveAPIAddress();
   int getServerId();
   int[] getPorts();
   boolean getLegacySocketFactoryEnabled();
}
