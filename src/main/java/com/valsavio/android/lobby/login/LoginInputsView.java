/*
 * Lists the operations the login input layout offers: streams of submitted login contexts and
 * forgot-password clicks, setters for field values, and toggles for the login control.
 */
package com.valsavio.android.lobby.login;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.jakewharton.rxbinding.view.ViewClickEvent;

import rx.Observable;

public interface LoginInputsView extends MvpView {
    Observable<LoginInputContext> getLoginInputContextObservable();
    Observable<ViewClickEvent> getForgotPasswordObservable();

    void setUsername(String value);
    void setPassword(String value);
    void autoLoginChecked(boolean value);

    void disableLogin();
    void enableLogin();
}
