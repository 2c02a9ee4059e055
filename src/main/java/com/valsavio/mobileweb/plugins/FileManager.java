package com.valsavio.mobileweb.plugins;

import android.net.Uri;

import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.Okios;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;
import com.valsavio.mobileweb.GameHost;

import java.io.IOException;
import java.net.URI;

import javax.annotation.Nonnull;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileManager extends CordovaPlugin {

    private static final String ACTION_RESOLVE_SOUND_CONFIG = "resolveSoundConfig";
    private static final Logger LOG = LoggerFactory.getLogger(FileManager.class.getSimpleName());

    private boolean isVfsUri(URI uri) {
        return "vfs".equals(uri.getScheme());
    }

    private boolean isWebScheme(URI uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    private static URI convertToJavaURI(Uri uri) {
        return convertToJavaURI(uri.toString());
    }

    private static URI convertToJavaURI(String uri) {
        return URI.create(uri);
    }

    private static Uri convertToAndroidUri(URI uri) {
        return Uri.parse(uri.toString());
    }

    private void resolveSoundConfigResources(final JSONObject soundConfig, final CallbackContext callbackContext) throws JSONException {
        JSONArray resourceArray = soundConfig.getJSONArray("resources");
        final int len = resourceArray.length();

        if (len > 0) {
            for (int i = 0; i < len; i++) {
                // While this feature flag is on, every entry is skipped, so the config is returned
                // with its uris untouched.
                if(FeatureManager.isFeatureEnabled("feature_vfs_content_provider")){
                    continue;
                }
                // URI.create throws IllegalArgumentException on a malformed entry. execute's catch
                // then returns the config with the earlier entries already rewritten in place.
                final URI mappedInputUri = convertToJavaURI(resourceArray.getString(i));
                final URI remappedUri = tryResolveUri(mappedInputUri);
                resourceArray.put(i, remappedUri.toString());
            }
        }

        callbackContext.success(soundConfig);
    }

    /**
     * Falls back to the input, so an unsupported or missing resource keeps its original uri rather
     * than becoming null.
     */
    private URI tryResolveUri(URI relativeUri) {
        URI remapped = remapUri(relativeUri);
        return remapped != null ? remapped : relativeUri;
    }

    /**
     * This method can be called by the WebView to request supported vfs:// resources
     * to be transformed into an accessible file uri or other real-world uri.
     * @param uri The vfs:// uri to be remapped.
     * @return A uri that is usable over the network.
     * @see FileManager#remapUri(URI)
     */
    @Override
    public Uri remapUri(Uri uri) {
        // A null from the java.net version means there is no mapping, and it is passed through as
        // null.
        URI jurl = remapUri(convertToJavaURI(uri));
        if (jurl == null){
            return null;
        }

        return convertToAndroidUri(jurl);
    }

    /**
     * Resolves the specified {@link URI} to an alternate uri that is fetchable over the network.
     * @param uri The {@link URI} to remap.
     * @return A fetchable {@link URI}.
     */
    URI remapUri(URI uri) {
        URI mappedUri = null;

        // Any other scheme, such as file or content, falls through and returns null.
        if (isVfsUri(uri)) {
            mappedUri = remapVfsUri(uri.getPath());
            if (mappedUri == null){
                LOG.warn("Unsupported VFS uri. {}", uri);
            }
        } else if (isMobileServicesUri(uri)) {
            mappedUri = remapMobileServicesUri(uri.getPath());
            if (mappedUri == null){
                LOG.warn("Unsupported MobileServices uri. {}", uri);
            }
        }

        return mappedUri;
    }

    URI buildJsonDataUri(IVFile file) {
        URI u = null;
        try {
            String fileText = VFiles.readUtf8(file);
            // For example, a file containing {} becomes
            // data:application/json;charset=utf-8;base64,e30=.
            String encoded = Okios.source(fileText).readByteString().base64();
            StringBuilder sb = new StringBuilder();
            sb.append("data:application/json;charset=utf-8;base64,");
            sb.append(encoded);

            u = convertToJavaURI(sb.toString());
        } catch (IOException e) {
            LOG.error("Error reading " + file, e);
        }
        return u;
    }

    boolean isMobileServicesUri(URI uri) {
        return isWebScheme(uri) && uri.getHost().equalsIgnoreCase("MobileWebServices");
    }

    URI remapMobileServicesUri(String filePath) {
        IVFilePath vpath = VPaths.file(VPaths.combine("www/cordova", "mobilewebservices" + filePath));
        IVFile f = resolveFile(vpath);
        return f.exists() ? buildJsonDataUri(f) : null;
    }

    URI remapVfsUri(String filePath) {
        URI mappedUri = null;
        // A path ending in a slash is never mapped and logs nothing here; remapUri then warns that
        // the uri is unsupported.
        if (!filePath.endsWith("/")) {
            IVFile f = resolveFile(VPaths.file(filePath));
            if (VFiles.hasFile(f)) {
                LOG.debug("Resolved file. {}", f);
                mappedUri = convertToJavaURI(f.toUri());
            } else {
                LOG.warn("The request file does not exist. vfs://{}", filePath);
            }
        }
        return mappedUri;
    }

    /**
     * Assumes the Cordova activity implements GameHost.
     */
    protected IVFile resolveFile(@Nonnull IVFilePath path) {
        return ((GameHost)cordova.getActivity()).getContentSource().resolve(path);
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        boolean handled = false;
        if (ACTION_RESOLVE_SOUND_CONFIG.equals(action)) {
            final JSONObject soundConfig = args.getJSONObject(0);
            // When the pool is shut down, the action is not queued and execute returns false, so
            // the web layer gets no resolved config.
            if (!cordova.getThreadPool().isShutdown() && !cordova.getThreadPool().isTerminated()) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            resolveSoundConfigResources(soundConfig, callbackContext);
                        } catch (Exception e) {
                            LOG.error("Error resolving soundConfig resource uris.", e);
                            // Even on failure the caller receives success with the config as it
                            // now stands, so an error still delivers a config to the web layer.
                            callbackContext.success(soundConfig);
                        }
                    }
                });

                handled = true;
            }
        }

        return handled;
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

}
