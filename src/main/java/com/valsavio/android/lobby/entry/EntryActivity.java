/*
 * Entry activity that shows no content of its own. Each launch or new intent forwards to the
 * permissions screen on API 23 and up, or to the startup screen below that, carries any deep link
 * data across, and then finishes. On API 21 and up it also stores the deep link URI from the app
 * task's base intent in a field.
 */
package com.valsavio.android.lobby.entry;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.valsavio.android.lobby.permissions.PermissionsActivity;
import com.valsavio.android.lobby.startup.StartupActivity;
import com.valsavio.android.routing.DeepLinkManager;

import java.net.URI;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntryActivity extends Activity {
    private static final Logger LOG = LoggerFactory.getLogger(EntryActivity.class);
    private URI mBaseLaunchUri = null;

    /**
     * Looks at the first app task only. When that task's base intent holds deep link data the URI
     * is kept; otherwise the field stays null. getAppTasks needs API 21, which the version check
     * in onCreate guarantees.
     */
    @TargetApi(21)
    private void cacheDeepLinkUriFromLaunchIntent() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();

        if (!tasks.isEmpty()) {
            final ActivityManager.RecentTaskInfo info = tasks.get(0).getTaskInfo();

            if (DeepLinkManager.hasDeepLinkData(info.baseIntent)) {
                mBaseLaunchUri = DeepLinkManager.getDeepLinkUri(info.baseIntent);
            }
        }
    }

    private Class<?> getActivityClass() {
        // M is API 23, where runtime permissions exist; older devices go straight to startup.
        boolean requestPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        return requestPermissions ? PermissionsActivity.class : StartupActivity.class;
    }

    private void navigateToStart() {
        final Intent intent = getIntent();

        final Intent startupIntent = new Intent(this, getActivityClass());
        // NEW_TASK together with CLEAR_TASK starts the target as the root of a fresh task,
        // removing this activity and everything else in the old task.
        startupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (DeepLinkManager.hasDeepLinkData(intent)) {
            LOG.info("Propagating deep link - {}", DeepLinkManager.getDeepLinkUri(intent));

            DeepLinkManager.propagateDeepLink(intent, startupIntent);
        }

        startActivity(startupIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cacheDeepLinkUriFromLaunchIntent();
        }

        navigateToStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LOG.trace("LIFECYCLE - onNewIntent");
        super.onNewIntent(intent);

        // setIntent makes getIntent inside navigateToStart return the new intent, so its deep link
        // is forwarded instead of the one from the first launch.
        setIntent(intent);
        navigateToStart();
    }
}
