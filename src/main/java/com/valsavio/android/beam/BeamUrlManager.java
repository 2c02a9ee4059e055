/*
 * Builds download URLs for beam content (version file, master index, raw files, APKs) against one
 * active server taken from a list, and moves to another server when too many requests fail.
 * Callers report outcomes through markRequest, markFailure and markSuccess, which feed one rolling
 * metric shared by every instance. markRequest then calls checkForFallback, which steps the active
 * server one entry back once the recent error percentage passes the threshold. Servers are tried
 * from the last entry toward the first, wrapping back to the last. The version file URL comes from
 * the first entry, not the active server.
 */
package com.valsavio.android.beam;

import com.valsavio.android.IDisposable;
import com.valsavio.android.settings.IBeamSettings;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeamUrlManager implements IDisposable, IBeamUrlManager {
    /**
     * Applies the settings right after construction, replacing the default platform, built-in
     * servers and version file URL.
     */
    public static BeamUrlManager create(final ICoreSettings coreSettings, final IBeamSettings beamSettings) {
        Guard.againstNull(beamSettings, "beamSettings");

        final BeamUrlManager urlManager = new BeamUrlManager(coreSettings);
        urlManager.updateBeamSettings(beamSettings);

        return urlManager;
    }

    @Deprecated
    public static BeamUrlManager create(final String brand,
                                        final String platform,
                                        final Collection<String> serverUrls) {
        Guard.againstNullOrEmpty(brand, "brand");
        Guard.againstNullOrEmpty(platform, "platform");
        Guard.againstNullElements(serverUrls, "serverUrls");

        final BeamUrlManager manager = new BeamUrlManager(brand, platform, serverUrls);
        // The private constructor leaves the iterator unset, so this reset is what selects the
        // last URL. An empty collection already fails earlier, at getFirst, with
        // NoSuchElementException.
        manager.resetActiveServerUrl();

        return manager;
    }

    private static final Logger LOG = LoggerFactory.getLogger(BeamUrlManager.class);

    private static final int ROLLING_AVERAGE_INTERVALS = 5;
    /**
     * Compared with a strict greater-than, so an error rate of exactly 75 percent keeps the
     * current server.
     */
    private static final float ERROR_THRESHOLD = 75f;

    private static final int MEASUREMENT_INTERVAL = (int) TimeUnit.SECONDS.toMillis(12);
    /**
     * Static, so every instance in the process counts into and resets this same metric.
     */
    private static final RollingUrlMetric URL_METRIC = new RollingUrlMetric(MEASUREMENT_INTERVAL,
            ROLLING_AVERAGE_INTERVALS);

    // Resolves "local://" paths against the given base directory.
    private static String toAbsoluteUrl(final String filePath, final File baseDir) {
        return filePath.startsWith("local://")
                ? new File(baseDir, filePath.substring("local://".length())).toURI().toString()
                : filePath;
    }

    private final String mBrand;
    private String mPlatform = "android";
    private LinkedList<String> mServerUrls = new LinkedList<>();
    /**
     * Atomic so that the unsynchronized URL getters see the server last set under the lock.
     */
    private final AtomicReference<String> mActiveServerUrl = new AtomicReference<>();
    private String mVersionFileUrl;
    private ICoreSettings mCoreSettings;
    private ListIterator<String> mUrlIterator;

    @Inject
    public BeamUrlManager(final ICoreSettings coreSettings) {
        mCoreSettings = Guard.againstNull(coreSettings, "coreSettings");
        mBrand = mCoreSettings.getBrandName();

        mServerUrls.add("http://cdn1.example/content");
        mServerUrls.add("http://cdn2.example/content");

        mVersionFileUrl = buildVersionFileUrl(mServerUrls.getFirst());
        // Calling previous() from the end selects the last URL. With the two defaults, the second
        // is active and one failover reaches the first.
        mUrlIterator = mServerUrls.listIterator(mServerUrls.size());
        mActiveServerUrl.set(mUrlIterator.previous());
    }

    @Deprecated
    private BeamUrlManager(final String brand,
                           final String platform,
                           final Collection<String> serverUrls) {
        mBrand = brand;
        mPlatform = platform;
        mServerUrls = new LinkedList<>(serverUrls);
        mVersionFileUrl = buildVersionFileUrl(mServerUrls.getFirst());
    }

    /**
     * Example: server S, platform "android" and brand "b" give "S/android/b/version.json".
     * mPlatform is read at call time.
     */
    private String buildVersionFileUrl(final String serverUrl) {
        final String brandUrl = String.format("%s/%s/%s", serverUrl, mPlatform, mBrand);
        final String versionFileUrl = String.format("%s/version.json", brandUrl);
        return versionFileUrl;
    }

    /**
     * Steps toward the head of the list. When the first URL is already active, it throws and the
     * active server stays as it was.
     */
    public synchronized void advanceToNextServerUrl() throws IllegalStateException {
        try {
            mActiveServerUrl.set(mUrlIterator.previous());
            LOG.trace("Active Server Url = {}", mActiveServerUrl.get());
        } catch (NoSuchElementException ex) {
            throw new IllegalStateException("No beam url is available. All server urls have been tried.", ex);
        }
    }

    synchronized void checkForFallback() {
        final float errorPercentage = UrlMetrics.calculateErrorPercentage(URL_METRIC.getRollingAverage(ROLLING_AVERAGE_INTERVALS));
        final boolean shouldFallback = errorPercentage > ERROR_THRESHOLD;
        if (shouldFallback) {
            LOG.warn("Error % above threshold ( {} > {} ). Failing over.", errorPercentage, ERROR_THRESHOLD);
            URL_METRIC.reset();
            try {
                advanceToNextServerUrl();
            } catch (IllegalStateException ise) {
                // All urls tried; start over from the end of the list.
                if (mServerUrls.size() > 0) {
                    LOG.info("Exhausted URLs; resetting.");
                    resetActiveServerUrl();
                } else {
                    throw ise;
                }
            }
        }
    }

    @Override
    public synchronized void dispose() {
        mUrlIterator = null;
        mServerUrls = null;
    }

    @Override
    public String getApkUrl(final ClientVersion apkVersion) {
        // Example: version 3.4.1 gives the segment "3.4" and version 3 gives "3.0", because
        // toString(2) truncates or zero-pads to two parts. This method does not call markRequest.
        final String brandUrl = String.format("%s/apk/%s/%s/%s",
                                              mActiveServerUrl.get(),
                                              mBrand,
                                              apkVersion.toString(2),
                                              ApkUpgrades.getApkFileName(mBrand, apkVersion));
        return brandUrl;
    }

    @Deprecated
    public String getApkUrl(final ClientVersion apkVersion, final int buildNumber) {
        final String brandUrl = String.format("%s/apk/%s/%s/%s",
                                              mActiveServerUrl.get(),
                                              mBrand,
                                              apkVersion.toString(2),
                                              ApkUpgrades.getApkFileName(mBrand, apkVersion, buildNumber));
        return brandUrl;
    }

    @Override
    public String getBrand() {
        return mBrand;
    }

    public String getBrandUrl() {
        final String brandUrl = String.format("%s/%s/%s", mActiveServerUrl.get(), mPlatform, mBrand);
        return brandUrl;
    }

    @Override
    public String getMasterIndexUrl(final int buildNumber) {
        // Counting the request first means a failover triggered here is already reflected in the
        // URL built below.
        markRequest();
        // Locale.ROOT keeps the digits ASCII; brand "b" and build 42 give "b_00042.json".
        final String motFilename = String.format(Locale.ROOT, "%s_%05d.json", mBrand, buildNumber);
        final String motUrl = String.format("%s/%s", getBrandUrl(), motFilename);
        return motUrl;
    }

    /**
     * Unlike the ByteString overload, this one does not call markRequest, so it neither counts
     * toward the metric nor triggers failover.
     */
    public String getRawFileUrl(final String filePath) {
        final CharSequence mappedPath = RawFileUtil.toRawFilePath(filePath);
        final String rawFileUrl = String.format("%s/%s", mActiveServerUrl.get(), mappedPath);
        return rawFileUrl;
    }

    @Override
    public String getRawFileUrl(final ByteString rawFileSha) {
        markRequest();
        final CharSequence mappedPath = RawFileUtil.toRawFilePath(rawFileSha);
        final String rawFileUrl = String.format("%s/%s", mActiveServerUrl.get(), mappedPath);
        return rawFileUrl;
    }

    @Override
    public String getVersionFileUrl() {
        return mVersionFileUrl;
    }

    @Override
    public void markFailure() {
        URL_METRIC.incrementFailure();
    }

    public void markRequest() {
        URL_METRIC.incrementRequest();
        checkForFallback();
    }

    @Override
    public void markSuccess() {
        URL_METRIC.incrementSuccess();
    }

    public synchronized void resetActiveServerUrl() throws IllegalStateException {
        // Rewinding to the end discards earlier failovers and reselects the last URL.
        if (mServerUrls.size() == 0) {
            throw new IllegalStateException("No beam urls are available.");
        }

        mUrlIterator = mServerUrls.listIterator(mServerUrls.size());
        advanceToNextServerUrl();
    }

    void setVersionFileUrl(final String versionFileUrl) {
        mVersionFileUrl = versionFileUrl;
    }

    @Override
    public synchronized void updateBeamSettings(final IBeamSettings beamSettings) {
        Guard.againstNull(beamSettings, "beamSettings");
        // The platform is set before the default version file URL is built below, so that URL uses
        // the new platform.
        mPlatform = beamSettings.getPlatform();

        // Update the server URLs.
        final List<String> serverUrls = beamSettings.getServerUrls();
        // An empty list from the settings keeps the current servers instead of clearing them.
        if (serverUrls.size() > 0) {
            mServerUrls.clear();
            mServerUrls.addAll(serverUrls);
        }

        // Update the version file URL or use the default.
        if (StringUtils.hasValue(beamSettings.getVersionFileUrl())) {
            final String versionFileUri = beamSettings.getVersionFileUrl();
            setVersionFileUrl(toAbsoluteUrl(versionFileUri, mCoreSettings.getExternalCasinoDir()));
        } else {
            mVersionFileUrl = buildVersionFileUrl(mServerUrls.getFirst());
        }

        resetActiveServerUrl();
    }
}
