package com.valsavio.mobileweb;

import com.valsavio.android.di.CoreTestApp;
import com.valsavio.android.di.ISystemComponentContainer;
import com.valsavio.android.di.NWJCGameApplicationComponent;
import com.valsavio.android.di.SystemComponent;

/**
 * The test application of the game activities: like the app's own, it hands out the application
 * component that the activities' Dagger components read.
 */
public class WebGameTestApp extends CoreTestApp implements ISystemComponentContainer {
    private NWJCGameApplicationComponent mComponent;

    void setComponent(NWJCGameApplicationComponent component) {
        mComponent = component;
    }

    @Override
    public SystemComponent systemComponent() {
        return mComponent;
    }
}
