/*
 * Decides whether the app has to ask for runtime permissions before going on to startup. init
 * builds the permission list, keeps the ones the view reports as not granted, and then either
 * navigates straight on or schedules the prompt one second later. onRequestPermissionsResult
 * removes grants from the pending list, and resume navigates once that list is empty. dispose
 * releases the timer subscription.
 */
package com.valsavio.android.lobby.permissions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valsavio.android.Disposer;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.AndroidSubscriptionManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class PermissionsPresenter extends ActivityPresenter<PermissionsView> {
    private static final Logger LOG = LoggerFactory.getLogger(PermissionsPresenter.class.getSimpleName());

    private AndroidSubscriptionManager mSubscriptionManager = new AndroidSubscriptionManager(LOG);
    /**
     * This request code goes out with the prompt; results that carry any other code are ignored.
     */
    private int mRequestCode = 100;
    private ArrayList<String> mPermissions;
    /**
     * Holds the permissions still missing. It shrinks as grants arrive, and resume relies on it
     * being empty to decide when to navigate.
     */
    private ArrayList<String> mRequiredPermissions;

    @Inject
    public PermissionsPresenter() {
    }

    private ArrayList<String> getRequiredPermissions() {
        // Below API 23 permissions are granted at install time, so the list stays empty and init
        // navigates on at once.
        final boolean needsCheck = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
        ArrayList<String> requiredPermissions = new ArrayList<>();
        if (needsCheck) {
            for (String permission : mPermissions) {
                if (!getView().hasPermissionBeenGranted(permission)) {
                    requiredPermissions.add(permission);
                }
            }
        }

        return requiredPermissions;
    }

    @Override
    public void dispose() {
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
    }

    @Override
    protected void init() {
        mPermissions = new ArrayList<>();
        mPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // This asks the view for each permission's state, so the view has to be attached when init
        // runs.
        mRequiredPermissions = getRequiredPermissions();
        final int requiredCount = mRequiredPermissions.size();

        if (requiredCount == 0) {
            getView().navigateToStart();
        } else {
            // The prompt is delayed by one second, and the attach check drops it if the view is
            // gone by then.
            mSubscriptionManager.subscribe(Observable.timer(1L, TimeUnit.SECONDS),
                    new ActionOnlySubscriber() {
                        public void onTimerElapsed(Long elapsed) {
                            if (isViewAttached()) {
                                getView().promptForForPermission(mRequiredPermissions.toArray(new String[requiredCount]), mRequestCode);
                            }
                        }

                        @Override
                        public void call(Object o) {
                            // The timer's Long value arrives as an Object; it is cast and handed
                            // to onTimerElapsed.
                            onTimerElapsed((Long) o);
                        }
                    });
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Example: permissions {WRITE_EXTERNAL_STORAGE} with grantResults {PERMISSION_GRANTED}
        // empties the pending list, so the next resume navigates on; a denial leaves the entry,
        // and the user stays on this screen.
        if (mRequestCode == requestCode) {
            final int resultsCount = permissions.length;
            for (int i = 0; i < resultsCount; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Remove granted.
                    mRequiredPermissions.remove(permissions[i]);
                }
            }

            // If there are no more required permissions.
            if (mRequiredPermissions.size() == 0) {
            }
        }
    }

    /**
     * This is called from the activity's onResume.
     */
    public void resume() {
        // If there are no pending required permissions.
        if (mRequiredPermissions.size() == 0) {
            getView().navigateToStart();
        }
    }
}
