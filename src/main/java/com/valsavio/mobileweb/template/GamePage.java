/*
 * Renders a game entry page from a Mustache template into the output file store and returns the
 * written file's URI. generate finds the destination under the games directory and the template
 * under the Cordova directory, then compiles the template, loading partials from sibling .mustache
 * files. It then fills the parameter map through addCommonParameters and writes the rendered text.
 * Subclasses choose the template name and add their own keys through the put helpers. The map
 * belongs to the instance and is never cleared, so keys from an earlier generate call stay unless
 * they are overwritten. addCommonParameters may reset the context's language to "en" before
 * getStringsJson reads it, so that order matters.
 */
package com.valsavio.mobileweb.template;

import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFileStores;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;
import com.valsavio.mobileweb.FileUtils;
import com.valsavio.mobileweb.LaunchConfig;
import com.valsavio.mobileweb.PreloadConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.MustacheException;
import com.samskivert.mustache.Template;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A game entry point page. A page is needed per library/platform.
 */
public abstract class GamePage {

    /**
     * 50 * 1024 = 51200 bytes; if the output store reports less free space than this, renderToFile
     * throws before anything is rendered or written.
     */
    private static final int MIN_FREE_SPACE_BYTES = 50 * 1024;
    private static final Logger logger = LoggerFactory.getLogger(GamePage.class.getSimpleName());

    /**
     * Shared by every put helper and passed as the Mustache context; insertion order is kept.
     */
    private final LinkedHashMap<String, Object> parameters = new LinkedHashMap<String, Object>();
    private final String templateName;
    private final IPageContext context;

    protected final Gson gson;

    protected GamePage(@Nonnull String templateName, @Nonnull IPageContext context)
    {
        // Must be non-empty; getTemplateFileName appends ".mustache", so "legacy" becomes
        // "legacy.mustache".
        this.templateName = Guard.againstNullOrEmpty(templateName, "templateName");
        this.context = Guard.againstNull(context, "context");
        // serializeNulls keeps null fields as explicit JSON nulls in the serializeContext output
        // instead of dropping them.
        this.gson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * Renders the template to a file.
     */
    private IVFile renderToFile(Template template, Map<String, Object> parameters, IVFilePath destination) throws TemplateException {
        IWritableVFileStore store = getContext().getOutputFileStore();
        if (!store.hasSufficientSpaceAvailable(MIN_FREE_SPACE_BYTES)) {
            throw new InsufficientSpaceException();
        }

        String destinationPath = store.resolvePath(destination);
        logger.debug("Generating game index page. " + destinationPath);

        try {
            StringWriter sw = new StringWriter();
            // Rendering into memory first means a MustacheException is raised before writeUtf8File
            // is reached, so a failed render does not touch the destination file.
            template.execute(parameters, sw);

            final String content = sw.toString();
            VFileStores.writeUtf8File(store, content, destination, true);

            // The file is looked up again after writing so that a handle can be returned; generate
            // turns it into the page URI.
            IVFile file = VFileStores.getFileIgnoringChecksum(store, destination);
            logger.info("Generated {} from template", file);

            return file;
        } catch (FileNotFoundException ex) {
            final String message = String.format("Cannot open file %s for writing.", destinationPath);
            throw new TemplateException(message, ex);
        } catch (IOException ex) {
            final String message = "Error writing template to file " + destinationPath;
            throw new TemplateException(message, ex);
        } catch (MustacheException ex) {
            final String message = "Error writing template to file " + destinationPath;
            throw new TemplateException(message, ex);
        }
    }

    /**
     * Gets a reference to the overrides file.
     * @param gameDir where the game lives
     * @return a handle to the file
     */
    public IVFile getOverridesFile(IVDirectoryPath gameDir) {
        // A fixed file name directly inside the game directory.
        final IVFilePath layoutFilePath = gameDir.getFilePath("gameBaseConfigOverrides.json");
        return getFile(layoutFilePath);
    }

    /**
     * Gets a reference to the strings file for a language code.
     * @param gameDir where the game lives
     * @param language the language in question
     * @return a handle to the file
     */
    public IVFile getStringsFile(IVDirectoryPath gameDir, String language) {
        // The path is built as gameDir/strings/<language>/strings.json, e.g. language "de" gives
        // .../strings/de/strings.json.
        final IVFilePath layoutFilePath = VPaths.file(VPaths.combine(
                gameDir.getPath(),
                PageContext.STRINGS_DIR,
                language,
                "strings.json"));
        return getFile(layoutFilePath);
    }

    /**
     * Gets a reference to the file.
     * @param filePath the file path
     * @return a handle to the file
     */
    protected IVFile getFile(IVFilePath filePath) {
        // Every lookup goes through the context's file manager, so the context must have one set
        // before any page method runs.
        return getContext().getFileManager().getFile(filePath);
    }

    /**
     * Compiles a template file.
     * @param templateFile the file containing the template
     * @return a compiled template
     * @throws TemplateException compilation error
     */
    public Template compileTemplate(final IVFile templateFile) throws TemplateException {
        try {
            // defaultValue("") renders missing or null variables as empty text instead of failing,
            // and escapeHTML(false) inserts values raw, which the JSON parameters such as strings
            // and casinoParams need.
            Template template = Mustache
                    .compiler()
                    .defaultValue("")
                    .escapeHTML(false)
                    .withLoader(new Mustache.TemplateLoader() {
                        @Override
                        public Reader getTemplate(String name) throws IOException {
                            // A partial reference such as {{> header}} resolves to header.mustache
                            // in the same directory as the template file.
                            final IVFilePath filePath = templateFile.getPath().getSiblingPath(name + ".mustache");
                            final IVFile file = getFile(filePath);
                            if (file.exists()) {
                                return VFiles.toReader(file);
                            }

                            throw new FileNotFoundException("Could not find file. " + file);
                        }
                    })
                    .compile(VFiles.readUtf8(templateFile));
            logger.debug("Generated template from {}", templateFile);
            return template;
        } catch (IOException e) {
            // Any IOException raised while reading the template is reported with this message.
            throw new TemplateException(String.format("The template file does not exist. %s", templateFile));
        }
    }

    /**
     * Renders the template to generate the page.
     *
     * @return a URI pointing to the generated page
     * @throws TemplateException if the page can't be generated
     */
    public String generate() throws TemplateException {
        // With PageContext, the destination is <games dir>/<gameId>.html, e.g.
        // www/Games/slots.html, and the template is read from www/cordova/<templateName>.mustache.
        IVFilePath destination = getGamesDirectory().getFilePath(getContext().getHtmlFileName());
        IVFile templateFile = getFile(getCordovaDirectory().getFilePath(getTemplateFileName()));
        logger.debug("Compiling template {}.", templateFile);
        Template template = compileTemplate(templateFile);
        // Parameters are gathered only after the template compiles, so a compile failure skips
        // every file lookup in addCommonParameters.
        addCommonParameters();
        return renderToFile(template, parameters, destination).toUri();
    }

    /**
     * Serializes context as a JSON string.
     * @param context the context
     * @return a JSON string
     */
    protected String serializeContext(IPageContext context) {
        // The context is converted to a LaunchConfig and serialized with the nulls-preserving
        // gson; the result becomes casinoParams.
        LaunchConfig config = LaunchConfig.fromGameSettings(context);
        return gson.toJson(config);
    }

    /**
     * Ints and booleans are stored as text, e.g. putInt(k, 3) stores "3" and putBoolean(k, true)
     * stores "true".
     */
    protected void putInt(String key, int value) {
        parameters.put(key, String.valueOf(value));
    }

    protected void put(String key, Object value) {
        parameters.put(key, value);
    }

    protected void putString(String key, String value) {
        parameters.put(key, value);
    }

    protected void putBoolean(String key, boolean value) {
        parameters.put(key, String.valueOf(value));
    }

    protected String getTemplateFileName() {
        return templateName + ".mustache";
    }

    /**
     * Constructs a URL for an address in the VFS.
     */
    protected String toVfsUrl(IVDirectoryPath path) {
        // The feature toggle chooses between the content-provider URI form and the plain VFS URI
        // form for the same path.
        return FeatureManager.isFeatureEnabled("feature_vfs_content_provider") ?
                VPaths.toVfsContentUri(path) : VPaths.toVfsUri(path);
    }

    protected IPageContext getContext() {
        return context;
    }

    protected Map<String, Object> getParameters() {
        return parameters;
    }

    /**
     * Adds the parameters that are common to all template types.
     */
    protected void addCommonParameters() {
        PreloadConfig preloadConfig = getPreloadConfig();

        String languageCode = getContext().getLanguageCode();
        IVFile stringsFile = getStringsFile(getGameDirectory(), languageCode);
        // If no strings file exists for the code, e.g. "xx", the language becomes "en".
        // setLanguage stores this on the context, so getStringsJson at the end reads the English
        // file.
        if (!stringsFile.exists()) {
            logger.warn("Could not find strings file for {}. Falling back to en.", languageCode);
            languageCode = "en";
            getContext().setLanguage(languageCode);
        }

        // Without a preload config only preloadHtml is set, as "", and preloadCss and
        // preloadSplashPath are not put, so they render as "" unless an earlier call left them in
        // the map.
        if (preloadConfig != null) {
            preloadConfig.setResolution(getContext().getResolution());
            // Set after the fallback above, so the config gets "en" rather than an unavailable
            // code.
            preloadConfig.setLanguageCode(languageCode);

            if (preloadConfig.getCss() != null) {
                putString("preloadCss", preloadConfig.getCss());
            }

            if (preloadConfig.getSplashPath() != null) {
                String splashUri = preloadConfig.getSplashPath();
                putString("preloadSplashPath", splashUri);
            }

            putString("preloadHtml", preloadConfig.getHtml());
        }
        else {
            putString("preloadHtml", "");
        }

        putString("gameOverridesConfig", getGameOverridesJson());
        putString("strings", getStringsJson());
        // "v" points at the www root and "cordova" at the Cordova directory, both as VFS URLs.
        putString("v", toVfsUrl(getWwwDirectory()));
        putString("cordova", toVfsUrl(getCordovaDirectory()));
    }

    public IVDirectoryPath getCordovaDirectory() {
        return getContext().getCordovaDirectory();
    }

    public IVDirectoryPath getWwwDirectory() {
        return getContext().getWwwDirectory();
    }

    protected IVDirectoryPath getGamesDirectory() {
        // For the base class this is www/Games, so game directories sit at www/Games/<gameId>.
        return getWwwDirectory().getSubDirectoryPath("Games");
    }

    public IVDirectoryPath getGameDirectory() {
        String gameId = getContext().getGameId();
        return getGamesDirectory().getSubDirectoryPath(gameId);
    }

    public String getStringsJson() {
        IVDirectoryPath gameDir = getGameDirectory();
        String languageCode = getContext().getLanguageCode();
        IVFile stringsFile = getStringsFile(gameDir, languageCode);
        String stringsJson;
        try {
            // A missing file yields "", which includes the case where even the "en" fallback file
            // is absent.
            stringsJson = FileUtils.read(stringsFile).toString();
        } catch (FileNotFoundException e) {
            logger.error("The strings file for {} does not exist. {}", languageCode, stringsFile);
            stringsJson = "";
        }

        return stringsJson;
    }

    public PreloadConfig getPreloadConfig() {
        IVFile preloadConfigFile = getFile(getGameDirectory().getFilePath("PreloadConfig.json"));
        PreloadConfig preloadConfig = null;
        if (preloadConfigFile.exists()) {
            // If read returns null, no parsing happens and the method returns null.
            String preloadConfigText = FileUtils.read(preloadConfigFile, null);
            if (preloadConfigText != null) {
                try {
                    // Malformed JSON is treated like a missing file, and null is returned.
                    preloadConfig = gson.fromJson(preloadConfigText, PreloadConfig.class);
                } catch (JsonSyntaxException e) {
                    logger.error("Could not deserialize " + preloadConfigFile, e);
                    preloadConfig = null;
                }
            }
        }

        return preloadConfig;
    }

    /**
     * Returns the contents of the game base config overrides file to be injected into the html page under
     * gameOverridesConfig.
     */
    public String getGameOverridesJson() {
        // Get the overrides file, if present, and read it.
        IVFile overridesFile = getOverridesFile(getGameDirectory());

        String overridesJson;
        try {
            // A missing overrides file renders gameOverridesConfig as "".
            overridesJson = FileUtils.read(overridesFile).toString();
        } catch (FileNotFoundException e) {
            logger.warn("Skipping game overrides because the file is missing. {}", overridesFile);
            overridesJson = "";
        }

        return overridesJson;
    }

}
