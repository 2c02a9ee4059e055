/*
 * Operations a Raptor client offers: connect and disconnect, login and logout, game registration
 * that returns a proxy, raw packet and XML sending, and adding or removing the listeners that
 * receive IRaptorListener callbacks.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.packets.IRequest;

import javax.annotation.Nonnull;

public interface IRaptorClient {

   void addListener(IRaptorListener listener);

   void connect(IRaptorConnectionContext connectionContext);

   void disconnect();

   void getBalance();

   IPlayerSession getCurrentSession();

   boolean isConnected();

   boolean isLoggedIn();

   void login(ILoginContext loginContext);

   void logout();

   void pause();

   void redeemLaunchToken(String base64LoginToken);

   /**
    * Pass the returned proxy back to unregisterGame to release it.
    */
   IGameProxy registerGame(@Nonnull ModuleIdentifier gameId, @Nonnull PacketFormat packetFormat);

   void removeListener(IRaptorListener listener);

   void resume();

   void richMediaMessageRequest(String currentLanguage, int deviceTypeId, int moduleId);

   void sendRequest(IRequest packet);

   void sendXml(int moduleId, int instructionFlag, String xml);

   void setLanguage(String language);
   
   void unregisterGame(IGameProxy gameProxy);
}
