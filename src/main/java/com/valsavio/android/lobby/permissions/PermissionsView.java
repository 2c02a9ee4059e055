/*
 * Lists what the permissions presenter calls on its screen: report one permission's grant state,
 * move on to startup, or show the prompt for given permissions with a request code.
 */
package com.valsavio.android.lobby.permissions;

import android.annotation.TargetApi;
import android.os.Build;

import com.valsavio.android.mvp.ActivityView;

import javax.annotation.Nonnull;

public interface PermissionsView extends ActivityView {
    boolean hasPermissionBeenGranted(String permission);
    void navigateToStart();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void promptForForPermission(@Nonnull String permissions[], int requestCode);
}
