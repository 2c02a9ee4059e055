/*
 * View contract through which the silent-login presenter reads credentials from the launching
 * activity.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.mvp.ActivityView;
import com.valsavio.android.raptor.login.Credentials;
import com.google.common.base.Optional;

public interface SilentLoginView extends ActivityView {
    Optional<Credentials> getCredentialsFromIntent();
}
