/*
 * Stand-in for Cordova Android's CordovaInterface (no registry serves the Cordova Android
 * framework): what a plugin may ask of the activity that hosts it. Only the members this project
 * calls or implements.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {
    Activity getActivity();

    /** Threads for plugin work that must not block the web view. */
    ExecutorService getThreadPool();

    /** A message no plugin answered, e.g. "exit" or "onReceivedError". */
    Object onMessage(String id, Object data);

    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    void setActivityResultCallback(CordovaPlugin plugin);

    void requestPermission(CordovaPlugin plugin, int requestCode, String permission);

    void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions);

    boolean hasPermission(String permission);
}
