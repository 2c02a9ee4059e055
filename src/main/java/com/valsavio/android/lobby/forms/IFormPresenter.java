/*
 * Operations the form screen calls on its presenter: tracking and result handling for the page's
 * form requests, load and render notifications that drive the timeout, navigation and logout, file
 * lookup, and the session and system data the page asks for.
 */
package com.valsavio.android.lobby.forms;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFilePath;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface IFormPresenter
{
    void handleGetFormRequest(String form);
    void goToLogin();
    void handleProcessFormResponse(String form, HashMap<String, String> parameters, int rawResultType);
    void onFormRendered();
    void onLoadForm();
    void navigateBack();
    void logoutUser();
    IVFile resolveFile(IVFilePath filePath);
    JSONObject getOpenSessionObject() throws JSONException;
    Map<String, String> getSystemResponse(List<String> requestedFields);
}
