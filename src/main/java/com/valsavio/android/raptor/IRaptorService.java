/*
 * Startable service that exposes the Raptor client and session, connect and disconnect, and rx
 * streams for jackpots, logins, unavailable modules, errors and connection events.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.IStartable;
import com.valsavio.android.raptor.error.ErrorResponse;
import com.valsavio.android.raptor.thermometer.JackpotResponse;

import rx.Observable;

public interface IRaptorService extends IStartable {
   Observable<JackpotResponse> jackpotUpdates();
   Observable<IPlayerSession> login();
   Observable<Integer> notAvailable();
   Observable<ErrorResponse> errors();

   void connect();
   void disconnect();
   IRaptorClient getRaptorClient();
   RaptorSession getRaptorSession();

   Observable<ConnectionEvent> connectionManagerConnection();
   /**
    * ConnectionManager subscribes to this stream to drive its reconnects.
    */
   Observable<ConnectionEvent> raptorSessionConnection();
}
