/*
 * Read-only view of a player's session: identity and tokens, real and practice credentials, device
 * and locale, cash, bonus and total balances, login and user type, and login state. getLaunchToken
 * is the only accessor that declares a checked exception, LaunchTokenNotPresentException.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.raptor.disco.login.LaunchTokenNotPresentException;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.IPlayerInformation;

public interface IPlayerSession
{
   int getClientTypeId();
   int getCurrencyId();
   String getCurrentLanguage();
   IDeviceInfo getDeviceInfo();
   String getIpAddress();
   String getLaunchToken() throws LaunchTokenNotPresentException;
   String getLoginToken();
   LoginType getLoginType();
   IPlayerInformation getPlayerInformation();
   String getPlayerInformationData();
   Credentials getPracticeCredentials();
   Credentials getRealCredentials();
   int getRegistrationStage();
   String getRegulatedMarketData();
   int getServerId();
   long getBonusBalance();
   long getCashBalance();
   long getTotalBalance();
   String getUserGuid();
   UserType getUserType();
   String getSessionAuthToken();
   int getSessionAuthUserId();
   int getSessionId();

   boolean isLoggedIn();
   boolean isPracticePlayOnlySignOn();
}
