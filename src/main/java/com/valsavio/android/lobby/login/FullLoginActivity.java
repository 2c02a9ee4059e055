/*
 * Hosts the full login screen: it builds the login component and its presenter, passes lifecycle
 * events and intent credentials to the presenter, and wires whichever subscreen is shown, either
 * the new-user buttons or the credential inputs. Each setup method first runs the cleanup of the
 * earlier setup, then stores a runnable that unbinds its own listeners, and onDestroy runs
 * whatever cleanup is left. onCreate must hand over intent credentials before asking the presenter
 * to check for an initial login, and must inflate the layout before the view delegate is looked
 * up.
 */
package com.valsavio.android.lobby.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.language.LanguageUtils;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.application.LobbyApplication;
import com.valsavio.android.lobby.login.delegate.FullLoginViewDelegate;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.google.common.base.Optional;
import com.jakewharton.rxbinding.view.ViewClickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;

public class FullLoginActivity extends TemplateMvpActivity<FullLoginView, FullLoginPresenter> implements FullLoginView {

    private static final Logger LOG = LoggerFactory.getLogger(FullLoginActivity.class.getSimpleName());
    private FullLoginViewDelegate mViewDelegate;
    /**
     * Undo action for the currently wired subscreen; null when nothing is wired.
     */
    private Runnable mCleanupRunnable;

    public FullLoginActivity() {
        super();
    }

    /**
     * Runs and then drops the stored undo action, so a second call does nothing.
     */
    private void cleanupCurrentView() {
        if (mCleanupRunnable != null) {
            mCleanupRunnable.run();
        }
        mCleanupRunnable = null;
    }

    /**
     * An intent without credentials leaves whatever the presenter already holds untouched.
     */
    private void trySetCredentialsFromIntent(Intent value) {
        Optional<Credentials> credentialsOptional = IntentRouteValues.tryGetCredentials(value);

        if (credentialsOptional.isPresent()) {
            getPresenter().setCredentials(credentialsOptional.get());
        }
    }
    //region overrides

    @Override
    public FullLoginPresenter createPresenter() {
        // The login component is made as a child of the activity's template component and
        // registered for this activity, so the inputs layout can later fetch the same component
        // through its context in its own createPresenter.
        LoginModule module = new LoginModule();
        LoginComponent component = ComponentRegistry.setComponent(
                ComponentRegistry.getComponent(TemplateActivityComponent.class, this).plus(module), this);
        return component.fullLoginPresenter();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when the delegate's canGoBack() returns false.
        if (!mViewDelegate.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero for both animation resources means no transition animation is played.
        this.overridePendingTransition(0, 0);
        // Runs before setContentView, so any locale change it makes is in place when the layout is
        // inflated.
        updateLocaleFromSharedPreferences();

        setContentView(R.layout.activity_full_login);

        // Credentials go in first because checkForInitialLogin looks at external credentials to
        // decide whether to start an automatic login.
        trySetCredentialsFromIntent(getIntent());
        getPresenter().checkForInitialLogin();
        mViewDelegate = (FullLoginViewDelegate) findViewById(R.id.login_view_delegate);
        mViewDelegate.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds whatever subscreen listeners remain.
        cleanupCurrentView();
    }

    @Override
    protected void onNewIntent(Intent value) {
        super.onNewIntent(value);
        // The new intent is stored before recreating, so onCreate runs again and repeats the
        // credential and initial-login checks.
        setIntent(value);
        recreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming lets the presenter carry out a route for a login that succeeded while the
        // screen was paused.
        getPresenter().resume();
    }
    //endregion overrides

    //region public methods

    /**
     * Listens to the real login inputs: login requests and forgot password clicks.
     */
    public void setupLoginContextListener() {
        // Listeners of any earlier subscreen are removed before the inputs are subscribed.
        cleanupCurrentView();

        final LoginInputsView loginInputs = (LoginInputsView) findViewById(R.id.login_inputs);

        // Each LoginInputContext the inputs view emits starts a real login with those values.
        final Subscription loginSubscription = loginInputs.getLoginInputContextObservable().subscribe(new ActionOnlySubscriber<LoginInputContext>() {
            @Override
            public void call(LoginInputContext value) {
                getPresenter().realLogin(value);
            }
        });

        final Subscription forgotPasswordSubscription = loginInputs.getForgotPasswordObservable().subscribe(new ActionOnlySubscriber<ViewClickEvent>() {
            @Override
            public void call(ViewClickEvent value) {
                getPresenter().showForgotPassword();
            }
        });

        // Both subscriptions are captured so a later cleanupCurrentView can end them.
        mCleanupRunnable = new Runnable() {
            @Override
            public void run() {
                loginSubscription.unsubscribe();
                forgotPasswordSubscription.unsubscribe();
            }
        };
    }

    /**
     * Sets up the new user screen buttons.  Login, register, or tour
     */
    public void setupNewUserScreenListeners() {
        cleanupCurrentView();

        final Button loginButton = (Button) findViewById(R.id.login_button);
        final Button registerButton = (Button) findViewById(R.id.register_button);
        final TextView tourButton = (TextView) findViewById(R.id.tour_button);

        // The tour button is hidden unless the practice-play feature is on; its click listener is
        // still attached below.
        if (!FeatureManager.isFeatureEnabled("feature_practice_play")) {
            tourButton.setVisibility(View.GONE);
        }

        // Stored before the listeners are set, because the login and register click handlers run
        // it to unbind all three buttons before leaving this subscreen.
        mCleanupRunnable = new Runnable() {
            @Override
            public void run() {
                loginButton.setOnClickListener(null);
                registerButton.setOnClickListener(null);
                tourButton.setOnClickListener(null);
            }
        };

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinds the new-user buttons, then switches the delegate to the credential
                // inputs.
                mCleanupRunnable.run();
                showLoginInputView();
            }
        });

        tourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().takeATour();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCleanupRunnable.run();
                getPresenter().gotoRegistration();
            }
        });
    }
    //endregion public methods


    //region interface implementations
    @Override
    public void showLoginInputView() {
        this.mViewDelegate.showRealLoginScreen(true);
    }
    //endregion interface implementations

    //region protected methods
    protected void updateLocaleFromSharedPreferences() {
        // The stored language is applied only once startup has completed; the preferences file is
        // the one named after the package, and the default-language string is passed along with
        // it.
        if (LobbyApplication.getTemplateComponent(this).startupCoordinator().checkComplete()) {
            LanguageUtils.updateLocale(
                    this.getSharedPreferences(getApplication().getApplicationInfo().packageName, Context.MODE_PRIVATE),
                    this,
                    getResources().getString(R.string.default_language));
        }
    }

    //endregion protected methods
}
