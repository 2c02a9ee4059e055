/*
 * Callbacks a Raptor client raises for connection changes, login and logout, balance updates,
 * errors, unavailable modules, redirects, pit-boss messages and thermometer data.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.thermometer.IThermometerResponse;
import com.valsavio.android.raptor.vpb.IRichMediaMessageResponse;
import com.valsavio.android.raptor.vpb.IStandAloneLaunchActionResponse;

public interface IRaptorListener {
   void onBalanceUpdated(IPlayerSession playerSession);
   void onConnected();
   void onConnectionFailed(String message);
   void onDisconnected();
   /**
    * DisconnectedSocketRaptorClient passes pit-boss module errors through this callback unchanged.
    */
   void onError(int code, ErrorPacketType errorPacketType);
   void onLoggedIn(IPlayerSession playerSession);
   void onLoggedOut(IPlayerSession playerSession);
   void onModuleNotAvailable(int moduleId);
   void onRedirect(IRedirectResponse packet);
   void onRichMediaMessageReceived(IRichMediaMessageResponse packet);
   void onStandAloneLaunchActionReceived(IStandAloneLaunchActionResponse packet);
   void onThermometerInformation(IThermometerResponse packet);
}
