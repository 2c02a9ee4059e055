package com.valsavio.android.games;

import com.valsavio.android.IDisposable;

/**
 * Receives the Android life cycle of a game activity.
 */
public interface IGameActivityLifeCycleCallback extends IDisposable {
    void onCreate();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
