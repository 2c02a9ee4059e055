/*
 * Keeps the auto-login checkbox in step with the setting. init shows the login manager's current
 * value at once, then subscribes to the profile model's change stream for later values. dispose
 * ends that subscription and clears the login manager, so init must not run again after dispose.
 */
package com.valsavio.android.lobby.profile.settings;

import com.valsavio.android.Disposer;
import com.valsavio.android.lobby.profile.ProfileModel;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.mvp.LayoutPresenter;
import com.valsavio.android.rx.ActionOnlySubscriber;

import javax.inject.Inject;

import rx.Subscription;

public class AutoLoginPresenter
    extends LayoutPresenter<AutoLoginLayout> {

    private ILoginManager mLoginManager;
    private ProfileModel mProfileModel;
    private Subscription mSubscription;

    @Inject
    public AutoLoginPresenter(final ILoginManager loginManager, final ProfileModel profileModel) {
        mLoginManager = loginManager;
        mProfileModel = profileModel;
    }

    @Override
    public void dispose() {
        mSubscription = Disposer.dispose(mSubscription);
        mLoginManager = null;
    }

    @Override
    public void init() {
        getView().updateAutoLoginState(mLoginManager.getAutoLoginEnabled());

        mSubscription = Disposer.dispose(mSubscription);
        mSubscription = mProfileModel.autoLoginOptionsChange().subscribe(new ActionOnlySubscriber<Boolean>() {
            @Override
            public void call(final Boolean enabled) {
                // An emission can arrive after the layout has detached; this check keeps getView
                // from being used with no view attached.
                if (isViewAttached()) {
                    getView().updateAutoLoginState(enabled);
                }
            }
        });
    }
}
