/*
 * Holds no bindings of its own; `RealLoginActivity.createPresenter` passes a new instance to
 * `plus()` to build the login child component.
 */
package com.valsavio.android.lobby.login;

public class LoginModule {

}
