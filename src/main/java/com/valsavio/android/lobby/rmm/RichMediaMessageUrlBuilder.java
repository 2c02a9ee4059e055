/*
 * Collects the POST parameters for the rich media message page in an insertion-ordered map. The
 * constructor fills the defaults from settings, the current player session and device info.
 * rmmGUID and userAgent add their entries later, and getPostParameters hands out the same live
 * map. getBaseUrl reads the URL from settings on each call.
 */
package com.valsavio.android.lobby.rmm;

import android.content.res.Configuration;

import com.valsavio.android.IDisposable;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.settings.ISettings;

import java.util.LinkedHashMap;

public class RichMediaMessageUrlBuilder implements IDisposable
{
    /**
     * Parameter keys and the fixed host-origin value written into the map.
     */
    private static final String DEVICE_ORIENTATION = "deviceOrientation";
    private static final String DEVICE_RESOLUTIONS = "deviceResolution";
    private static final String FILE_HOST = "file://";
    private static final String HOST_ORIGIN = "hostOrigin";
    private static final String LANGUAGE_CODE = "languageCode";
    private static final String LOGIN_NAME = "loginName";
    private static final String RMM_GUID = "rmmGuid";
    private static final String SERVER_ID = "serverId";
    private static final String USER_TYPE = "userType";
    private static final String USER_AGENT = "userAgent";
    private static final String SOUND_STATE = "soundState";
    private static final String CLIENT_TYPE = "clientTypeId";

    private IRaptorService mRaptorService;
    private IDeviceInfo mDeviceInfo;
    private ISettings mSettings;
    /**
     * Keeps insertion order. The same instance is returned to callers, so entries added later are
     * visible through an earlier reference.
     */
    private LinkedHashMap<String, String> mPostParameters = new LinkedHashMap<String, String>();

    /**
     * setupParameters runs here, so a current session and device info must already exist.
     */
    public RichMediaMessageUrlBuilder(
            ISettings settings,
            IRaptorService raptorService,
            IDeviceInfo deviceInfo
    ) {

        mSettings = settings;
        mRaptorService = raptorService;
        mDeviceInfo = deviceInfo;
        setupParameters();
    }

    private IPlayerSession getCurrentSession()
    {
        return mRaptorService.getRaptorClient().getCurrentSession();
    }

    private String getDeviceOrientation()
    {
        // Maps PORTRAIT to "portrait" and LANDSCAPE to "landscape"; any other value, such as
        // ORIENTATION_UNDEFINED, also gives "portrait".
        return mDeviceInfo.getOrientation() == Configuration.ORIENTATION_PORTRAIT ? "portrait" : mDeviceInfo.getOrientation() == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    private String getLoginName()
    {
        // REAL takes the username from the real credentials; any other user type takes it from the
        // practice credentials.
        return getCurrentSession().getUserType() == UserType.REAL ? getCurrentSession().getRealCredentials().getUsername() : getCurrentSession().getPracticeCredentials().getUsername();
    }

    private String getSoundState()
    {
        // Sound is always reported as off.
        return "Off";
    }

    private int getUserType()
    {
        // Gives 1 for REAL and 0 for any other type, stored as "1" or "0".
        return getCurrentSession().getUserType() == UserType.REAL ? 1 : 0;
    }

    /**
     * Values are captured once, at construction, so a later change of orientation or language is
     * not reflected in the map.
     */
    private void setupParameters()
    {
        //Set default parameters.
        mPostParameters.put(SERVER_ID, String.valueOf(mSettings.getRaptor().getServerId()));
        mPostParameters.put(CLIENT_TYPE, String.valueOf(mSettings.getRaptor().getClientType()));
        mPostParameters.put(LOGIN_NAME, getLoginName());
        mPostParameters.put(LANGUAGE_CODE, mSettings.getLanguage().getCurrentLanguage());
        mPostParameters.put(SOUND_STATE, getSoundState());
        mPostParameters.put(USER_TYPE, String.valueOf(getUserType()));
        mPostParameters.put(DEVICE_RESOLUTIONS, mDeviceInfo.getResolution().toString());
        mPostParameters.put(DEVICE_ORIENTATION, getDeviceOrientation());
        mPostParameters.put(HOST_ORIGIN, FILE_HOST);
    }

    @Override
    public void dispose()
    {
        // mSettings is kept, so getBaseUrl still works after this.
        mRaptorService = null;
        mDeviceInfo = null;
    }

    public String getBaseUrl()
    {
        return mSettings.richMediaMessage().getRichMediaMessageUrl();
    }

    public LinkedHashMap<String, String> getPostParameters()
    {
        return mPostParameters;
    }

    /**
     * put overwrites an earlier GUID; returns this so calls can be chained.
     */
    public RichMediaMessageUrlBuilder rmmGUID(String rmmGUID) {
        mPostParameters.put(RMM_GUID, rmmGUID);
        return this;
    }

    public RichMediaMessageUrlBuilder userAgent(String userAgent)
    {
        mPostParameters.put(USER_AGENT, userAgent);
        return this;
    }

}
