/*
 * Raptor client that talks to the gaming server over one RaptorSocket shared with the game module
 * factory, the user client and the pit-boss messenger module. Each game is registered once per
 * module identifier, and its module and metrics proxy are kept in insertion-ordered maps.
 * Disconnecting sends a logout when a live session exists, waits briefly and then closes the
 * socket. Errors and messages from the pit-boss module are passed to the registered listeners.
 */
package com.valsavio.android.raptor;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.disco.DisconnectedRaptorClient;
import com.valsavio.android.raptor.disco.JoinSessionUserAPIClient;
import com.valsavio.android.raptor.disco.RaptorListenerSet;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.game.GameModuleFactory;
import com.valsavio.android.raptor.game.IGameModule;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.login.LogoutRequest;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.socket.RaptorSocket;
import com.valsavio.android.raptor.vpb.IRichMediaMessageResponse;
import com.valsavio.android.raptor.vpb.IStandAloneLaunchActionResponse;
import com.valsavio.android.raptor.vpb.IVirtualPitBossMessengerListener;
import com.valsavio.android.raptor.vpb.VirtualPitBossMessengerModule;
import com.valsavio.android.util.Guard;

import java.util.LinkedHashMap;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisconnectedSocketRaptorClient extends DisconnectedRaptorClient implements IVirtualPitBossMessengerListener {

   private static final Logger LOG = LoggerFactory.getLogger(DisconnectedSocketRaptorClient.class);

   /**
    * Keyed by ModuleIdentifier, which compares by value, so lookups work even when callers hold
    * different instances.
    */
   private LinkedHashMap<ModuleIdentifier, IGameModule> mGameModules = new LinkedHashMap<>();

   private LinkedHashMap<ModuleIdentifier, GameMetricsProxy> mGameProxies = new LinkedHashMap<>();

   /**
    * A single socket, created with the object, that every module and client built here receives.
    */
   private RaptorSocket mSocket = new RaptorSocket();

   private JoinSessionUserAPIClient mUserClient;
   private GameModuleFactory mGameModuleFactory;
   private VirtualPitBossMessengerModule mVirtualPitBossModule;

   public DisconnectedSocketRaptorClient(@Nonnull INetworkService networkService) {
      super(networkService);
      mGameModuleFactory = new GameModuleFactory(mSocket);
   }

   /**
    * Returns the stored module for the id and creates one only on first use; packetFormat is
    * ignored when a module already exists.
    */
   private synchronized IGameModule addGame(ModuleIdentifier gameId, PacketFormat packetFormat) {
      IGameModule gameModule = mGameModules.get(gameId);
      if (gameModule == null) {
         gameModule = mGameModuleFactory.createGameModule(gameId, packetFormat);
         mGameModules.put(gameId, gameModule);
      }
      return gameModule;
   }

   private void closeCasinoSession()
   {
      // A logout is sent only when the client is both connected and logged in; otherwise nothing
      // is sent.
      boolean isConnectedLive = isConnected() && isLoggedIn();
      if(isConnectedLive)
      {
         sendRequest(new LogoutRequest());
      }
   }

   // Sends the logout request and gives it a short delay before the caller continues.
   private Task<Void> closeCasinoSessionAsync()
   {
      closeCasinoSession();
      // The delay task completes after 100 ms whether or not the server has answered the logout.
      return Task.delay(100L);
   }

   @Override
   public void connect(@Nonnull IRaptorConnectionContext connectionContext) {
      super.connect(connectionContext);

      LOG.debug("Connecting to {} on {}", connectionContext.getGamingServerAddress(), connectionContext.getPorts());
      // This runs after super.connect and expects createUserClient to have set mUserClient by now.
      mSocket.addConnectionListener(mUserClient);
      mSocket.connect(connectionContext.getGamingServerAddress(), connectionContext.getPorts());
   }

   @Override
   protected void createPushClient(Messenger messenger, INetworkService networkService, IRaptorConnectionContext connectionContext) {
      mVirtualPitBossModule = new VirtualPitBossMessengerModule(mSocket);
      mVirtualPitBossModule.setModuleListener(this);
   }

   @Override
   protected void createUserClient(Messenger messenger, INetworkService networkService, IRaptorConnectionContext connectionContext, RaptorListenerSet listeners) {
      mUserClient = new JoinSessionUserAPIClient(messenger, networkService, connectionContext, listeners, mSocket);
      setUserClient(mUserClient);
   }

   @Override
   public void disconnect() {
      // If the socket is already closed, nothing happens, not even a logout.
      if(mSocket.isConnected()) {
         // The socket is closed in a continuation after the delay, so disconnect returns before
         // the socket is actually closed.
         closeCasinoSessionAsync().continueWith(new Continuation<Void, Void>() {
            private Void disconnectSocket(Task<Void> task) throws Exception {
               mSocket.disconnect();
               return null;
            }

            @Override
            public Void then(Task<Void> task) throws Exception {
               return disconnectSocket(task);
            }
         });
      }
   }

   @Override
   public boolean isConnected() {
      // Connected means the user client reports a connection, not just that the socket is open;
      // this is false until a user client exists.
      return mUserClient != null && mUserClient.isConnected();
   }

   @Override
   public void logout() {
      closeCasinoSession();
      super.logout();
   }

   @Override
   public void onError(int code, ErrorPacketType errorType) {
      getListeners().onError(code, errorType);
   }

   @Override
   public void onModuleNotAvailable(int moduleId) {
      getListeners().onModuleNotAvailable(moduleId);
   }

   @Override
   public void onRichMediaMessageReceived(IRichMediaMessageResponse packet) {
      LOG.debug("Received RMM message: " + packet.toString());
      getListeners().onRichMediaMessageReceived(packet);
   }

   @Override
   public void onStandAloneLaunchActionReceived(IStandAloneLaunchActionResponse packet) {
      LOG.debug("Received Standalone Launch Action : " + packet.toString());
      getListeners().onStandAloneLaunchActionReceived(packet);
   }

   @Override
   public IGameProxy registerGame(@Nonnull ModuleIdentifier moduleId, @Nonnull PacketFormat packetFormat) {
      // Only moduleId is checked for null; packetFormat is passed through as given.
      Guard.againstNull(moduleId, "gameId");

      // Repeat calls for an id return the first proxy; registering the same id twice returns the
      // same object, and the second packetFormat is not used.
      GameMetricsProxy gameProxy = mGameProxies.get(moduleId);
      if (gameProxy == null) {
         final IGameModule gameModule = addGame(moduleId, packetFormat);
         gameProxy = new GameMetricsProxy(gameModule);
         mGameProxies.put(moduleId, gameProxy);
      }
      return gameProxy;
   }

   @Override
   public void richMediaMessageRequest(String langId, int gameModuleId, int deviceTypeId) {
      // This does nothing until createPushClient has built the module.
      if (mVirtualPitBossModule != null) {
         mVirtualPitBossModule.richMediaMessageRequest(langId, gameModuleId, deviceTypeId);
      }
   }

   @Override
   public void sendRequest(IRequest packet) {
      mSocket.sendPacket(packet);
   }

   @Override
   public void unregisterGame(IGameProxy gameProxy) {
      // A null proxy, a proxy with no id, or one whose id is not registered here is ignored and
      // not released.
      if (gameProxy != null) {
         final ModuleIdentifier gameId = gameProxy.getGameId();

         if (gameId != null && mGameProxies.containsKey(gameId)) {
            // The proxy is released before both map entries are removed, so a later registerGame
            // for this id builds a new module and proxy.
            gameProxy.release();
            mGameProxies.remove(gameId);
            mGameModules.remove(gameId);
         }
      }
   }
}
