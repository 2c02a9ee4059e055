/*
 * Wraps the Android calls for installing an APK: canInstall screens a file, install hands its URI
 * and MIME type to whichever activity views them, and isUnknownSourcesDisabled plus
 * launchSecuritySettings let a caller check the unknown-sources setting and send the user to
 * change it. Every call goes through the application context captured at construction.
 */
package com.valsavio.android.install;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CasinoInstaller implements ICasinoInstaller {
    private static final Logger LOG = LoggerFactory.getLogger(CasinoInstaller.class);

    @Nonnull
    private Context mContext;

    @Inject
    public CasinoInstaller(@Nonnull Application application) {
        // An application context is not an activity, so each activity started from it below needs
        // the new-task flag.
        mContext = application.getApplicationContext();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canInstall(File file) {
        boolean result = false;

        // Null or missing files give false; otherwise only the lower-cased suffix counts, so
        // "Game.APK" passes and "game.apk.zip" does not.
        if (file != null && file.exists()) {
            final String extension = ".apk";
            String name = file.getName().toLowerCase();

            result = name.endsWith(extension);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void install(@Nonnull File file) throws FileNotFoundException {
        // Fails with a checked exception before any activity is launched when the file is missing.
        if (!file.exists()) {
            throw new FileNotFoundException("Unable to install APK as file does not exist at: " + file.toURI());
        }

        Uri uri = Uri.fromFile(file);

        // The type is looked up from the URI's extension, "apk" for "game.apk"; an extension the
        // platform does not know yields a null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(extension);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);

        //noinspection ConstantConditions
        mContext.startActivity(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isUnknownSourcesDisabled() {
        int allowInstallFromUnknownSources;
        ContentResolver contentResolver = mContext.getContentResolver();

        try {
            allowInstallFromUnknownSources = Settings.Secure.getInt(contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS);
        } catch (Settings.SettingNotFoundException e) {
            LOG.warn("Unable to retrieve INSTALL_NON_MARKET_APPS setting from the Android System. " + e.getMessage());
            // If the setting cannot be read, it counts as 0, the same value the return check looks
            // for.
            allowInstallFromUnknownSources = 0;
        }

        // True covers both a stored 0 and an unreadable setting.
        return allowInstallFromUnknownSources == 0;
    }

    @Override
    public void launchSecuritySettings() {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //noinspection ConstantConditions
        mContext.startActivity(intent);
    }
}
