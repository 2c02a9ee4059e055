package com.valsavio.android.lobby.startup;

import android.app.Activity;
import android.app.Application;
import javax.xml.stream.XMLStreamException;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.appsflyer.c;
import com.appsflyer.e;
import com.valsavio.android.IDisposable;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.appsflyer.AppsFlyerMetricsBuilder;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;
import com.valsavio.android.xml.XmlBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Named;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import okio.Buffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches install attribution attributes once and saves them as apksettings.xml and btags.xml in
 * the external file store. The files are written only if neither file exists yet.
 */
public class AppsFlyerHelper implements IDisposable {

    private static final Logger LOG = LoggerFactory.getLogger(AppsFlyerHelper.class);
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final String FILE_APK_SETTINGS = "apksettings.xml";
    private static final String FILE_BTAGS = "btags.xml";

    /**
     * Cancelled and cleared in dispose(). After disposal this field is null.
     */
    private CancellationTokenSource mCancellationTokenSource = new CancellationTokenSource();
    private IWritableVFileStore mExternalFileStore;
    private IVFileManager mFileManager;
    private Application mApplication;
    private Activity mActivity;

    @Inject
    public AppsFlyerHelper(@Named("external") IWritableVFileStore externalFileStore, IVFileManager fileManager, Application application, Activity activity) {
        mExternalFileStore = externalFileStore;
        mFileManager = fileManager;
        mApplication = application;
        mActivity = activity;
    }

    /**
     * Adds the setting to the current XmlBuilder node, only if the value is not null.
     *
     * @param attributes the map of attributes containing the settings
     * @param key the key to the setting we're interested in
     * @param xmlBuilder the current XmlBuilder
     * @throws XMLStreamException
     */
    private void addApkSetting(Map<String, String> attributes, String key, XmlBuilder xmlBuilder) throws XMLStreamException {
        String valueString = attributes.get(key);
        if (valueString != null) {
            xmlBuilder.element(key).attribute("value", valueString).up();
        }
    }

    /**
     * Checks if we have AppsFlyer files already saved.
     *
     * @param btagsPath the path to the BTAGS file
     * @param apkSettingsPath the path to the APK Settings file
     * @return true if either of the AppsFlyer files already exists, otherwise false
     */
    private boolean alreadyHaveFiles(IVFilePath btagsPath, IVFilePath apkSettingsPath) {
        // True if either file exists, so a run that wrote only apksettings.xml still blocks every
        // later retrieval.
        return VFiles.hasFile(mFileManager.getFile(apkSettingsPath)) || VFiles.hasFile(mFileManager.getFile(btagsPath));
    }

    /**
     * Save APK settings into the expected <code>apksettings.xml</code>
     *
     * @param attributes the data received from the AppsFlyer SDK
     * @param apkSettingsPath the path to the file
     */
    private void saveApkSettings(Map<String, String> attributes, IVFilePath apkSettingsPath) throws ParserConfigurationException, TransformerException, IOException, XMLStreamException {
        // If none of the three keys is present, an empty settings root is still written, and that
        // file alone satisfies alreadyHaveFiles.
        XmlBuilder apkSettingsXml = XmlBuilder.create("settings");
        addApkSetting(attributes, "trackingguid", apkSettingsXml);
        addApkSetting(attributes, "username", apkSettingsXml);
        addApkSetting(attributes, "region", apkSettingsXml);
        saveXmlToPath(apkSettingsPath, apkSettingsXml);
    }

    /**
     * Saves the <code>btag1</code> to <code>btag5</code> attributes into a <code>btags.xml</code> file.
     *
     * @param attributes the data received from the AppsFlyer SDK
     * @param btagsPath the path to the file
     */
    private void saveBTags(Map<String, String> attributes, IVFilePath btagsPath) throws ParserConfigurationException, TransformerException, IOException, XMLStreamException {
        XmlBuilder btagsXml = XmlBuilder.create("BTags");
        // Only btag1 to btag5 are read, so btag6 is ignored. Missing keys are skipped, which
        // leaves gaps in the ids: btag1 and btag3 produce ids "1" and "3". With no btags at all,
        // an empty BTags root is still written.
        for (int i = 1; i <= 5; i++) { // let's limit it to the first 5 entries inclusive
            String text = attributes.get("btag" + i);
            if (text != null) {
                btagsXml.element("BTag").attribute("id", String.valueOf(i)).text(text).up();
            }
        }
        saveXmlToPath(btagsPath, btagsXml);
    }

    /**
     * Saves the XML Data to a Path
     * @throws TransformerException
     * @throws IOException
     * @throws XMLStreamException
     */
    private void saveXmlToPath(IVFilePath btagsPath, XmlBuilder btagsXml) throws TransformerException, IOException, XMLStreamException {
        // The XML string is encoded as UTF-8 bytes and copied into an okio Buffer, which is the
        // form writeFile takes.
        Buffer btagsBuffer = new Buffer();
        btagsBuffer.readFrom(new ByteArrayInputStream(btagsXml.toXmlString().getBytes(UTF8)));
        mExternalFileStore.writeFile(btagsBuffer, btagsPath, false);
    }

    /**
     * Clears out the references and cancels pending work
     */
    @Override
    public void dispose() {
        // mExternalFileStore becomes null, and the data callback checks for that, so data that
        // arrives after disposal writes nothing. A null mActivity makes later retrieveSettings
        // calls resolve to false at once.
        mExternalFileStore = null;
        mFileManager = null;
        mActivity = null;
        BoltsUtils.cancel(mCancellationTokenSource);
        mCancellationTokenSource = null;
    }

    /**
     * Returns a task which is resolve to a boolean value representing if data has been retrieved successfully.
     * This takes into account if it has already been retrieved.
     *
     * @param cancellationToken a way to stop listening for the callback.
     * @return the task which indicates whether AppsFlyer data has been retrieved successfully
     */
    Task<Boolean> retrieveSettings(final CancellationToken cancellationToken) {
        // path references for where to save the file
        final IVFilePath btagsPath = VPaths.file(FILE_BTAGS);
        final IVFilePath apkSettingsPath = VPaths.file(FILE_APK_SETTINGS);
        Task<Boolean> task;
        // don't get settings if
        //  - we don't have the AppsFlyer feature enabled
        //  - the Activity has been disposed of
        //  - we already have the files
        if (!FeatureManager.isFeatureEnabled("feature_appsflyer") || mActivity == null || alreadyHaveFiles(btagsPath, apkSettingsPath)) {
            // Resolves immediately, without contacting the SDK.
            task = Task.forResult(false);
        } else {
            // requests the AppsFlyer data, and when received, writes the
            // `apksettings.xml` and `btags.xml` files with the data
            final TaskCompletionSource<Boolean> taskSource = new TaskCompletionSource<Boolean>();
            // Logged before the data request, so this metric is counted even if the data never
            // arrives.
            METRICS.log(AppsFlyerMetricsBuilder.appsFlyerMetrics().installed());
            e.a().a(mApplication, mApplication.getResources().getString(R.string.appsflyer_dev_key));
            e.a().a(mApplication, new c() {
                @Override
                public void b(Map<String, String> map) {
                }

                public void b(String string) {
                    METRICS.log(AppsFlyerMetricsBuilder.appsFlyerMetrics().failure(new Exception(string)));
                    taskSource.setResult(false);
                }

                @Override
                public void a(String string) {
                    METRICS.log(AppsFlyerMetricsBuilder.appsFlyerMetrics().failure(new Exception(string)));
                    taskSource.setResult(false);
                }

                @Override
                public void a(Map<String, String> map) {
                    // Checked again at the moment data arrives, against the external store and
                    // only for apksettings.xml. If the store is gone or the file exists, the
                    // callback resolves to false without writing.
                    if (mExternalFileStore != null && !mExternalFileStore.hasFile(apkSettingsPath)) { // the external file store exists and we don't already have the file
                        // Checked only after data arrives. Cancelling earlier does not stop the
                        // request.
                        if (cancellationToken.isCancellationRequested()) {
                            taskSource.setCancelled();
                            return;
                        }

                        // The case-insensitive map lets keys such as "BTag1" or "TrackingGUID"
                        // match the lowercase lookups below. It also sorts the debug output by
                        // key.
                        Map<String, String> treeMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                        treeMap.putAll(map);
                        Set<Map.Entry<String, String>> set = treeMap.entrySet();
                        for (Map.Entry<String, String> entry : set) {
                            LOG.debug("attribute: {} = {}", entry.getKey(), entry.getValue());
                        }

                        try {
                            String afStatus = treeMap.get("af_status");
                            if (afStatus != null) {
                                METRICS.log(AppsFlyerMetricsBuilder.appsFlyerMetrics().installType(afStatus.toLowerCase(Locale.ROOT)));
                            }
                            // apksettings.xml is written first. If that write throws, btags.xml is
                            // never written.
                            saveApkSettings(treeMap, apkSettingsPath);
                            saveBTags(treeMap, btagsPath);
                            taskSource.setResult(true);
                        } catch (ParserConfigurationException | TransformerException | IOException | XMLStreamException e) {
                            METRICS.log(AppsFlyerMetricsBuilder.appsFlyerMetrics().failure(e));
                            LOG.error("Error parsing apps flyer settings.", e);
                            taskSource.setResult(false);
                        }
                    } else {
                        taskSource.trySetResult(false);
                    }
                }

            });

            // The task is returned unresolved and settles only through the SDK callbacks above.
            task = taskSource.getTask();
        }

        return task;
    }

}
