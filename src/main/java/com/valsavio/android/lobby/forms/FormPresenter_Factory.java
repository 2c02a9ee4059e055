/*
 * Builds FormPresenter instances for Dagger. It keeps one javax.inject Provider per constructor
 * argument plus a MembersInjector. Each get call asks every provider for a value, constructs a new
 * presenter with them in constructor order, and passes it to MembersInjectors.injectMembers so
 * member injection runs after construction. create is a static shortcut to the constructor, and
 * the asserts reject null arguments only when the JVM runs with assertions enabled.
 */
package com.valsavio.android.lobby.forms;

import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.login.LoginDelegate;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.LogoutDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory; each get returns a newly constructed FormPresenter rather
 * than a shared one.
 */
public final class FormPresenter_Factory implements Factory<FormPresenter>
{
    /**
     * Applied to every presenter get builds, after the constructor has run.
     */
    private final MembersInjector<FormPresenter> formPresenterMembersInjector;
    /**
     * One provider per FormPresenter constructor parameter, kept in the order the constructor
     * takes them.
     */
    private final Provider<IRaptorService> raptorServiceProvider;
    private final Provider<ISettingsService> settingsServiceProvider;
    private final Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider;
    private final Provider<IDeviceInfo> deviceInfoProvider;
    private final Provider<IVFileManager> fileManagerProvider;
    private final Provider<DialogDelegate> dialogDelegateProvider;
    private final Provider<IRouter> routerProvider;
    private final Provider<LoginDelegate> loginDelegateProvider;
    private final Provider<LogoutDelegate> logoutDelegateProvider;
    private final Provider<ILoginManager> loginManagerProvider;
    private final Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
    private final Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
    private final Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;

    /**
     * Stores the injector and the thirteen providers without calling any of them, so no dependency
     * is created until get runs.
     */
    public FormPresenter_Factory(
            MembersInjector<FormPresenter> formPresenterMembersInjector,
            Provider<IRaptorService> raptorServiceProvider,
            Provider<ISettingsService> settingsServiceProvider,
            Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider,
            Provider<IDeviceInfo> deviceInfoProvider,
            Provider<IVFileManager> fileManagerProvider,
            Provider<DialogDelegate> dialogDelegateProvider,
            Provider<IRouter> routerProvider,
            Provider<LoginDelegate> loginDelegateProvider,
            Provider<LogoutDelegate> logoutDelegateProvider,
            Provider<ILoginManager> loginManagerProvider,
            Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
            Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider,
            Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and fails with a NullPointerException at the first get.
        assert formPresenterMembersInjector != null;
        this.formPresenterMembersInjector = formPresenterMembersInjector;
        assert raptorServiceProvider != null;
        this.raptorServiceProvider = raptorServiceProvider;
        assert settingsServiceProvider != null;
        this.settingsServiceProvider = settingsServiceProvider;
        assert androidVFileStoreFactoryProvider != null;
        this.androidVFileStoreFactoryProvider = androidVFileStoreFactoryProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert fileManagerProvider != null;
        this.fileManagerProvider = fileManagerProvider;
        assert dialogDelegateProvider != null;
        this.dialogDelegateProvider = dialogDelegateProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert loginDelegateProvider != null;
        this.loginDelegateProvider = loginDelegateProvider;
        assert logoutDelegateProvider != null;
        this.logoutDelegateProvider = logoutDelegateProvider;
        assert loginManagerProvider != null;
        this.loginManagerProvider = loginManagerProvider;
        assert sessionReminderDelegateProvider != null;
        this.sessionReminderDelegateProvider = sessionReminderDelegateProvider;
        assert routingAnimationDelegateProvider != null;
        this.routingAnimationDelegateProvider = routingAnimationDelegateProvider;
        assert virtualPitBossDelegateProvider != null;
        this.virtualPitBossDelegateProvider = virtualPitBossDelegateProvider;
    }

    @Override
    public FormPresenter get() {
        // Every provider is asked again on each call, so whether two presenters share a delegate
        // depends on that provider's own scope. The arguments follow the FormPresenter
        // constructor's parameter order, for example dialog delegate before router, and must stay
        // aligned with it when either changes. The finished presenter passes through injectMembers
        // and is returned.
        return MembersInjectors.injectMembers(
        formPresenterMembersInjector,
        new FormPresenter(
        raptorServiceProvider.get(),
        settingsServiceProvider.get(),
        androidVFileStoreFactoryProvider.get(),
        deviceInfoProvider.get(),
        fileManagerProvider.get(),
        dialogDelegateProvider.get(),
        routerProvider.get(),
        loginDelegateProvider.get(),
        logoutDelegateProvider.get(),
        loginManagerProvider.get(),
        sessionReminderDelegateProvider.get(),
        routingAnimationDelegateProvider.get(),
        virtualPitBossDelegateProvider.get()));
    }

    /**
     * Static shortcut that forwards its arguments unchanged to the constructor and returns the
     * result typed as Factory<FormPresenter>.
     */
    public static Factory<FormPresenter> create(
            MembersInjector<FormPresenter> formPresenterMembersInjector,
            Provider<IRaptorService> raptorServiceProvider,
            Provider<ISettingsService> settingsServiceProvider,
            Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider,
            Provider<IDeviceInfo> deviceInfoProvider,
            Provider<IVFileManager> fileManagerProvider,
            Provider<DialogDelegate> dialogDelegateProvider,
            Provider<IRouter> routerProvider,
            Provider<LoginDelegate> loginDelegateProvider,
            Provider<LogoutDelegate> logoutDelegateProvider,
            Provider<ILoginManager> loginManagerProvider,
            Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
            Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider,
            Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider) {
        return new FormPresenter_Factory(
                formPresenterMembersInjector,
                raptorServiceProvider,
                settingsServiceProvider,
                androidVFileStoreFactoryProvider,
                deviceInfoProvider,
                fileManagerProvider,
                dialogDelegateProvider,
                routerProvider,
                loginDelegateProvider,
                logoutDelegateProvider,
                loginManagerProvider,
                sessionReminderDelegateProvider,
                routingAnimationDelegateProvider,
                virtualPitBossDelegateProvider);
    }
}
