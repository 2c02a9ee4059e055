package com.valsavio.android.lobby.start;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.valsavio.android.raptor.StandInRig;

/**
 * A short run of the app in its host (Robolectric), outside the default test run; started by
 * tools/run-example.sh, which first starts the stand-ins. It does the host's part and no more:
 * the app comes from the manifest, the launcher activity is started (with the deep link given as
 * -Dexample.uri), the permissions the app asks for are granted as at install, and each activity
 * the app starts is shown, with its name and visible text printed and a PNG of its screen saved
 * under -Dexample.out. The run ends when the app has started nothing for -Dexample.idle seconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {
    private int mScreens;

    @Test
    public void run() throws Exception {
        final File out = new File(System.getProperty("example.out", "target/example"));
        out.mkdirs();
        StandInRig.trustStandIn();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);

        AppHost host = new AppHost(new AppHost.Listener() {
            @Override
            public void onActivityShown(Activity activity) {
                System.out.println("== " + activity.getClass().getName());
            }
        });
        String uri = System.getProperty("example.uri", "");
        host.launch(uri.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));

        long idle = Long.parseLong(System.getProperty("example.idle", "15")) * 1000;
        Activity shown = null;
        long since = System.currentTimeMillis();
        while (System.currentTimeMillis() - since < idle) {
            host.step();
            if (host.current() != shown) {
                if (shown != null) {
                    report(shown, out);
                }
                shown = host.current();
                since = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        report(shown, out);
    }

    private void report(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("-- " + activity.getClass().getSimpleName() + " shows:\n" + AppHost.visibleText(root));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(out, String.format("%02d-%s.png", ++mScreens, activity.getClass().getSimpleName()));
            try (OutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("-- saved " + png);
        }
    }
}
