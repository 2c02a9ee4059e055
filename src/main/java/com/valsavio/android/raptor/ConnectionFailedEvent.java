/*
 * Failure event that carries a message; ConnectionManager responds by scheduling a delayed
 * reconnect.
 */
package com.valsavio.android.raptor;

public class ConnectionFailedEvent extends ConnectionEvent {
   private String mMessage;

   public ConnectionFailedEvent(String message) {
      mMessage = message;
   }

   public String getMessage() {
      return mMessage;
   }
}
