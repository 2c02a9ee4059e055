/*
 * Base activity that gives each screen its own injection component and closes when app startup has
 * not completed. onCreate registers a component built from the application's template component,
 * and onDestroy cleans that scope. onResume checks startup state through ensureInitialised.
 */
package com.valsavio.android.mvp;

import android.os.Build;
import android.os.Bundle;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.application.LobbyApplication;
import com.valsavio.android.lobby.mvp.TemplateActivityModule;
import com.valsavio.android.lobby.startup.StartupPresenter;
import com.hannesdorfmann.mosby.mvp.MvpActivity;

public abstract class TemplateMvpActivity<V extends ActivityView, P extends ActivityPresenter<V>>
        extends MvpActivity<V, P>
        implements ActivityView {
    @Override
    public void close() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void closeAndExit() {
        // Does nothing if the activity is already finishing. On API 21 and above,
        // finishAndRemoveTask also removes the task; System.exit(0) then ends the whole process.
        if (!isFinishing()) {
            if (Build.VERSION.SDK_INT >= 21)
                finishAndRemoveTask();
            else
                finish();

            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so whatever super.onCreate sets up, such as the
        // presenter, can already find it.
        ComponentRegistry.setComponent(LobbyApplication.getTemplateComponent(this)
                .plus(new TemplateActivityModule(this)), this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ComponentRegistry.cleanScope(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ensureInitialised();
    }

    /**
     * Screens whose presenter is a StartupPresenter are exempt. Any other screen closes and
     * returns false while the startup manager reports it has not started.
     */
    protected boolean ensureInitialised() {
        if (!(getPresenter() instanceof StartupPresenter)) {
            if (!LobbyApplication.getTemplateComponent(this).startupManager().hasStarted()) {
                close();
                return false;
            }
        }

        return true;
    }
}
