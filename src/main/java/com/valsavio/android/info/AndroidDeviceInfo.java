/*
 * Collects Android device facts once, in the constructor, and serves them through the IDeviceInfo
 * getters without recomputing them. The constructor reads the build constants and the Android ID,
 * then asks the Application's resources and window service for screen size class, pixel size and
 * orientation, and asks OpenGLUtil for the GL extension string that decides the texture formats.
 * It ends with the base initialize step, which finds a MAC address and then calls back into the
 * overrides here to pick the hardware identifier and OS name.
 */
package com.valsavio.android.info;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.valsavio.android.beam.Resolution;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for providing access to Android device information such as
 * make, OS version, supported texture formats, etc.
 */
public class AndroidDeviceInfo extends GenericDeviceInfo implements IDeviceInfo {
    private final static Logger LOG = LoggerFactory.getLogger(AndroidDeviceInfo.class);
    private final static String OS_NAME = "Android";

    private String mBrand;
    private String mModel;
    private int mSdkVersion;
    private String mOsVersion;
    private String mAndroidId;
    private Resolution mResolution;
    /**
     * Ordered case-insensitively, so a lookup for "astc" matches the stored "ASTC".
     * setSupportedTextureFormats replaces this set with a new one built the same way.
     */
    private TreeSet<String> mSupportedTextureFormats = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private boolean mIsTablet;
    private int mOrientation;

    @Inject
    public AndroidDeviceInfo(@Nonnull Application application) {
        LOG.trace("AndroidDeviceInfo constructor");
        Guard.againstNull(application, "application");

        this.mBrand = Build.BRAND;
        this.mModel = Build.MODEL;
        this.mSdkVersion = Build.VERSION.SDK_INT;
        this.mOsVersion = Build.VERSION.RELEASE;
        // Padded on the left with '0' to a width of 16. A device without one keeps null, and
        // setHardwareIdentifier then falls back to the base identifier.
        final String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.mAndroidId = androidId == null ? null : StringUtils.leftPad(androidId, 16, '0');
        setTablet(application);
        setResolution(application);
        setOrientation(application);
        setSupportedTextureFormats();
        // Must stay last: the base step calls the setHardwareIdentifier override, which reads
        // mAndroidId, so that field has to be assigned first.
        super.initialize();
    }

    private void setOrientation(Application application) {
        mOrientation = application.getResources().getConfiguration().orientation;
    }

    /**
     * Uses the default display's metrics in pixels at construction time. Nothing refreshes the
     * value later, so it keeps the width and height of the orientation the device had then.
     */
    private void setResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        mResolution = Resolution.create(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * A family is added when any one of its extension names appears in the string. A null string
     * matches nothing and leaves the set empty, apart from the model rule below, which relies on
     * mModel having already been assigned.
     */
    private void setSupportedTextureFormats() {
        String extensions = OpenGLUtil.getExtensions();
        LOG.debug("GL Extensions = {}", extensions);
        TreeSet<String> supportedFormats = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

        if (OpenGLUtil.supportsASTC(extensions)) { supportedFormats.add("ASTC"); }
        if (OpenGLUtil.supportsATC(extensions)) { supportedFormats.add("ATC"); }
        if (OpenGLUtil.supportsPVRTC(extensions)) { supportedFormats.add("PVRTC"); }


        // The Nexus 9 is treated as supporting ASTC regardless of the reported extensions.
        if (mModel.equalsIgnoreCase("Nexus 9")) {
            supportedFormats.add("ASTC");
        }

        mSupportedTextureFormats = supportedFormats;
    }

    private void setTablet(Context context) {
        // True for the LARGE and XLARGE size classes, since those compare at or above LARGE once
        // the size bits are masked out. NORMAL and SMALL give false.
        mIsTablet = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public String getBrand() { return mBrand; }

    @Override
    public String getModel() { return mModel; }

    @Override
    public int getOrientation() { return mOrientation; }

    @Override
    public String getOsVersion() { return mOsVersion; }

    @Override
    public Resolution getResolution() { return mResolution; }

    @Override
    public int getSdkVersion() { return mSdkVersion; }

    @Override
    public Set<String> getSupportedTextureFormats() { return mSupportedTextureFormats; }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    public boolean isTablet() { return mIsTablet; }

    @Override
    protected void setHardwareIdentifier() {
        // Example: an ID "1a2b" arrives here as "0000000000001a2b" and is used as is.
        mHardwareIdentifier = mAndroidId;
        if (StringUtils.isNullOrEmpty(mHardwareIdentifier)) {
            super.setHardwareIdentifier();
        }
    }

    @Override
    protected void setOsName() {
        mOsName = OS_NAME;
    }
}
