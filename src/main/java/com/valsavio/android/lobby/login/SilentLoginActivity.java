/*
 * Activity that hosts the silent-login flow and acts as its own view. It builds its presenter from
 * a login subcomponent registered against this activity and hands over credentials read from the
 * launching intent. It forwards pause and resume so the presenter knows when it may navigate. On
 * create it turns off the transition animation, applies the saved language once startup is
 * complete and shows the startup layout.
 */
package com.valsavio.android.lobby.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.language.LanguageUtils;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.application.LobbyApplication;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.routing.IntentRouteValues;
import com.google.common.base.Optional;

public class SilentLoginActivity extends TemplateMvpActivity<SilentLoginView, SilentLoginPresenter>
        implements SilentLoginView {
    @Override
    public SilentLoginPresenter createPresenter() {
        // Extends the activity-level component with a LoginModule and registers the result for
        // this activity before asking it for the presenter.
        TemplateActivityComponent component = ComponentRegistry.getComponent(TemplateActivityComponent.class, this);
        LoginModule module = new LoginModule();
        return ComponentRegistry.setComponent(component.plus(module), this).silentLoginPresenter();
    }

    @Override
    public Optional<Credentials> getCredentialsFromIntent() {
        // Returns an absent Optional when the intent carries no credentials, and the presenter
        // then routes to the landing page.
        return IntentRouteValues.tryGetCredentials(getIntent());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same no-op animation for entering and exiting, so the activity appears without
        // a visible transition.
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
        updateLocaleFromSharedPreferences();

        setContentView(R.layout.activity_startup);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the presenter inactive, so a login that succeeds while paused defers its
        // navigation.
        getPresenter().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the presenter run any navigation that was deferred while the activity was paused.
        getPresenter().resume();
    }

    protected void updateLocaleFromSharedPreferences() {
        // The locale is only touched once startup reports complete. It reads a private preferences
        // file named after the package and falls back to the default_language resource.
        if(LobbyApplication.getTemplateComponent(this).startupCoordinator().checkComplete()) {
            final SharedPreferences sharedPreferences =
                    getSharedPreferences(getApplication().getApplicationInfo().packageName,
                            Context.MODE_PRIVATE);
            LanguageUtils.updateLocale(sharedPreferences,
                    this,
                    getResources().getString(R.string.default_language));
        }
    }
}
