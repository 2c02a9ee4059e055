/*
 * Startup screen whose presenter comes from a child DI component built on the activity's
 * TemplateActivityComponent. onCreate picks one of two layouts from the "splashLogo" intent extra
 * and flags the presenter for the permissions case. setLocale passes the locale to LanguageUtils
 * along with the app's private SharedPreferences.
 */
package com.valsavio.android.lobby.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.language.LanguageUtils;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.TemplateMvpActivity;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartupActivity
        extends TemplateMvpActivity<StartupView, StartupPresenter>
        implements StartupView
{
    private static final Logger LOG = LoggerFactory.getLogger(StartupActivity.class);

    /**
     * Finds the parent component registered for this activity, derives a child with a new
     * StartupModule, registers the child against the activity, and returns it. Each call repeats
     * all three steps.
     */
    private StartupComponent getComponent() {
        TemplateActivityComponent appComponent =
                ComponentRegistry.getComponent(TemplateActivityComponent.class, this);
        return ComponentRegistry.<StartupComponent>setComponent(
                appComponent.plus(new StartupModule()),
                this
        );
    }

    @Override
    @Nonnull
    public StartupPresenter createPresenter() {
        // The presenter is taken from the startup child component.
        return getComponent().activityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String splashScreenType = intent.getStringExtra("splashLogo");
        // The null check must come first because equals is called on the extra; a missing extra or
        // any other value selects the default layout.
        if (splashScreenType != null && splashScreenType.equals("permissions")) {
            setContentView(R.layout.activity_startup_from_permissions);
            // Only this branch marks the presenter as reached from the permissions flow.
            getPresenter().setIsFromPermissions();
        } else {
            setContentView(R.layout.activity_startup);
        }
    }

    @Override
    public void setLocale(String locale) {
        // The preferences file is named after the app's package name, so every call reads and
        // writes the same private store.
        SharedPreferences prefs = getSharedPreferences(
                getApplication().getApplicationInfo().packageName,
                Context.MODE_PRIVATE);

        LanguageUtils.setLocale(locale, prefs);
    }
}
