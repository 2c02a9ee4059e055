/*
 * Kinds of activity lifecycle callback an ActivityLifecycleEvent can report.
 */
package com.valsavio.android.lobby.lifecycle;

public enum ActivityLifecycleType {

    CREATED, STARTED, RESUMED, PAUSED, STOPPED, SAVE_INSTANCE_STATE, DESTROYED
}
