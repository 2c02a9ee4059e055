/*
 * Activity-scoped component whose inject call fills a NativeGameActivity's injected fields.
 */
package com.valsavio.android.gdx;

import com.valsavio.android.di.ForActivity;

@ForActivity
public interface NativeGameComponent {

    void inject(NativeGameActivity target);
}
