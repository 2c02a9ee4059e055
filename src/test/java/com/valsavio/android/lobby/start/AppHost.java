package com.valsavio.android.lobby.start;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.valsavio.android.LibraryLoader;
import com.valsavio.mobileweb.xwalk.XWalkLoader;

/**
 * Does the host's part for the app under Robolectric, and no more: creates the manifest's content
 * providers, reports free space on the device's storage, has the native Crosswalk core loaded, starts the launcher activity,
 * grants the permissions the app asks for as the system would, and starts each activity and service
 * that the app starts, running the main looper in between.
 */
public class AppHost {
    public interface Listener {
        void onActivityShown(Activity activity);
    }

    private final Application mApplication = RuntimeEnvironment.getApplication();
    private final Listener mListener;
    private ActivityController<? extends Activity> mCurrent;
    private ShadowActivity.PermissionsRequest mHandledRequest;

    public AppHost(Listener listener) {
        mListener = listener;
        startProviders();
        // Nor does Robolectric report free space on the device's storage, as a device does.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(mApplication.getApplicationInfo().dataDir, 1 << 20, 1 << 19, 1 << 19);
        // A device loads Crosswalk's native core, which the app carries; Robolectric loads none.
        LibraryLoader.markLoaded(XWalkLoader.XWALK_LIB_NAME);
    }

    /** The system creates the manifest's content providers when the app's process starts. */
    @SuppressWarnings("unchecked")
    private void startProviders() {
        try {
            android.content.pm.PackageInfo info = mApplication.getPackageManager()
                    .getPackageInfo(mApplication.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (android.content.pm.ProviderInfo provider : info.providers) {
                    Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>)
                            Class.forName(provider.name)).create(provider);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return mCurrent == null ? null : mCurrent.get();
    }

    public AppHost launch(Intent intent) {
        show(Robolectric.buildActivity(launcherClass(), intent));
        return this;
    }

    /**
     * Hands a new intent to the shown activity, as the system does to one that is launched on top of
     * itself; as on Android, an activity that then recreates itself gets the intent it holds.
     */
    public void deliver(Intent intent) {
        mCurrent.newIntent(intent);
        org.robolectric.util.ReflectionHelpers.setField(mCurrent, "intent", mCurrent.get().getIntent());
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> launcherClass() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(mApplication.getPackageName());
        try {
            return (Class<? extends Activity>) Class.forName(
                    mApplication.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(ActivityController<? extends Activity> controller) {
        if (mCurrent != null && !mCurrent.get().isFinishing()) {
            mCurrent.pause().stop();
        }
        mCurrent = controller;
        // As on Android, an activity that finishes in onCreate is neither started nor resumed.
        if (!controller.create().get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        mListener.onActivityShown(controller.get());
    }

    /** Runs the app until the condition holds, stepping at least once; false if it still fails at the timeout. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        do {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        return false;
    }

    /** Runs the app until an activity of the given class is shown, or fails after the timeout. */
    public <T extends Activity> T runUntil(Class<T> activityClass, long timeoutMillis) throws InterruptedException {
        if (!runUntil(() -> activityClass.isInstance(current()), timeoutMillis)) {
            throw new AssertionError("No " + activityClass.getSimpleName() + " within " + timeoutMillis
                    + " ms; the app shows " + current());
        }
        return activityClass.cast(current());
    }

    /** Runs the app until the current screen shows the view, or fails after the timeout. */
    public android.view.View runUntilView(int id, long timeoutMillis) throws InterruptedException {
        if (!runUntil(() -> shownView(id) != null, timeoutMillis)) {
            throw new AssertionError("No view " + id + " within " + timeoutMillis + " ms on " + current());
        }
        return shownView(id);
    }

    private android.view.View shownView(int id) {
        android.view.View view = current() == null ? null : current().findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    /** The text of every shown text view under the view, one per line. */
    public static String visibleText(android.view.View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    private static void collectText(android.view.View view, StringBuilder text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                text.append(t.toString().trim()).append('\n');
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    /** Starts each service that the app asked for, as the system would. */
    @SuppressWarnings("unchecked")
    private void startServices() {
        Intent service;
        while ((service = shadowOf(mApplication).getNextStartedService()) != null) {
            try {
                Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(
                        service.getComponent().getClassName()), service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One round of the host: the main looper, then a permission request, then a started activity. */
    public void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(50, TimeUnit.MILLISECONDS);
        Activity activity = current();
        if (activity == null) {
            return;
        }
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != mHandledRequest) {
            mHandledRequest = request;
            shadowOf(mApplication).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            mCurrent.pause().resume();
        }
        startServices();
        Intent next = shadowOf(mApplication).getNextStartedActivity();
        if (next == null) {
            next = shadow.getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                show(Robolectric.buildActivity(cls, next));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
