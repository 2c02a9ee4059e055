/*
 * Login module actions: request the balance or currency balance, or log out.
 */
package com.valsavio.android.raptor.login;

public interface ILogin {
    void getBalance();

    void getCurrencyBalance();

    void logout();
}
