/*
 * Declares the embedded-GDX toggle name and registers it with FeatureManager as a boolean toggle
 * that starts in the off state.
 */
package com.valsavio.android.gdx;

import com.valsavio.android.featuretoggles.BooleanToggle;
import com.valsavio.android.featuretoggles.FeatureManager;

public class NativeGameFeatures {

    public static final String FEATURE_USE_EMBEDDED_GDX = "feature_embedded_gdx";

    private NativeGameFeatures() {
        // private constructor
    }

    public static void registerAll() {
        FeatureManager.addToggle(BooleanToggle.createOff(FEATURE_USE_EMBEDDED_GDX));
    }
}
