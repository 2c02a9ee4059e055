/*
 * Collects the values a form page needs, through the static factory create. create records the
 * form name, service URL, server id, client type and language. It picks a player type and
 * credentials from the session, and stores five banner-tag values plus the hardware device id in a
 * lookup table. createOpenSessionObject turns the form identity, and the credentials when present,
 * into the JSON the page opens its session with. createSystemResponse answers the page's requests
 * for named system values from the lookup table.
 */
package com.valsavio.android.lobby.forms;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.settings.BannerTag;
import com.valsavio.android.settings.IBannerTagSettings;
import com.valsavio.android.settings.IRaptorSettings;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FormInfo {
	private static final String PARAM_CASINO_ID = "CasinoId";
	private static final String PARAM_CLIENT_TYPE = "ClientTypeId";
	private static final String PARAM_FORM_NAME = "FormName";
	private static final String PARAM_HDD_ID = "hddid";
	private static final String PARAM_LANGUAGE_CODE = "LanguageCode";
	private static final String PARAM_LOGIN_NAME = "LoginName";
	private static final String PARAM_PASSWORD = "Password";
	private static final String PARAM_PLAYER_TYPE = "PlayerType";
	private static final String PARAM_SERVICE_URL = "serviceUrl";
	/**
	 * Produces keys btag1 to btag5, which are filled from banner tag indexes 1 to 5.
	 */
	private static final String BTAG_PREFIX = "btag";
	private static final int BTAG_MAX = 5;
	private String mServiceUrl;
	private String mLanguageCode;
	private String mFormName;

	private Hashtable<String, String> mValues;
	/**
	 * Starts as EMPTY and is replaced only when create receives a session with a user type and a
	 * non-registration form.
	 */
	private Credentials mCredentials = Credentials.EMPTY;
	private int mCasinoId;
	private int mClientTypeId;
	/**
	 * Stays 0 unless the form is registration or the session has a user type.
	 */
	private int mPlayerType = 0;

	private FormInfo() {
		mValues = new Hashtable<>();
	}

	/**
	 * A missing tag becomes an empty string, because Hashtable rejects null values.
	 */
	private static String getBTagValue(IBannerTagSettings settings, int index) {
		BannerTag bannerTag = settings.getTag(index);
		return (bannerTag == null) ? "" : bannerTag.getValue();
	}

	/**
	 * formName must be non-null, since equalsIgnoreCase is called on it, and hardwareDeviceId must
	 * be non-null for the Hashtable. Registration ("Olr") always gets the REAL player type and no
	 * credentials, even when a session exists. Otherwise a session with a user type supplies that
	 * type, plus real credentials for REAL or practice credentials for any other type. With no
	 * session, player type stays 0 and credentials stay EMPTY.
	 */
	public static FormInfo create(String formName, String serviceUrl, IPlayerSession session,
	                              IRaptorSettings settings, IBannerTagSettings bannertagSettings,
	                              String hardwareDeviceId, String languageCode) {
		FormInfo info = new FormInfo();
		info.mFormName = formName;
		info.mServiceUrl = serviceUrl;
		info.mCasinoId = settings.getServerId();
		info.mClientTypeId = settings.getClientType();
		info.mLanguageCode = languageCode;
		if (formName.equalsIgnoreCase(FormConstants.REGISTRATION)) {
			info.mPlayerType = UserType.REAL.value();
		} else if (session != null && session.getUserType() != null) {
			info.mPlayerType = session.getUserType().value();
			info.mCredentials = (session.getUserType() == UserType.REAL) ?
							session.getRealCredentials() : session.getPracticeCredentials();
		}
		for (int i = 0; i < BTAG_MAX; i++) {
			// For example, i = 0 stores key "btag1" with the value of banner tag 1.
			String key = BTAG_PREFIX + String.valueOf(i + 1);
			info.mValues.put(key, getBTagValue(bannertagSettings, i + 1));
		}
		info.mValues.put(PARAM_HDD_ID, hardwareDeviceId);
		return info;
	}

	/**
	 * LoginName and Password are added only when the credentials report a value. The other six
	 * keys are always present.
	 */
	public JSONObject createOpenSessionObject() throws JSONException {
		JSONObject openSessionInfo = new JSONObject();
		openSessionInfo.put(PARAM_FORM_NAME, mFormName);
		openSessionInfo.put(PARAM_SERVICE_URL, mServiceUrl);
		openSessionInfo.put(PARAM_CASINO_ID, mCasinoId);
		openSessionInfo.put(PARAM_LANGUAGE_CODE, mLanguageCode);
		openSessionInfo.put(PARAM_CLIENT_TYPE, mClientTypeId);
		openSessionInfo.put(PARAM_PLAYER_TYPE, mPlayerType);
		if (mCredentials.hasValue()) {
			openSessionInfo.put(PARAM_LOGIN_NAME, mCredentials.getUsername());
			openSessionInfo.put(PARAM_PASSWORD, mCredentials.getPassword());

		}
		return openSessionInfo;
	}

	/**
	 * Each requested key maps to its stored value, or to "" if unknown. For example, ["btag2",
	 * "hddid", "Color"] gives banner tag 2's value, the device id, and "" for Color. Duplicate
	 * keys collapse into one entry.
	 */
	public Map<String, String> createSystemResponse(List<String> request) {
		Map<String, String> response = new HashMap<>();
		int count = request.size();
		for (int i = 0; i < count; i++) {
			String key = request.get(i);
			response.put(key, (mValues.containsKey(key)) ? mValues.get(key) : "");
		}
		return response;
	}

	public String getServiceUrl() {
		return mServiceUrl;
	}

}
