package com.valsavio.mobileweb.template;

import com.valsavio.android.IDisposable;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.mobileweb.GameSettings;

/**
 * Game settings plus the rendering environment (files, output store, directories). Disposing it
 * releases the underlying settings.
 */
public interface IPageContext extends IDisposable, GameSettings {

    /**
     * Whether the feature is enabled.
     * @return true, if the feature is enabled.
     */
    public boolean isFeatureEnabled();

    /**
     * Gets the html file name.
     * @return the file name
     */
    public String getHtmlFileName();

    /**
     * Whether this is embedded.
     * @return true is embedded
     */
    public boolean isEmbedded();

    /**
     * Returns a file manager to load file assets.
     * @return a file manager
     */
    public IVFileManager getFileManager();

    /**
     * Gets the output file store.
     * @return a file store
     */
    public IWritableVFileStore getOutputFileStore();

    /**
     * Overrides the language code.
     * @param language an ISO language code
     */
    void setLanguage(String language);

    /**
     * Root of web content. GamePage builds the Games directory and the "v" parameter from it,
     * while V2GamePage substitutes its own root.
     */
    IVDirectoryPath getWwwDirectory();

    /**
     * Directory holding the .mustache templates and their partials.
     */
    IVDirectoryPath getCordovaDirectory();

    /**
     * Whether the device clock is enabled.
     * @return true if enabled
     */
    public boolean isClockEnabled();

}
