/*
 * Holds this module's feature-toggle names and registers them with FeatureManager.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.featuretoggles.BooleanToggle;
import com.valsavio.android.featuretoggles.FeatureManager;

public abstract class FeatureToggles {
    public static final String VFS_CONTENT_PROVIDER_TOGGLE = "feature_vfs_content_provider";
    public static final String EMBEDDED_XWALK_TOGGLE = "feature_embedded_xwalk";

    private FeatureToggles() { }

    /**
     * Both toggles are added in their off state.
     */
    public static void registerToggles() {
        FeatureManager.addToggle(BooleanToggle.createOff(VFS_CONTENT_PROVIDER_TOGGLE));
        FeatureManager.addToggle(BooleanToggle.createOff(EMBEDDED_XWALK_TOGGLE));
    }
}
