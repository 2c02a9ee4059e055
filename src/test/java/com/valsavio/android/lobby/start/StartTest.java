package com.valsavio.android.lobby.start;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

import com.valsavio.android.lobby.login.RealLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesTheLoginScreen() throws Exception {
        AppHost host = new AppHost(new AppHost.Listener() {
            @Override
            public void onActivityShown(Activity activity) {
                System.out.println("SHOWN " + activity.getClass().getName());
            }
        });
        host.launch(new Intent(Intent.ACTION_MAIN));
        host.runUntil(com.valsavio.android.lobby.permissions.PermissionsActivity.class, 10000);
        host.runUntilView(com.valsavio.android.lobby.R.id.button_ok, 10000).performClick();
        host.runUntil(RealLoginActivity.class, 60000);
    }
}
