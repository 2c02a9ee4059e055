/*
 * Resolves virtual file paths, falling back from the active language's folder to the English one
 * when a localized file is missing. Language codes are matched as whole path segments such as
 * "/fr/". The fallback is used only if the English file exists; otherwise the original path goes
 * to the file manager.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalizedFileResolver implements IDisposable, FileResolver {
    private static final String DEFAULT_LANGUAGE = "en";

    private static final Logger logger = LoggerFactory.getLogger(LocalizedFileResolver.class);

    private final String activeLanguage;
    /**
     * Slashes on both sides match whole segments only, so "fr" matches "/games/fr/a.png" but not
     * "/games/french/a.png".
     */
    private final String activeLanguageSegment;
    private final String defaultLanguageSegment;
    private IVFileManager fileManager;

    public LocalizedFileResolver(@Nonnull IVFileManager fileManager, @Nonnull String activeLanguage) {
        this.fileManager = fileManager;
        this.activeLanguage = Guard.againstNullOrEmpty(activeLanguage, "activeLanguage");
        this.activeLanguageSegment = toPathSegment(this.activeLanguage);
        this.defaultLanguageSegment = toPathSegment(DEFAULT_LANGUAGE);
    }

    private static String toPathSegment(String language) {
        return "/" + language + "/";
    }

    private boolean containsActiveLanguage(IVFilePath filePath) {
        return filePath.getPath().contains(activeLanguageSegment);
    }

    private IVFilePath toDefaultLanguagePath(IVFilePath filePath) {
        // replace swaps every occurrence, so "/g/fr/x/fr/a.png" becomes "/g/en/x/en/a.png".
        return VPaths.file(filePath.getPath().replace(activeLanguageSegment, defaultLanguageSegment));
    }

    @Override
    public IVFile resolve(IVFilePath filePath) {
        // The language check ignores case but the segment match does not, so an active "EN" skips
        // the fallback. Example: with active "fr", if "/g/fr/a.png" is missing and "/g/en/a.png"
        // exists, the English file is returned; if both are missing, getFile gets "/g/fr/a.png".
        if (!activeLanguage.equalsIgnoreCase(DEFAULT_LANGUAGE)) {
            if (containsActiveLanguage(filePath)) {
                if (!fileManager.hasFile(filePath)) {
                    logger.trace("The file was not found. {}", filePath);
                    IVFilePath defaultLanguageFilePath = toDefaultLanguagePath(filePath);

                    logger.debug("Trying alternate path. {}", defaultLanguageFilePath);
                    if (fileManager.hasFile(defaultLanguageFilePath)) {
                        filePath = defaultLanguageFilePath;
                    }
                }
            }
        }

        return fileManager.getFile(filePath);
    }

    @Override
    public void dispose() {
        // After this, resolve throws NullPointerException.
        fileManager = null;
    }
}
