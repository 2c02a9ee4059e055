/*
 * Calls the login presenter makes on its screen to load pages and leave.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.mvp.ActivityView;

public interface VanguardLoginView extends ActivityView {
    void exit();
    void loadContent(String content);
    void loadUrl(String url);
}
