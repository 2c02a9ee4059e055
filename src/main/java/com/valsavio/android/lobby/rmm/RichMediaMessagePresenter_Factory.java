/*
 * Dagger factory that builds RichMediaMessagePresenter instances. It keeps one Provider for each
 * constructor argument plus a MembersInjector. Each get() pulls a value from every provider, calls
 * the presenter constructor in parameter order, then applies member injection to the new object.
 * The static create method is the entry point that wires these inputs together.
 */
package com.valsavio.android.lobby.rmm;

import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vpb.IH5GameRegistry;
import com.valsavio.android.vpb.IVirtualPitBossBroadcaster;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RichMediaMessagePresenter_Factory implements Factory<RichMediaMessagePresenter> {
  /**
   * Applied to each presenter after construction, so member injection follows constructor
   * injection.
   */
  private final MembersInjector<RichMediaMessagePresenter>
      richMediaMessagePresenterMembersInjector;
  /**
   * The providers line up one-to-one, and in the same order, with the presenter constructor
   * parameters.
   */
  private final Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider;
  private final Provider<IVirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider;
  private final Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
  private final Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
  private final Provider<ISettingsService> settingsServiceProvider;
  private final Provider<DialogDelegate> dialogDelegateProvider;
  private final Provider<IRaptorService> raptorServiceProvider;
  private final Provider<IVFileManager> fileManagerProvider;
  private final Provider<IDeviceInfo> deviceInfoProvider;
  private final Provider<IRouter> routerProvider;
  private final Provider<IH5GameRegistry> h5GameRegistryProvider;
  private final Provider<IGameRegistry> gameRegistryProvider;

  /**
   * The asserts run only when JVM assertions are enabled; otherwise a null provider is stored and
   * fails later, when get() calls it.
   */
  public RichMediaMessagePresenter_Factory(
      MembersInjector<RichMediaMessagePresenter> richMediaMessagePresenterMembersInjector,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider,
      Provider<IVirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider,
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<IRaptorService> raptorServiceProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<IDeviceInfo> deviceInfoProvider,
      Provider<IRouter> routerProvider,
      Provider<IH5GameRegistry> h5GameRegistryProvider,
      Provider<IGameRegistry> gameRegistryProvider) {
    assert richMediaMessagePresenterMembersInjector != null;
    this.richMediaMessagePresenterMembersInjector = richMediaMessagePresenterMembersInjector;
    assert androidVFileStoreFactoryProvider != null;
    this.androidVFileStoreFactoryProvider = androidVFileStoreFactoryProvider;
    assert virtualPitBossBroadcasterProvider != null;
    this.virtualPitBossBroadcasterProvider = virtualPitBossBroadcasterProvider;
    assert virtualPitBossDelegateProvider != null;
    this.virtualPitBossDelegateProvider = virtualPitBossDelegateProvider;
    assert sessionReminderDelegateProvider != null;
    this.sessionReminderDelegateProvider = sessionReminderDelegateProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
    assert raptorServiceProvider != null;
    this.raptorServiceProvider = raptorServiceProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert h5GameRegistryProvider != null;
    this.h5GameRegistryProvider = h5GameRegistryProvider;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
  }

  /**
   * Builds a new presenter on every call. Whether the providers return shared or new collaborators
   * depends on their bindings. The twelve argument types all differ, so a mismatched order would
   * not compile.
   */
  @Override
  public RichMediaMessagePresenter get() {
    // injectMembers runs the injector on the instance and returns that same instance.
    return MembersInjectors.injectMembers(
        richMediaMessagePresenterMembersInjector,
        new RichMediaMessagePresenter(
            androidVFileStoreFactoryProvider.get(),
            virtualPitBossBroadcasterProvider.get(),
            virtualPitBossDelegateProvider.get(),
            sessionReminderDelegateProvider.get(),
            settingsServiceProvider.get(),
            dialogDelegateProvider.get(),
            raptorServiceProvider.get(),
            fileManagerProvider.get(),
            deviceInfoProvider.get(),
            routerProvider.get(),
            h5GameRegistryProvider.get(),
            gameRegistryProvider.get()));
  }

  /**
   * Static wiring entry point; it only forwards its arguments to the constructor.
   */
  public static Factory<RichMediaMessagePresenter> create(
      MembersInjector<RichMediaMessagePresenter> richMediaMessagePresenterMembersInjector,
      Provider<IAndroidVFileStoreFactory> androidVFileStoreFactoryProvider,
      Provider<IVirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider,
      Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider,
      Provider<SessionReminderDelegate> sessionReminderDelegateProvider,
      Provider<ISettingsService> settingsServiceProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<IRaptorService> raptorServiceProvider,
      Provider<IVFileManager> fileManagerProvider,
      Provider<IDeviceInfo> deviceInfoProvider,
      Provider<IRouter> routerProvider,
      Provider<IH5GameRegistry> h5GameRegistryProvider,
      Provider<IGameRegistry> gameRegistryProvider) {
    return new RichMediaMessagePresenter_Factory(
        richMediaMessagePresenterMembersInjector,
        androidVFileStoreFactoryProvider,
        virtualPitBossBroadcasterProvider,
        virtualPitBossDelegateProvider,
        sessionReminderDelegateProvider,
        settingsServiceProvider,
        dialogDelegateProvider,
        raptorServiceProvider,
        fileManagerProvider,
        deviceInfoProvider,
        routerProvider,
        h5GameRegistryProvider,
        gameRegistryProvider);
  }
}
