/*
 * Imports region and login settings, once, from an encrypted data file in the external file store,
 * when run as a startup command. run checks that the file exists and that the hasMigrated flag is
 * unset. readMigrationData then decrypts and parses the file into MigrationData, importData writes
 * the settings, and markHasMigrated sets the flag before the file is deleted. Any exception on
 * that path goes to CrashDetection.sendWarning instead of being thrown, so startup carries on.
 */
package com.valsavio.android.migration;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.crypto.CryptoEx;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.LobbySettings;
import com.valsavio.android.settings.LoginSettings;
import com.valsavio.android.settings.Preferences;
import com.valsavio.android.settings.UserPreferences;
import com.valsavio.android.startup.IStartupCommand;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.inject.Inject;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AirMigrator implements IDisposable, IStartupCommand {
    private static final Logger LOG = LoggerFactory.getLogger(AirMigrator.class);
    /**
     * Preference key of the flag that blocks a second import; it is set only after importData
     * returns without throwing.
     */
    static final String PREFERENCE_HAS_MIGRATED = "AirMigration.hasMigrated";
    /**
     * Name of the data file, resolved as a path inside the external file store.
     */
    static final String MIGRATION_DATA_FILENAME = "migration.dat";

    private IWritableVFileStore mExternalFileStore;
    private UserPreferences mUserPreferences;
    private Preferences mPreferences;
    private IVFilePath mMigrationDataPath;

    /**
     * Injection constructor; it gets the external file store from the factory and hands off to the
     * second constructor, which takes a store directly.
     */
    @Inject
    public AirMigrator(IPreferenceStore preferenceStore, IAndroidVFileStoreFactory androidFileStoreFactory) {
        this(preferenceStore, androidFileStoreFactory.getExternalFileStore());
    }

    public AirMigrator(IPreferenceStore preferenceStore, IWritableVFileStore externalFileStore) {
        mExternalFileStore = externalFileStore;
        mUserPreferences = new UserPreferences(preferenceStore);
        mPreferences = Preferences.wrap(preferenceStore);
        mMigrationDataPath = VPaths.file(MIGRATION_DATA_FILENAME);
    }

    /**
     * Drops the references, and Disposer.dispose's return value replaces both preference wrappers;
     * run must not be called afterwards.
     */
    @Override
    public void dispose() {
        mMigrationDataPath = null;
        mExternalFileStore = null;
        mPreferences = Disposer.dispose(mPreferences);
        mUserPreferences = Disposer.dispose(mUserPreferences);
    }

    private boolean hasMigrated() {
        return mPreferences.getBoolean(PREFERENCE_HAS_MIGRATED, false);
    }

    /**
     * Each settings block is written only when its value passes StringUtils.hasValue, so a file
     * with only a region leaves login settings untouched, and the reverse. Both blocks share
     * mUserPreferences and commit separately.
     */
    private void importData(MigrationData migrationData) {
        if (StringUtils.hasValue(migrationData.region)) {
            LobbySettings lobbySettings = new LobbySettings();
            lobbySettings.setUserPreferences(mUserPreferences);
            lobbySettings.setRegion(migrationData.region);
            lobbySettings.commit();
        }

        if (StringUtils.hasValue(migrationData.username)) {
            LoginSettings loginSettings = new LoginSettings();
            loginSettings.setUserPreferences(mUserPreferences);
            // getCredentials keeps the password only when auto-login is on; see MigrationData.
            loginSettings.setRealCredentials(migrationData.getCredentials());
            loginSettings.setAutoLoginEnabled(migrationData.autoLogin);
            loginSettings.setHasRealAccount();
            loginSettings.commit();
        }
    }

    private void markHasMigrated() {
        mPreferences.edit()
                .setBoolean(PREFERENCE_HAS_MIGRATED, true)
                .commit();
    }

    @Override
    public void run() {
        try {
            // With no data file nothing happens and the flag stays unset, so a file that appears
            // later is still imported.
            if (mExternalFileStore.hasFile(mMigrationDataPath)) {
                if (hasMigrated()) {
                    LOG.debug("Migration has already run, exiting.");
                } else {
                    // If reading, decrypting, parsing or importing throws, the flag is not set and
                    // the file is kept, so the next run tries again.
                    importData(readMigrationData(mMigrationDataPath));

                    LOG.info("Successfully imported data from AIR client.");

                    // The flag is set before the delete, so if the delete fails, later runs skip
                    // the leftover file instead of importing it twice.
                    markHasMigrated();
                    mExternalFileStore.deleteFile(mMigrationDataPath);
                }
            }
        } catch (Exception e) {
            CrashDetection.sendWarning(e);
        }
    }

    private MigrationData readMigrationData(IVFilePath filePath) throws Exception {
        // Reads the whole file into memory; CryptoEx decrypts it and the result is parsed as UTF-8
        // JSON.
        ByteString encryptedData = VFiles.readBytes(mExternalFileStore.getFile(filePath, ByteString.EMPTY).read());

        CryptoEx crypto = new CryptoEx();
        ByteString decryptedData = crypto.decrypt(encryptedData);
        return MigrationData.parse(decryptedData.utf8());
    }

    /**
     * Plain holder that Gson fills from the decrypted JSON.
     */
    static class MigrationData {
        // JSON keys of the migration file
        @SerializedName("a")
        String username;
        @SerializedName("b")
        String password;
        @SerializedName("c")
        Boolean autoLogin;
        @SerializedName("d")
        String region;

        public static MigrationData parse(String s) {
            Gson gson = new Gson();
            MigrationData migrationData = gson.fromJson(s, MigrationData.class);
            // A missing "c" key leaves autoLogin null after Gson, so it defaults to false;
            // getCredentials unboxes it.
            if (migrationData.autoLogin == null) {
                migrationData.autoLogin = false;
            }
            return migrationData;
        }

        /**
         * Example: username "u", password "p" and autoLogin true give Credentials.of("u", "p").
         * The same with autoLogin false give Credentials.of("u", ""). An empty username gives
         * Credentials.EMPTY whatever else is set.
         */
        public Credentials getCredentials() {
            if (!StringUtils.hasValue(username)) {
                return Credentials.EMPTY;
            }

            if (StringUtils.hasValue(password) && autoLogin) {
                return Credentials.of(username, password);
            }

            return Credentials.of(username, "");
        }
    }
}
