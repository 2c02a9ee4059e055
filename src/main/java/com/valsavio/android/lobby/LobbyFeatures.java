/*
 * Names the feature toggle keys the lobby registers with FeatureManager and checks at startup. The
 * private constructor on an abstract class keeps it from being instantiated, so it only holds
 * constants.
 */
package com.valsavio.android.lobby;

public abstract class LobbyFeatures {
    private LobbyFeatures() {
    }
    
    /**
     * Each value is the constant's name in lower case; LobbyApplication.setupFeatureToggles gives
     * every one of these keys its default value.
     */
    public static final String FEATURE_INSTANT_LOGIN = "feature_instant_login";
    public static final String FEATURE_VANGUARD_LOGIN = "feature_vanguard_login";
    public static final String FEATURE_FULL_LOGIN = "feature_full_login";
    public static final String FEATURE_BEAM_UPDATE_POLLING = "feature_beam_update_polling";
    public static final String FEATURE_FORGOT_PASSWORD = "feature_forgot_password";
    public static final String FEATURE_PRACTICE_PLAY = "feature_practice_play";
    public static final String FEATURE_APPSFLYER = "feature_appsflyer";
    public static final String FEATURE_EXTERNAL_BANKING = "feature_external_banking";
    public static final String FEATURE_CATEGORIES = "feature_categories";
}
