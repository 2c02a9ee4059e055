/*
 * Activity-scoped component whose single method injects an HtmlGameActivity's dependencies.
 */
package com.valsavio.android.di;

import com.valsavio.mobileweb.HtmlGameActivity;

@ForActivity
public interface HTMLGameActivityComponent {
  void inject(HtmlGameActivity activity);
}
