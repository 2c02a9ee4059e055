/*
 * Login screen view contract, adding a request to show the credential inputs.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.mvp.ActivityView;

public interface FullLoginView extends ActivityView {
    void showLoginInputView();
}
