package com.valsavio.android.games;

/**
 * A life cycle callback that does nothing, for game activities without a lobby bridge.
 */
public final class NullGameActivityLifeCycleCallback implements IGameActivityLifeCycleCallback {
    public static final NullGameActivityLifeCycleCallback INSTANCE = new NullGameActivityLifeCycleCallback();

    private NullGameActivityLifeCycleCallback() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
