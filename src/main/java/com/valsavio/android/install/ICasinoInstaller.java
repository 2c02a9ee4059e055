package com.valsavio.android.install;

import java.io.File;
import java.io.FileNotFoundException;

import javax.annotation.Nonnull;

/**
 * install throws FileNotFoundException for a missing file, while canInstall just returns false for
 * one. Calling canInstall first avoids the exception.
 */
public interface ICasinoInstaller {
    /**
     * Returns whether the installer can handle the file specified.
     *
     * @param file File path and name of the file to install.
     * @return True if this installer can handle the file.
     */
    boolean canInstall(File file);

    /**
     * Install the file specified.
     *
     * @param file File path and name of the file to install.
     * @throws FileNotFoundException If the file is not found.
     */
    void install(@Nonnull File file) throws FileNotFoundException;

    /**
     * Returns whether the AndroidOS settings allow installation from an unknown source.
     *
     * @return True if installation from unknown sources is disabled.
     */
    boolean isUnknownSourcesDisabled();

    /**
     * Launch the AndroidOS device settings so the user can enable installation from unknown sources.
     */
    void launchSecuritySettings();
}
