/*
 * Runs a gate screen that makes sure runtime permissions are granted before the lobby starts. The
 * presenter works out which permissions are missing. If none are missing, navigateToStart forwards
 * any deep link to StartupActivity and finishes this screen. Otherwise promptForForPermission
 * swaps in a prompt scene whose OK button asks the system for the permissions. The system's answer
 * comes back through onRequestPermissionsResult to the presenter, and each onResume lets the
 * presenter move on once its pending list is empty.
 */
package com.valsavio.android.lobby.permissions;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.startup.StartupActivity;
import com.valsavio.android.routing.DeepLinkManager;
import com.hannesdorfmann.mosby.mvp.MvpActivity;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PermissionsActivity extends MvpActivity<PermissionsView, PermissionsPresenter> implements PermissionsView {
    private static final Logger LOG = LoggerFactory.getLogger(PermissionsActivity.class);

    private ViewGroup mSceneRoot;
    /**
     * This is set once the prompt has been shown, so navigateToStart can tell StartupActivity,
     * through the splashLogo extra, that the user came through the permission prompt.
     */
    private boolean mPromptedForPermissions = false;

    @TargetApi(21)
    private Scene getSceneForLayout(int layoutId) {
        // Scenes are built inside mSceneRoot, which is assigned in onCreate, so this only works
        // after onCreate has run.
        return Scene.getSceneForLayout(mSceneRoot, layoutId, this);
    }

    @Override
    public void close() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void closeAndExit() {
        if (!isFinishing()) {
            // On API 21 and above the task is removed as well, not just this activity; in both
            // branches the process is then ended.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
            System.exit(0);
        }
    }

    @Override
    @Nonnull
    public PermissionsPresenter createPresenter() {
        return new PermissionsPresenter();
    }

    @Override
    public boolean hasPermissionBeenGranted(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void navigateToStart() {
        // Because of the isFinishing guard, repeated calls (from init and again from resume) start
        // StartupActivity only once, since the first call ends in finish.
        if (!isFinishing()) {
            Intent startIntent = new Intent(this, StartupActivity.class);
            Intent intent = getIntent();
            if (DeepLinkManager.hasDeepLinkData(intent)) {
                LOG.trace("Propagating deep link - " + DeepLinkManager.getDeepLinkUri(intent));
                DeepLinkManager.propagateDeepLink(intent, startIntent);
                // Clearing the data stops the same deep link from being forwarded a second time if
                // this intent is read again.
                intent.setData(null);
            }

            if (mPromptedForPermissions) {
                startIntent.putExtra("splashLogo", "permissions");
            }

            startActivity(startIntent);
            close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permissions);

        mSceneRoot = (ViewGroup) findViewById(R.id.scene_root);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nonnull String permissions[], @Nonnull int[] grantResults) {
        // The presenter gets the results first and drops each granted permission from its pending
        // list.
        getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter navigates on from here once nothing is pending, which covers returning
        // from the system permission dialog.
        getPresenter().resume();
    }

    @Override
    @TargetApi(21)
    public void promptForForPermission(@Nonnull final String permissions[], final int requestCode) {
        mPromptedForPermissions = true;

        Scene scene = getSceneForLayout(R.layout.scene_prompt_permissions);
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.startup_to_permissions);
        TransitionManager.go(scene, transition);

        // The button is looked up after the scene change, so it is found in the prompt layout that
        // was just entered.
        Button button = (Button) findViewById(R.id.button_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter's request code is sent with the request so that
                // onRequestPermissionsResult can match the reply.
                ActivityCompat.requestPermissions(PermissionsActivity.this, permissions, requestCode);
            }
        });
    }
}
