/*
 * Declares the activity-level dependency graph for lobby screens. It hands out the licensing,
 * toolbar and reminder-dialog presenters directly, and its overloaded plus methods each take a
 * feature module and return that feature's component. A screen first looks this component up,
 * calls plus with its own module, and then asks the returned component for its presenter;
 * ProfileActivity does this through ComponentRegistry with a ProfileModule. Anything
 * ActivityComponent exposes is reachable here as well, since this interface extends it.
 */
package com.valsavio.android.lobby.mvp;

import com.valsavio.android.di.ActivityComponent;
import com.valsavio.android.di.ForActivity;
import com.valsavio.android.lobby.browser.BrowserComponent;
import com.valsavio.android.lobby.browser.BrowserModule;
import com.valsavio.android.lobby.browser.ToolbarPresenter;
import com.valsavio.android.lobby.forms.FormComponent;
import com.valsavio.android.lobby.forms.FormModule;
import com.valsavio.android.lobby.gamecard.GameCardComponent;
import com.valsavio.android.lobby.gamecard.GameCardModule;
import com.valsavio.android.lobby.gameinfo.GameInfoComponent;
import com.valsavio.android.lobby.gameinfo.GameInfoModule;
import com.valsavio.android.lobby.licensing.LicensingPresenter;
import com.valsavio.android.lobby.login.LoginComponent;
import com.valsavio.android.lobby.login.LoginModule;
import com.valsavio.android.lobby.login.ReminderDialogPresenter;
import com.valsavio.android.lobby.profile.ProfileComponent;
import com.valsavio.android.lobby.profile.ProfileModule;
import com.valsavio.android.lobby.rmm.RichMediaMessageComponent;
import com.valsavio.android.lobby.rmm.RichMediaMessageModule;
import com.valsavio.android.lobby.search.SearchGamesComponent;
import com.valsavio.android.lobby.search.SearchGamesModule;
import com.valsavio.android.lobby.startup.StartupComponent;
import com.valsavio.android.lobby.startup.StartupModule;
import com.valsavio.android.lobby.web.XWalkBrowserComponent;
import com.valsavio.android.lobby.web.XWalkBrowserModule;

@ForActivity
public interface TemplateActivityComponent extends ActivityComponent {
    /**
     * These presenters are taken straight from this component, not from a feature component, so
     * any screen holding it can reach them.
     */
    LicensingPresenter licensingPresenter();
    ToolbarPresenter toolbarPresenter();

    ReminderDialogPresenter reminderDialogPresenter();

    /**
     * The overload is picked by the type of module passed, and each one returns the component for
     * that module's feature.
     */
    BrowserComponent plus(BrowserModule browserModule);
    FormComponent plus(FormModule formModule);
    GameCardComponent plus(GameCardModule gameCardModule);
    GameInfoComponent plus(GameInfoModule gameInfoModule);
    LoginComponent plus(LoginModule loginModule);
    ProfileComponent plus(ProfileModule profileModule);
    RichMediaMessageComponent plus(RichMediaMessageModule richMediaMessageModule);
    SearchGamesComponent plus(SearchGamesModule searchGamesModule);
    StartupComponent plus(StartupModule startupModule);
    XWalkBrowserComponent plus(XWalkBrowserModule xWalkBrowserModule);
}
