/*
 * Stores real and guest Credentials, a real-account flag and an auto-login flag. The real
 * credentials, or just the password, can be cleared, and commit comes from ISettingElement.
 */
package com.valsavio.android.settings;

import com.valsavio.android.raptor.login.Credentials;

public interface ILoginSettings extends ISettingElement {

    Credentials getRealCredentials();

    void setRealCredentials(Credentials credentials);

    void clearRealCredentials();

    void clearRealPassword();

    Credentials getGuestCredentials();

    void setGuestCredentials(Credentials credentials);

    void setHasRealAccount();

    boolean hasRealAccount();

    void setAutoLoginEnabled(boolean enabled);

    boolean getAutoLoginEnabled();


}
