/*
 * Bridges the form page's JavaScript calls to the form presenter. initialize takes the presenter
 * from the host activity, so the plugin must run inside FormActivity. execute dispatches on the
 * action name. loadForm returns the open-session JSON. The rendered callback is run on the UI
 * thread. The process callback is parsed into a form name, a status code and name/value pairs. The
 * get-form callback answers system value requests. Close and back-to-games both navigate back, and
 * there are login and logout callbacks. Unknown actions are logged and return false.
 */
package com.valsavio.android.lobby.forms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormPlugin extends CordovaPlugin {
	private static final Logger LOG = LoggerFactory.getLogger(FormPlugin.class);
	private static final String ACTION_LOAD_FORM = "loadForm";
	private static final String ACTION_FORM_RENDERED = "formRenderedCallback";
	private static final String ACTION_PROCESS_FORM = "processFormCallback";
	private static final String ACTION_CLOSE_FORM = "closeCallback";
	private static final String ACTION_GO_TO_LOGIN = "gotoLoginCallback";
	private static final String ACTION_GET_FORM_CALLBACK = "getFormCallback";
	private static final String ACTION_LOGOUT = "logoutCallback";
	private static final String ACTION_RETURN_TO_GAMES = "backToGamesCallback";

	private IFormPresenter mPresenter;

	/**
	 * Turns each map entry into {"Name": key, "Val": value}, in the map's iteration order.
	 */
	private JSONArray fromMap(Map<String, String> map) throws JSONException {
		JSONArray response = new JSONArray();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			JSONObject object = new JSONObject();
			object.put("Name", entry.getKey());
			object.put("Val", entry.getValue());
			response.put(object);
		}
		return response;
	}

	/**
	 * params[0] is a JSON string whose "0" member holds the details, for example
	 * {"0":{"FormName":"X","SystemInfoRequest":[{"Name":"hddid"}]}}. Returns FormName, or null
	 * when that field is absent. A missing "0" member throws JSONException.
	 */
	private String getFormNameFromSystemRequest(JSONArray params) throws JSONException {
		JSONObject rootNode = new JSONObject(params.getString(0));
		JSONObject detailsNode = rootNode.getJSONObject("0");
		if (detailsNode.has("FormName")) {
			return detailsNode.getString("FormName");
		}
		return null;
	}

	/**
	 * Reads the same layout and returns null when the details hold no SystemInfoRequest.
	 */
	private JSONArray getSystemRequest(JSONArray params) throws JSONException {
		JSONObject rootNode = new JSONObject(params.getString(0));
		JSONObject detailsNode = rootNode.getJSONObject("0");
		if (detailsNode.has("SystemInfoRequest")) {
			return detailsNode.getJSONArray("SystemInfoRequest");
		}
		return null;
	}

	/**
	 * Reads the same layout but returns the whole "0" details object.
	 */
	private JSONObject getSystemResponse(JSONArray params) throws JSONException {
		JSONObject rootNode = new JSONObject((String) params.get(0));
		return (JSONObject) rootNode.get("0");
	}

	/**
	 * Keeps only each item's "Name"; any other fields are ignored.
	 */
	private List<String> toList(JSONArray requiredValues) throws JSONException {
		List<String> response = new ArrayList<>();
		for (int i = 0; i < requiredValues.length(); i++) {
			JSONObject item = requiredValues.getJSONObject(i);
			response.add(item.getString("Name"));
		}
		return response;
	}

	/**
	 * A later item with the same Name overwrites an earlier one.
	 */
	private HashMap<String, String> toMap(JSONArray values) throws JSONException {
		HashMap<String, String> response = new HashMap<>();
		for (int i = 0; i < values.length(); i++) {
			JSONObject item = values.getJSONObject(i);
			response.put(item.getString("Name"), item.getString("Val"));
		}
		return response;
	}

	@Override
	public boolean execute(String action, JSONArray params, CallbackContext callbackContext)
					throws JSONException {
		switch (action) {
			case ACTION_LOAD_FORM:
				// The session object is returned to the page before the presenter is told that
				// loading has started.
				callbackContext.success(mPresenter.getOpenSessionObject());
				mPresenter.onLoadForm();
				break;
			case ACTION_FORM_RENDERED:
				// Cordova does not call execute on the UI thread, so the presenter callback is
				// posted there.
				cordova.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPresenter.onFormRendered();
					}
				});
				break;
			// Expects details such as {"FormName":..., "SystemInfoResponse":[{"Name":...,
			// "Val":...}], "Status":{"StatusCode":n}}. No result is sent back to the page.
			case ACTION_PROCESS_FORM:
				JSONObject response = getSystemResponse(params);
				String formName = response.getString("FormName");
				JSONArray systemInfoResponse = response.getJSONArray("SystemInfoResponse");
				int statusCode = response.getJSONObject("Status").getInt("StatusCode");
				HashMap<String, String> values = toMap(systemInfoResponse);
				mPresenter.handleProcessFormResponse(formName, values, statusCode);
				break;
			case ACTION_CLOSE_FORM:
			case ACTION_RETURN_TO_GAMES:
				mPresenter.navigateBack();
				break;
			case ACTION_GO_TO_LOGIN:
				mPresenter.goToLogin();
				break;
			case ACTION_GET_FORM_CALLBACK:
				// The form name read from the request is passed to handleGetFormRequest.
				String url = getFormNameFromSystemRequest(params);
				if (url != null) {
					mPresenter.handleGetFormRequest(url);
				}
				JSONArray requestedValues = getSystemRequest(params);
				// The page gets a reply only when it asked for at least one value. For example,
				// [{"Name":"btag1"}] is answered with [{"Name":"btag1","Val":...}].
				if ((requestedValues != null) && (requestedValues.length() > 0)) {
					List<String> keys = toList(requestedValues);
					JSONArray serializedItems = fromMap(mPresenter.getSystemResponse(keys));
					callbackContext.success(serializedItems);
				}
				break;
			case ACTION_LOGOUT:
				mPresenter.logoutUser();
				break;
			default:
				LOG.warn("Unhandled Action [" + action + "] + [" + params.opt(0) + "]");
				// Returning false makes Cordova treat the action as invalid.
				return false;
		}
		return true;
	}

	/**
	 * The cast requires the Cordova host to be a FormActivity. The presenter is read before the
	 * base initialisation runs.
	 */
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		mPresenter = ((FormActivity) cordova).getPresenter();
		super.initialize(cordova, webView);
	}
}
