/*
 * Screen operations the browser presenter calls on its view: drawer control, back handling, locale
 * refresh, category updates and version string display.
 */
package com.valsavio.android.lobby.browser;

import com.valsavio.android.games.categories.GameCategoryCollection;
import com.valsavio.android.mvp.ActivityView;
import com.valsavio.mobileweb.NwjcVersionString;

import java.net.URI;

public interface BrowserView extends DrawerContentView, ActivityView {
    void clearIntentErrorMessage();

    void closeDrawer();

    /**
     * Returns false when the view cannot go back; the presenter then shows the exit dialog.
     */
    boolean navigateBack();

    void refreshLocale();

    void setDrawerSelection(DrawerItem drawerSelection);

    void setVersionString(NwjcVersionString versionString, URI remoteOriginUri);

    void startVersionStringTimer(NwjcVersionString versionString, URI remoteOriginUri);

    void update(GameCategoryCollection gameCategoryCollection);
}
