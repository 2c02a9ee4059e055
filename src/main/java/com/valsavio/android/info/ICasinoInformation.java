/*
 * Startable service contract for querying launch history and upgrade state.
 */
package com.valsavio.android.info;

import com.valsavio.android.IStartable;

public interface ICasinoInformation extends IStartable {
    boolean isCasinoUpgrade();
    boolean isFirstLaunch();
    boolean isFirstLaunchAfterInstall();
}
