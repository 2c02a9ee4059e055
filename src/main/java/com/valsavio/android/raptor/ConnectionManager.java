/*
 * Keeps the Raptor client connected. initialize subscribes to the service's session connection
 * events and to network state changes, then makes a first connect. A disconnected event reconnects
 * at once, a failure retries after mDelay milliseconds on a one-shot timer, and a connected event
 * records the network state and cancels any pending retry. Each event handled while not paused is
 * then passed on to connection() subscribers, and a network change seen while connected
 * disconnects the socket.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.net.NetworkConnectionState;
import com.valsavio.android.settings.IRaptorSettings;
import com.valsavio.android.settings.ISettings;

import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ConnectionManager {

   private static final Logger LOG = LoggerFactory.getLogger("Raptor" + ConnectionManager.class.getSimpleName());
   private static final int DEFAULT_CONNECTION_RETRY_DELAY_MS = 2000;

   /**
    * A BehaviorSubject, so a subscriber that arrives late to connection() first gets the latest
    * forwarded event.
    */
   private BehaviorSubject<ConnectionEvent> mConnectionSubject;
   private Subscription mRaptorSubscription;
   private Subscription mNetworkSubscription;
   private IRaptorService mRaptorService;
   private IRaptorSettings mRaptorSettings;
   private ILanguageService mLanguageService;
   private INetworkService mNetworkService;

   /**
    * Taken at startup and refreshed on every connected event; a broadcast that differs from it
    * while connected disconnects the socket.
    */
   private NetworkConnectionState mCurrentNetworkConnectionState;
   private Timer mTimer;
   /**
    * Retry delay in milliseconds, 2000 unless setDelay changes it; it is read each time a retry is
    * scheduled.
    */
   private int mDelay;
   private boolean mUseLegacySocketFactory = false;
   /**
    * While true, both event handlers drop incoming events instead of queuing them.
    */
   private boolean mPaused = false;

   ConnectionManager(@Nonnull IRaptorService raptorService,
                     @Nonnull ILanguageService languageService,
                     @Nonnull ISettings settings,
                     @Nonnull INetworkService networkService) {
      mConnectionSubject = BehaviorSubject.create();
      mRaptorService = raptorService;
      mRaptorSettings = settings.getRaptor();
      mLanguageService = languageService;
      mNetworkService = networkService;
      mDelay = DEFAULT_CONNECTION_RETRY_DELAY_MS;
   }

   private void listenToNetwork() {
      // The snapshot is taken before subscribing so that onNetworkStateChanged has a state to
      // compare against.
      mCurrentNetworkConnectionState = mNetworkService.checkCurrentConnectionState();
      mNetworkSubscription = mNetworkService
         .connectionState()
         .subscribe(new Action1<NetworkConnectionState>() {
            @Override
            public void call(NetworkConnectionState networkState) {
               onNetworkStateChanged(networkState);
            }
         });
   }

   private void onNetworkStateChanged(NetworkConnectionState networkState) {
      if (!mPaused) {
         LOG.debug("Received Network Change Event: " + networkState);

         boolean isConnected = mRaptorService.getRaptorClient().isConnected();
         if (isConnected) {
            // A repeated broadcast of the same state leaves the socket alone. This state is not
            // updated here; it is refreshed only on the next connected event.
            if (!mCurrentNetworkConnectionState.equals(networkState)) {
               LOG.debug("Network Change: Disconnecting Raptor Socket");
               mRaptorService.getRaptorClient().disconnect();
            }
         }
      }
   }

   private void listenToRaptorConnection() {
      mRaptorSubscription = mRaptorService
         .raptorSessionConnection()
         .subscribe(new Action1<ConnectionEvent>() {
            @Override
            public void call(ConnectionEvent event) {
               onConnectionEvent(event);
            }
         });
   }

   private void onConnectionEvent(ConnectionEvent event) {
      if (!mPaused) {
         LOG.debug("Received Connection Event: " + event.getClass().getSimpleName());
         // A disconnect reconnects at once, while a failure waits mDelay; with the default 2000, a
         // failed attempt is retried two seconds later.
         if (event instanceof DisconnectedEvent) {
            connect();
         } else if (event instanceof ConnectionFailedEvent) {
            reconnect();
         } else if (event instanceof ConnectedEvent) {
            // The known state, not a new check: this runs on the socket's thread while the socket
            // is locked, and a check waits for the network service's lock, which a network
            // broadcast holds while it asks the socket whether it is connected.
            mCurrentNetworkConnectionState = mNetworkService.getCurrentConnectionState();
            resetTimer();
         }

         // This runs after the reaction above. Events that arrive while paused skip both the
         // reaction and this forward.
         mConnectionSubject.onNext(event);
      }
   }

   private void pause() {
      mPaused = true;
   }

   private void reconnect() {
      // Cancelling first means a second failure replaces the pending retry instead of adding a
      // second timer.
      resetTimer();
      final Timer timer = new Timer("ReconnectTimer");
      mTimer = timer;

      TimerTask timerTask = new TimerTask() {
         @Override
         public void run() {
            connect();
            // Each retry creates its own Timer thread, and cancelling after the single run lets
            // that thread end.
            timer.cancel();
         }
      };

      timer.schedule(timerTask, mDelay);
   }

   private void resetTimer() {
      if (mTimer != null) {
         mTimer.cancel();
      }
   }

   private void resume() {
      mPaused = false;
   }

   public void connect() {
      // A new context is built on every call, so settings or language changes made since the last
      // attempt apply to the next connect.
      RaptorConnectionContext context = new RaptorConnectionContext();
      context.setGamingServerAddress(mRaptorSettings.getGamingServerAddress());
      context.setServerId(mRaptorSettings.getServerId());
      context.addPort(mRaptorSettings.getPorts());
      context.setClientType(mRaptorSettings.getClientType());
      context.setClientLanguage(mLanguageService.getCurrentLanguage());
      context.setUserAPIAddress(mRaptorSettings.userAPIAddress());
      context.setGameAPIAddress(mRaptorSettings.gameAPIAddress());
      context.setProgressiveAPIAddress(mRaptorSettings.progressiveAPIAddress());
      context.setPushAPIAddress(mRaptorSettings.pushAPIAddress());

      if (mUseLegacySocketFactory) {
         context.useLegacySocketFactory();
      }
      mRaptorService.getRaptorClient().connect(context);
   }

   public Observable<ConnectionEvent> connection() {
      return mConnectionSubject.asObservable();
   }

   public void disconnect() {
      // Pausing makes the handlers ignore any event the client emits synchronously during its
      // disconnect, so it does not trigger connect() again.
      pause();
      mRaptorService.getRaptorClient().disconnect();
      resume();
   }

   public void dispose() {
      if (mRaptorSubscription != null) {
         mRaptorSubscription.unsubscribe();
         mRaptorSubscription = null;
      }

      if (mNetworkSubscription != null) {
         mNetworkSubscription.unsubscribe();
         mNetworkSubscription = null;
      }

      if (mTimer != null) {
         mTimer.cancel();
         mTimer = null;
      }
   }
   
   /**
    * The order matters: both subscriptions exist before connect(), so the first connection event
    * is seen.
    */
   public void initialize() {
      listenToRaptorConnection();
      listenToNetwork();
      connect();
   }
   
   
   /**
    * This affects only retries scheduled after the call.
    */
   public void setDelay(int delay) {
      mDelay = delay;
   }

   public void useLegacySocketFactory() {
      mUseLegacySocketFactory = true;
   }

}
