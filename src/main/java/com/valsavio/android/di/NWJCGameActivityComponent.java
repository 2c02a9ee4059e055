/*
 * Declares an inject method for NwjcGameActivity, marked with @ForActivity.
 */
package com.valsavio.android.di;

import com.valsavio.mobileweb.NwjcGameActivity;

@ForActivity
public interface NWJCGameActivityComponent {
    void inject(NwjcGameActivity activity);
}
