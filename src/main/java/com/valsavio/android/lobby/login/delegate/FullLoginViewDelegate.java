/*
 * Operations the login activity calls on its screen container; implemented by both the
 * ViewAnimator layout and the Scene-based layout.
 */
package com.valsavio.android.lobby.login.delegate;

import com.valsavio.android.lobby.login.FullLoginActivity;

public interface FullLoginViewDelegate
{
  void init(FullLoginActivity activity);
  boolean canGoBack();
  void showNewUserScreen(boolean animate);
  void showRealLoginScreen(boolean animate);
}
