/*
 * Turns off automatic login when the activity returns from silent login. On init it starts the
 * session model and settings service. It then disables auto-login on the session and in the stored
 * login settings, replaces the stored real credentials with Credentials.EMPTY and commits. The
 * view is never touched.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.mvp.ActivityView;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.settings.ILoginSettings;
import com.valsavio.android.settings.ISettingsService;

import javax.inject.Inject;

public class SilentLoginReturnPresenter extends ActivityPresenter<ActivityView> {

    private ISessionModel mSessionModel;
    private ISettingsService mSettingsService;

    @Inject
    public SilentLoginReturnPresenter(final ISessionModel sessionModel, final ISettingsService settingsService) {
        mSessionModel = sessionModel;
        mSettingsService = settingsService;
    }

    @Override
    public void dispose() {
        mSessionModel = null;
        mSettingsService = null;
    }

    @Override
    protected void init() {
        // Both services are started before the settings' current values are read.
        mSessionModel.start();
        mSettingsService.start();

        mSessionModel.setAutoLogin(false);
        ILoginSettings loginSettings = mSettingsService.currentValues().getLogin();
        loginSettings.setAutoLoginEnabled(false);
        loginSettings.setRealCredentials(Credentials.EMPTY);
        // Writes the disabled flag and the emptied credentials in one commit.
        loginSettings.commit();
    }
}
