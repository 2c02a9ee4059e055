/*
 * Declares the single injection entry point for GameActivity, annotated ForActivity.
 */
package com.evrivel.ue4;

import com.valsavio.android.di.ForActivity;

@ForActivity
public interface UE4GameComponent {
  void inject(GameActivity gameActivity);
}
