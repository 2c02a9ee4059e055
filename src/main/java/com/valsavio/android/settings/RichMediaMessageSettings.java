/*
 * Holds rich media message settings, seeded from the DEFAULT_ constants and overwritten by
 * injectSettings only when the config has a RichMediaMessage section. Within that section every
 * key is optional. A missing url, timeout or enabled flag resets to its default rather than
 * keeping an earlier value. The stand-alone launch action flag is derived from the enabled flag
 * when it is not set explicitly.
 */
package com.valsavio.android.settings;

import com.google.common.base.Optional;
import com.typesafe.config.Config;

import javax.annotation.Nonnull;

public class RichMediaMessageSettings implements IInjectSettings, IRichMediaMessageSettings {
    public static final boolean DEFAULT_RICH_MEDIA_MESSAGE_ENABLED = true;
    public static final int DEFAULT_RICH_MEDIA_MESSAGE_TIMEOUT = 0x3c;

    public static final boolean DEFAULT_STAND_ALONE_LAUNCH_ACTION_DISABLED = true;

    public static final String RICH_MEDIA_MESSAGE_ENABLED = "RichMediaMessage.enabled";
    public static final String RICH_MEDIA_MESSAGE_LOAD_TIMEOUT = "RichMediaMessage.timeout";
    public static final String RICH_MEDIA_MESSAGE_SECTION = "RichMediaMessage";
    public static final String RICH_MEDIA_MESSAGE_URL = "RichMediaMessage.url";
    public static final String STAND_ALONE_LAUNCH_ACTION_ENABLED =
            "RichMediaMessage.standAloneLaunchActionEnabled";

    private String mRichMediaMessageUrl;
    private int mRichMediaMessageTimeout;
    private boolean mIsRichMediaMessageEnabled;
    private boolean mIsStandAloneLaunchActionEnabled;

    public RichMediaMessageSettings() {
        mRichMediaMessageUrl = "";
        mRichMediaMessageTimeout = DEFAULT_RICH_MEDIA_MESSAGE_TIMEOUT;
        mIsRichMediaMessageEnabled = DEFAULT_RICH_MEDIA_MESSAGE_ENABLED;
        // Before any injection the stand-alone flag starts as true, the same as the enabled
        // default.
        mIsStandAloneLaunchActionEnabled = DEFAULT_STAND_ALONE_LAUNCH_ACTION_DISABLED;
    }

    @Override
    public boolean getRichMediaMessageEnabled() {
        return mIsRichMediaMessageEnabled;
    }

    @Override
    public int getRichMediaMessageTimeout() {
        return mRichMediaMessageTimeout;
    }

    @Override
    public String getRichMediaMessageUrl() {
        return mRichMediaMessageUrl;
    }

    @Override
    public boolean getStandAloneLaunchActionEnabled() {
        return mIsStandAloneLaunchActionEnabled;
    }

    @Override
    public void injectSettings(@Nonnull Config config) {
        // Without the section nothing here runs, so the constructor defaults or the values from an
        // earlier injection stay in place.
        if (config.hasPath(RICH_MEDIA_MESSAGE_SECTION)) {
            mRichMediaMessageUrl =
                    ConfigUtil.getStringOrDefault(config, RICH_MEDIA_MESSAGE_URL, "");
            mRichMediaMessageTimeout =
                    ConfigUtil.getIntOrDefault(config, RICH_MEDIA_MESSAGE_LOAD_TIMEOUT, DEFAULT_RICH_MEDIA_MESSAGE_TIMEOUT);
            mIsRichMediaMessageEnabled =
                    ConfigUtil.getBooleanOrDefault(config, RICH_MEDIA_MESSAGE_ENABLED, DEFAULT_RICH_MEDIA_MESSAGE_ENABLED);

            // An explicit standAloneLaunchActionEnabled wins; without it the flag copies the
            // enabled value just read. So enabled = false with no stand-alone key leaves both
            // false, and a missing enabled key gives both true.
            Optional<Boolean> tmpStandAloneLaunchActionEnabled = ConfigUtil.getOptionalBoolean(config,
                    STAND_ALONE_LAUNCH_ACTION_ENABLED);
            if ( tmpStandAloneLaunchActionEnabled.isPresent()){
                mIsStandAloneLaunchActionEnabled = tmpStandAloneLaunchActionEnabled.get();
            }else {
                mIsStandAloneLaunchActionEnabled = mIsRichMediaMessageEnabled;
            }
        }
    }
}
