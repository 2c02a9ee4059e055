/*
 * Builds the Dagger template component from three modules: a system module with settings and the
 * application, a template module with a lifecycle listener, and an OkHttp module wrapping the
 * given client. The system module, template module, listener and builder each come from an
 * overridable factory method, so a subclass can replace any of them without copying build.
 * Building the template module also registers the listener with the application, so every call to
 * build adds one more registered listener.
 */
package com.valsavio.android.lobby.application;

import android.app.Application;

import com.valsavio.android.di.DaggerTemplateComponent;
import com.valsavio.android.di.OkHttpModule;
import com.valsavio.android.di.SystemModule;
import com.valsavio.android.di.TemplateComponent;
import com.valsavio.android.di.TemplateModule;
import com.valsavio.android.lobby.lifecycle.ActivityLifecycleListener;
import com.valsavio.android.settings.ICoreSettings;
import com.squareup.okhttp.OkHttpClient;

import javax.annotation.Nonnull;

public class TemplateComponentProvider implements ITemplateComponentProvider {
    
    /**
     * Private, unlike the other factories, so a subclass cannot replace the OkHttp module.
     */
    private OkHttpModule buildOkHttpModule(OkHttpClient httpClient) {
        return new OkHttpModule(httpClient);
    }
    
    /** {@inheritDoc} */
    @Override
    public TemplateComponent build(Application application, ICoreSettings coreSettings, OkHttpClient httpClient) {
        // Building the template module registers the activity lifecycle listener as a side effect,
        // before the component itself exists.
        final SystemModule systemModule = buildSystemModule(application, coreSettings);
        final TemplateModule templateModule = buildTemplateModule(application);
        final OkHttpModule okHttpModule = buildOkHttpModule(httpClient);
        
        return getBuilder()
                .systemModule(systemModule)
                .templateModule(templateModule)
                .okHttpModule(okHttpModule)
                .build()
                ;
    }
    
    @Nonnull
    protected SystemModule buildSystemModule(Application application, ICoreSettings coreSettings) {
        return new SystemModule(coreSettings, application);
    }
    
    @Nonnull
    protected TemplateModule buildTemplateModule(Application application) {
        // Casts the application to IApplication, which throws ClassCastException for an
        // application that does not implement it; LobbyApplication does implement it.
        return new TemplateModule((IApplication) application, setupActivityLifecycleListener(application));
    }
    
    @Nonnull
    protected ActivityLifecycleListener getActivityLifecycleListener() {
        // Hook for a subclass listener; setupActivityLifecycleListener registers whatever this
        // returns.
        return new ActivityLifecycleListener();
    }
    
    @Nonnull
    protected DaggerTemplateComponent.Builder getBuilder() {
        // Override to supply a differently configured builder; build sets all three modules on
        // whatever this returns.
        return DaggerTemplateComponent.builder();
    }
    
    @Nonnull
    protected ActivityLifecycleListener setupActivityLifecycleListener(Application application) {
        final ActivityLifecycleListener activityLifecycleListener = getActivityLifecycleListener();
        // From this call on the listener receives activity callbacks, before the component that
        // exposes its observable has been built.
        application.registerActivityLifecycleCallbacks(activityLifecycleListener);
        return activityLifecycleListener;
    }
}
