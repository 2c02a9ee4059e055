/*
 * Supplies a new ProfileModel on every call to provideProfileModel.
 */
package com.valsavio.android.lobby.profile;

import com.valsavio.android.di.ForActivity;

public class ProfileModule {
    @ForActivity
    public ProfileModel provideProfileModel() {
        return new ProfileModel();
    }
}
