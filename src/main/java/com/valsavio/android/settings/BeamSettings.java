/*
 * Holds the Beam settings: enabled state, platform, download pool sizes, server URLs, version file
 * URL, poll interval and version numbers. The fields start from the defaults, and injectSettings
 * overlays whatever the Beam section of a Config supplies, skipping non-positive sizes and
 * intervals. Update and apk upgrade versions can also be cleared or set at runtime. Those calls go
 * through the inherited clear, write and commit with the public Beam.* keys.
 */
package com.valsavio.android.settings;

import com.valsavio.android.beam.ClientVersion;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.google.common.base.Optional;
import com.typesafe.config.Config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeamSettings extends UserPreferencesSettingElement implements IBeamSettings, IInjectSettings {

    /**
     * Full dotted keys used with the inherited clear and write calls. The private names below are
     * relative to the Beam section.
     */
    public static final String BEAM_ACTIVE_VERSION_KEY = "Beam.version";
    public static final String BEAM_APK_UPGRADE_VERSION_KEY = "Beam.apkUpgradeVersion";
    public static final String BEAM_UPDATE_VERSION_KEY = "Beam.updateVersion";
    private static final String BEAM_ACTIVE_VERSION = "version";
    private static final String BEAM_APK_UPGRADE_VERSION = "apkUpgradeVersion";
    private static final String BEAM_CONTENT_DOWNLOAD_POOL = "contentDownloads";
    private static final String BEAM_DOWNLOAD_POOL = "downloadPool";
    private static final String BEAM_ENABLED = "enabled";
    private static final String BEAM_PLATFORM = "platform";
    private static final String BEAM_POLL_INTERVAL = "pollInterval";
    private static final String BEAM_RESET_URLS = "resetUrls";
    private static final String BEAM_SECTION = "Beam";
    private static final String BEAM_SERVER_URLS = "urls";
    private static final String BEAM_SYSTEM_DOWNLOAD_POOL = "systemDownloads";
    private static final String BEAM_UPDATE_DOWNLOAD_POOL = "updateDownloads";
    private static final String BEAM_UPDATE_VERSION = "updateVersion";
    private static final String BEAM_VERSION_FILE_URL = "versionFileUrl";

    /** The default size of the download pool size for content downloads. */
    public static final int DEFAULT_DOWNLOAD_POOL_SIZE = 8;

    /** The default enabled state of Beam. */
    public static final boolean DEFAULT_ENABLED = true;

    /** The default platform value when none has been set. */
    public static final String DEFAULT_PLATFORM = "android";

    /** The default polling interval, in minutes, when none has been set. */
    public static final int DEFAULT_POLL_INTERVAL = 60;

    /** The default size of the download pool size for update downloads */
    public static final int DEFAULT_UPDATE_POOL_SIZE = 2;

    /**
     * Prefix given to a version file location that has no recognised protocol.
     */
    public static final String LOCAL_URL_SCHEME = "local://";

    /** Marks a version that is not known */
    public static final int UNKNOWN_VERSION = -1;

    private static final Logger LOG = LoggerFactory.getLogger(BeamSettings.class);

    private boolean mEnabled = true;
    private String mPlatform = DEFAULT_PLATFORM;
    /**
     * Zero means not configured, so getSystemDownloadPoolSize falls back to the content pool size.
     */
    private int mSystemDownloadPoolSize = 0;
    private int mContentDownloadPoolSize = DEFAULT_DOWNLOAD_POOL_SIZE;
    private int mUpdateDownloadPoolSize = DEFAULT_UPDATE_POOL_SIZE;

    private String mVersionFileUrl = null;
    /**
     * Both versions start as UNKNOWN_VERSION (-1) until configured or set.
     */
    private int mActiveVersion = UNKNOWN_VERSION;
    private int mUpdateVersion = UNKNOWN_VERSION;
    private int mPollInterval = DEFAULT_POLL_INTERVAL;
    private ClientVersion mApkUpgradeVersion = null;
    /**
     * Insertion-ordered set: URLs keep the order they were added, and a duplicate is dropped.
     */
    private LinkedHashSet<String> mServerUrls = new LinkedHashSet<>();

    /**
     * Seeds two default server URLs. A config URL list is appended after these unless resetUrls
     * clears them first.
     */
    public BeamSettings() {
        setServerUrl("http://cdn-a.example/content");
        setServerUrl("http://cdn-b.example/content");
    }

    /**
     * Helper method to determine if the string is a URL. This does not verify
     * the entire format. Just verifies that it starts with a protocol.
     *
     * @param url possible URL
     * @return true if <code>url</code> starts with one of the common
     * protocol formats. Otherwise false
     */
    private boolean isUrl(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http://")
                || lower.startsWith("https://")
                || lower.startsWith("file://")
                || lower.startsWith(LOCAL_URL_SCHEME);
    }

    @Override
    public void clearAvailableApkUpgradeVersion() {
        mApkUpgradeVersion = null;
        // Resets the in-memory value and also clears the persisted Beam.apkUpgradeVersion key.
        clear(BEAM_APK_UPGRADE_VERSION_KEY);
    }

    @Override
    public void clearAvailableUpdateVersion() {
        mUpdateVersion = UNKNOWN_VERSION;
        // Resets to UNKNOWN_VERSION and clears the persisted Beam.updateVersion key.
        clear(BEAM_UPDATE_VERSION_KEY);
    }

    public void clearServerUrls() {
        mServerUrls.clear();
    }

    @Override
    public int getActiveVersion() {
        return mActiveVersion;
    }

    @Override
    public ClientVersion getAvailableApkUpgradeVersion() {
        return mApkUpgradeVersion;
    }

    @Override
    public int getAvailableUpdateVersion() {
        return mUpdateVersion;
    }

    @Override
    public int getContentDownloadPoolSize() {
        return mContentDownloadPoolSize;
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    @Override @Nonnull
    public String getPlatform() {
        return mPlatform;
    }

    @Override
    public int getPollIntervalInMinutes() {
        return mPollInterval;
    }

    @Override @Nonnull
    public List<String> getServerUrls() {
        // Returns a copy in insertion order, so callers cannot change the stored set.
        return new ArrayList<>(mServerUrls);
    }

    @Override
    public int getSystemDownloadPoolSize() {
        // Falls back to the content pool when no positive system size is set. For example, a
        // system size of 0 and a content size of 8 returns 8.
        return (mSystemDownloadPoolSize > 0) ? mSystemDownloadPoolSize : mContentDownloadPoolSize;
    }

    @Override
    public int getUpdateDownloadPoolSize() {
        // The default is 2, so the content pool fallback applies only after
        // setUpdateDownloadPoolSize stores a value of zero or less.
        return (mUpdateDownloadPoolSize > 0) ? mUpdateDownloadPoolSize : mContentDownloadPoolSize;
    }

    @Override
    public String getVersionFileUrl() {
        return mVersionFileUrl;
    }

    @Override
    public void injectSettings(@Nonnull Config config) {
        // Without a Beam section every field keeps its current value.
        if (config.hasPath(BEAM_SECTION)) {
            Config beam = config.getConfig(BEAM_SECTION);

            Optional<Boolean> optEnabled = ConfigUtil.getOptionalBoolean(beam, BEAM_ENABLED);
            if (optEnabled.isPresent()) {
                mEnabled = optEnabled.get();
            }

            // Set the beam platform
            Optional<String> optPlatform = ConfigUtil.getOptionalString(beam, BEAM_PLATFORM);
            if (optPlatform.isPresent()) {
                String platform = optPlatform.get();
                // An empty platform string is ignored and the previous platform is kept.
                trySetPlatform(platform);
            }

            // Guava's or prefers contentDownloads and uses downloadPool only when contentDownloads
            // is absent. Both keys are read either way.
            Optional<Integer> optPoolSize = ConfigUtil.getOptionalInt(beam, BEAM_CONTENT_DOWNLOAD_POOL).or(ConfigUtil.getOptionalInt(beam, BEAM_DOWNLOAD_POOL));
            if (optPoolSize.isPresent()) {
                int poolSize = optPoolSize.get();
                // A size of zero or less is ignored, which keeps the content pool positive for the
                // fallbacks in the getters.
                if (poolSize > 0) {
                    mContentDownloadPoolSize = optPoolSize.get();
                }
            }

            Optional<Integer> optSysPoolSize = ConfigUtil.getOptionalInt(beam, BEAM_SYSTEM_DOWNLOAD_POOL);
            if (optSysPoolSize.isPresent()) {
                int size = optSysPoolSize.get();
                if (size > 0) {
                    mSystemDownloadPoolSize = size;
                }
            }

            Optional<Integer> optUpdatePoolSize = ConfigUtil.getOptionalInt(beam, BEAM_UPDATE_DOWNLOAD_POOL);
            if (optUpdatePoolSize.isPresent()) {
                int size = optUpdatePoolSize.get();
                if (size > 0) {
                    mUpdateDownloadPoolSize = size;
                }
            }

            // Update server urls
            if (beam.hasPath(BEAM_RESET_URLS) && beam.getBoolean(BEAM_RESET_URLS)) {
                // Drops the defaults and any earlier URLs before adding the configured list.
                // Without resetUrls, configured URLs are appended to the existing ones.
                clearServerUrls();
            }
            if (beam.hasPath(BEAM_SERVER_URLS)) {
                for (String url : beam.getStringList(BEAM_SERVER_URLS)) {
                    try {
                        // A rejected entry is logged, and the loop moves on to the remaining URLs.
                        setServerUrl(url);
                    } catch (IllegalArgumentException e) {
                        LOG.warn("Could not set server url to '{}'.", url);
                    } catch (NullPointerException e) {
                        LOG.warn("Could not set server url to null.");
                    }
                }
            }

            // Get the version file url if one is configured
            Optional<String> optVersionFileUrl = ConfigUtil.getOptionalString(beam, BEAM_VERSION_FILE_URL);
            if (optVersionFileUrl.isPresent()) {
                mVersionFileUrl = optVersionFileUrl.get();
                if (!isUrl(mVersionFileUrl)) {
                    // Treat a value without a protocol as a local path
                    mVersionFileUrl = LOCAL_URL_SCHEME + mVersionFileUrl;
                }
            }

            // Poll interval
            Optional<Integer> optInterval = ConfigUtil.getOptionalInt(beam, BEAM_POLL_INTERVAL);
            // Zero or negative intervals are ignored and the previous interval is kept.
            if (optInterval.isPresent() && optInterval.get() > 0) {
                mPollInterval = optInterval.get();
            }

            // Set the active Beam version
            Optional<Integer> optVersion = ConfigUtil.getOptionalInt(beam, BEAM_ACTIVE_VERSION);
            if (optVersion.isPresent()) {
                // Stored as given, without the positive-value check that setActiveVersion applies.
                mActiveVersion = optVersion.get();
            }

            // Check if there is an available update version
            int availableVersion = ConfigUtil.getIntOrDefault(beam, BEAM_UPDATE_VERSION, UNKNOWN_VERSION);
            // A configured value of -1 is treated as absent, so config cannot reset a known update
            // version back to unknown.
            if (availableVersion != UNKNOWN_VERSION) {
                mUpdateVersion = availableVersion;
            }

            // Check if there is an Upgrade
            Optional<String> optUpgradeVersion = ConfigUtil.getOptionalString(beam, BEAM_APK_UPGRADE_VERSION);
            if (optUpgradeVersion.isPresent()) {
                try {
                    // If the string cannot be parsed, the warning is logged and the previous
                    // upgrade version is kept.
                    mApkUpgradeVersion = ClientVersion.parse(optUpgradeVersion.get());
                } catch (NumberFormatException e) {
                    LOG.warn("Invalid Upgrade version. {}", optUpgradeVersion.get());
                }
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public void setActiveVersion(int version) {
        // The guard rejects zero and negative versions and returns the value it accepts.
        mActiveVersion = Guard.againstNegativeOrZero(version, "value");
    }

    @Override
    public void setAvailableApkUpgradeVersion(@Nonnull ClientVersion version) {
        // Stages the persisted string before updating the field, then commits so the value is
        // stored immediately.
        write(BEAM_APK_UPGRADE_VERSION_KEY, version.toString());
        mApkUpgradeVersion = version;
        commit();
    }

    void setContentDownloadPoolSize(int poolSize) {
        mContentDownloadPoolSize = Guard.againstNegativeOrZero(poolSize, "value");
    }

    @Override
    public void setDisabled() {
        setEnabled(false);
    }

    @Override
    public void setEnabled() {
        setEnabled(true);
    }

    void setEnabled(boolean enabled) {
        // Only changes the field when the state actually differs.
        if (enabled != mEnabled) {
            mEnabled = enabled;
        }
    }

    void setPlatform(@Nonnull String value) {
        mPlatform = Guard.againstNullOrEmpty(value, "value");
    }

    public void setServerUrl(@Nonnull String url) {
        Guard.againstNullOrEmpty(url, "value");
        mServerUrls.add(StringUtils.stripTrailingSlash(url));
    }

    void setSystemDownloadPoolSize(int poolSize) {
        // Not validated. A value of zero or less makes getSystemDownloadPoolSize use the content
        // pool size.
        mSystemDownloadPoolSize = poolSize;
    }

    void setUpdateDownloadPoolSize(int poolSize) {
        mUpdateDownloadPoolSize = poolSize;
    }

    public void setVersionFileUrl(String url) {
        mVersionFileUrl = url;
    }

    /**
     * Returns false and keeps the current platform when the value is null or empty, instead of
     * throwing as setPlatform does.
     */
    boolean trySetPlatform(@Nonnull String value) {
        boolean result = false;
        if (StringUtils.hasValue(value)) {
            mPlatform = value;
            result = true;
        }
        return result;
    }
}
