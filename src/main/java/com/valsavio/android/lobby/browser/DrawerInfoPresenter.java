/*
 * Keeps the drawer header's name and balance in step with the session model. init starts the model
 * and subscribes to two streams: session changes update both the name and the balance, while
 * balance updates change only the balance. Each event is dropped unless a view is attached and the
 * model reports a logged-in user. Both subscriptions live in one manager, which init replaces and
 * dispose tears down.
 */
package com.valsavio.android.lobby.browser;

import com.valsavio.android.Disposer;
import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.login.IUserSession;
import com.valsavio.android.mvp.LayoutPresenter;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DrawerInfoPresenter extends LayoutPresenter<DrawerInfoView> {
    private static final Logger LOG = LoggerFactory.getLogger(DrawerInfoPresenter.class.getSimpleName());
    private AndroidSubscriptionManager mSubscriptionManager;
    private ISessionModel mSessionModel;
    private ITranslationMap mTranslationMap;

    @Inject
    public DrawerInfoPresenter(ISessionModel sessionModel, ITranslationMap translationMap) {
        mSessionModel = sessionModel;
        mTranslationMap = translationMap;
    }

    private String getUserName(IUserSession userSession) {
        // A REAL user's username is shown as is; for any other type, or a null type, the username
        // is used as a key into the translation map and the translated string is shown.
        return isRealUser(userSession) ? userSession.getUsername() : mTranslationMap.getString(userSession.getUsername());
    }

    private boolean isRealUser(IUserSession userSession) {
        // False when the session or its type is null, so only a session whose type equals
        // UserType.REAL counts as real.
        return userSession != null && userSession.getUserType() != null ? userSession.getUserType().equals(UserType.REAL) : false;
    }

    @Override
    public void dispose() {
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
    }

    @Override
    protected void init() {
        mSessionModel.start();

        // Disposes any manager left from an earlier init first, so repeated init calls replace the
        // subscriptions rather than adding a second set.
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mSubscriptionManager = new AndroidSubscriptionManager(LOG);
        mSubscriptionManager.subscribe(mSessionModel.userSession().changed(), new ActionOnlySubscriber() {
            public void showSession(IUserSession session) {
                // Both checks run on every event, so nothing is written to a detached view or
                // shown while the model reports no login.
                if (isViewAttached() && mSessionModel.isLoggedIn()) {
                    getView().setUsername(getUserName(session));
                    getView().setBalance(session.getBalance());
                }
            }

            @Override
            public void call(Object o) {
                // ActionOnlySubscriber hands over an untyped object; the stream must carry
                // IUserSession values, and any other type fails this cast.
                showSession((IUserSession) o);
            }
        });

        mSubscriptionManager.subscribe(mSessionModel.onBalanceUpdated(), new ActionOnlySubscriber() {
            public void showBalance(IUserSession session) {
                if (isViewAttached() && mSessionModel.isLoggedIn()) {
                    getView().setBalance(session.getBalance());
                }
            }

            @Override
            public void call(Object o) {
                showBalance((IUserSession) o);
            }
        });
    }
}
