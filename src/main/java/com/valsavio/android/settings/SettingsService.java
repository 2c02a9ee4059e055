/*
 * Builds the app's CasinoSettings by layering several config sources and publishes the result to
 * subscribers. load reloads user preferences, copies the apk settings and banner tag files to the
 * external store, and parses them together with the operator config before calling merge. merge
 * injects user preferences over operator config over banner tags over apk settings, then a region
 * file, then a test config, and finally re-emits the same CasinoSettings object. UserPreferences
 * gets this service as its joiner, so committing a preference also triggers merge.
 */
package com.valsavio.android.settings;

import com.valsavio.android.StartableService;
import com.valsavio.android.crypto.ConfigEncrypter;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFileStores;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;
import com.typesafe.config.ConfigParseOptions;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.BehaviorSubject;

@Singleton
public class SettingsService extends StartableService implements IConfigJoiner, ISettingsService {
    private static final Logger LOG = LoggerFactory.getLogger(SettingsService.class);

    private CasinoSettings mCasinoSettings;

    private IWritableVFileStore mExternalFileStore;

    private IVFileManager mFileManager;

    private Config mOperatorConfig;

    /**
     * A BehaviorSubject replays its latest value to new subscribers, and the constructor pushes
     * the unloaded settings, so values() yields something even before load runs.
     */
    private BehaviorSubject<ISettings> mValuesSubject = BehaviorSubject.create();

    private UserPreferences mUserPreferences;

    private ConfigEncrypter mConfigEncrypter;

    private Config mApkSettings;

    private Config mBannerTags;

    static final String FILE_APK_SETTINGS = "apksettings.xml";

    static final String FILE_BTAGS = "btags.xml";

    private static final String FILE_OPERATOR_CONFIG = "operatorconfig.json";

    private static final String FILE_TEST_CONFIG = "testconfig.json";

    @Inject
    public SettingsService(
            ICoreSettings coreSettings,
            IVFileManager fileManager,
            IPreferenceStore userPreferences,
            @Named("external") IWritableVFileStore externalCasinoStore) {
        mConfigEncrypter = new ConfigEncrypter();

        mFileManager = fileManager;
        mExternalFileStore = externalCasinoStore;

        mCasinoSettings = new CasinoSettings(coreSettings);

        mUserPreferences = new UserPreferences(userPreferences, this);
        mCasinoSettings.setUserPreferences(mUserPreferences);

        mValuesSubject.onNext(mCasinoSettings);
    }

    /**
     * Reads test configuration from the external file store and merges it over the given config.
     * Note: This configuration file is read as plain UTF-8 and is not decrypted.
     */
    private void loadTestSettings(Config config) {
        IVFilePath path = VPaths.file(FILE_TEST_CONFIG);

        String testConfigString = null;
        try {
            // The checksum is ignored and any IOException is only logged, so a missing or
            // unreadable test file leaves the settings as merge already set them.
            IVFile testConfigFile = VFileStores.getFileIgnoringChecksum(mExternalFileStore, path);

            if (VFiles.hasFile(testConfigFile)) {
                testConfigString = VFiles.readUtf8(testConfigFile);
            }
        } catch (IOException ex) {
            LOG.warn("Unable to read content from [" + path + "].", ex);
        }

        if (!StringUtils.isNullOrEmpty(testConfigString)) {
            String prevRegion = mCasinoSettings.getLobby().getRegion();
            // The test config wins over every other layer. The region captured before injecting
            // lets a change be detected and written back to the lobby. The region file merged
            // earlier was picked using the region from before this layer.
            Config newConfig = ConfigFactory.parseString(testConfigString).withFallback(config);
            mCasinoSettings.injectSettings(newConfig);

            String newRegion = mCasinoSettings.getLobby().getRegion();
            if (!prevRegion.equalsIgnoreCase(newRegion)) {
                LOG.info("Test Config setting region to [" + newRegion + "].");
                mCasinoSettings.getLobby().setRegion(newRegion);
                mCasinoSettings.getLobby().commit();
            }
        }
    }

    /**
     * Reads a configuration object from a filename.
     *
     * @param filename the filename of the file to read from
     * @return the configuration built from the file
     */
    private Config readConfigFromFile(String filename) {
        String configString = getStringContent(filename);

        // A missing or unreadable file gives an empty config named after the file, so the later
        // withFallback chain still works; text that is present but malformed makes parseString
        // throw.
        return configString == null
                ? ConfigFactory.empty(filename)
                : ConfigFactory.parseString(
                configString,
                ConfigParseOptions.defaults().setOriginDescription(filename));
    }

    /**
     * Copies a file, if present, to the external file store.
     *
     * @param filename the file to copy
     */
    private void shadowCopyFile(String filename) {
        IVFilePath path = VPaths.file(filename);
        IVFile apkSettingsFile = mFileManager.getFile(path);
        // Files the file manager does not have are skipped; a failed write is logged and load
        // carries on.
        if (VFiles.hasFile(apkSettingsFile)) {
            try {
                mExternalFileStore.writeFile(apkSettingsFile, path, false);
            } catch (IOException e) {
                LOG.warn("Could not shadow copy file to external casino dir. " + path, e);
            }
        }
    }

    @Override
    public ISettings currentValues() {
        return mCasinoSettings;
    }

    @Override
    protected void doInitialize() {
        load();
    }

    protected String getStringContent(String fileName) {
        String content = null;
        IVFile configFile = mFileManager.getFile(VPaths.file(fileName));

        // Content is decrypted with ConfigEncrypter. A missing file and any exception while
        // decrypting both return null, which callers treat as absent.
        try {
            if (VFiles.hasFile(configFile)) {
                content = mConfigEncrypter.decryptAsString(configFile);
            }
        } catch (Exception ex) {
            LOG.warn("Unable to read content from [" + fileName + "].", ex);
        }

        return content;
    }

    @Override
    public void load() {
        LOG.trace("load()");
        // Preferences are loaded first because merge calls UserPreferences.withFallback, which
        // dereferences the config that only load sets.
        mUserPreferences.load();

        shadowCopyFile(FILE_APK_SETTINGS);
        mApkSettings = new ApkSettingsParser().parse(getStringContent(FILE_APK_SETTINGS));
        shadowCopyFile(FILE_BTAGS);

        mBannerTags = new BannerTagParser().parse(getStringContent(FILE_BTAGS));
        mOperatorConfig = readConfigFromFile(FILE_OPERATOR_CONFIG);

        merge();
    }

    @Override
    public void merge() {
        // Earlier layers win: a key set in both user preferences and the operator config takes the
        // user's value, and apk settings only fill keys that no other layer set.
        Config config = mUserPreferences
                .withFallback(mOperatorConfig)
                .withFallback(mBannerTags)
                .withFallback(mApkSettings);

        mCasinoSettings.injectSettings(config);

        // The region comes from the settings just injected. A region of, say, eu leads to reading
        // eu.json through the same decrypting path, and that file then overrides every layer
        // merged above.
        String region = mCasinoSettings.getLobby().getRegion();

        if (!region.isEmpty()) {
            String regionConfigString = getStringContent(region + ".json");

            if ((regionConfigString != null)
                    && !StringUtils.isNullOrEmpty(regionConfigString)) {
                LOG.info("Region specific settings detected. Merging region specific settings.");
                config = ConfigFactory.parseString(
                        regionConfigString,
                        ConfigParseOptions.defaults().setOriginDescription(region + ".json"))
                        .withFallback(config);
                mCasinoSettings.injectSettings(config);
            } else {
                LOG.info("Region specific settings not detected.");
            }
        }

        this.loadTestSettings(config);

        // Subscribers get the same CasinoSettings instance each time, updated in place by the
        // injections above.
        this.mValuesSubject.onNext(mCasinoSettings);
    }

    @Override
    public Observable<ISettings> values() {
        return mValuesSubject;
    }
}
