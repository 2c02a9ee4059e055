/*
 * Builds ReminderDialogPresenter instances for Dagger. It keeps one provider per constructor
 * argument plus a members injector. Each get pulls a value from every provider, constructs the
 * presenter with them and then runs the members injector over the new instance. create is a static
 * shorthand for the constructor.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.routing.AppRoutingService;
import com.valsavio.android.login.ISessionReminderBroadcaster;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.startup.LazyStartable;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReminderDialogPresenter_Factory implements Factory<ReminderDialogPresenter> {
  /**
   * Applied to each presenter after construction, so any field or method injection happens after
   * the constructor has run.
   */
  private final MembersInjector<ReminderDialogPresenter> reminderDialogPresenterMembersInjector;

  private final Provider<IRouter> routerProvider;

  private final Provider<ISessionReminderBroadcaster> sessionReminderBroadcasterProvider;

  private final Provider<ITranslationMap> translationMapProvider;

  private final Provider<DialogDelegate> dialogDelegateProvider;

  private final Provider<LazyStartable<AppRoutingService>> lazyRoutingServiceProvider;

  /**
   * The asserts only reject null arguments when Java assertions are enabled; otherwise a null is
   * stored and surfaces later when get calls it.
   */
  public ReminderDialogPresenter_Factory(
      MembersInjector<ReminderDialogPresenter> reminderDialogPresenterMembersInjector,
      Provider<IRouter> routerProvider,
      Provider<ISessionReminderBroadcaster> sessionReminderBroadcasterProvider,
      Provider<ITranslationMap> translationMapProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<LazyStartable<AppRoutingService>> lazyRoutingServiceProvider) {
    assert reminderDialogPresenterMembersInjector != null;
    this.reminderDialogPresenterMembersInjector = reminderDialogPresenterMembersInjector;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert sessionReminderBroadcasterProvider != null;
    this.sessionReminderBroadcasterProvider = sessionReminderBroadcasterProvider;
    assert translationMapProvider != null;
    this.translationMapProvider = translationMapProvider;
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
    assert lazyRoutingServiceProvider != null;
    this.lazyRoutingServiceProvider = lazyRoutingServiceProvider;
  }

  /**
   * Each call builds a new presenter. The providers are read in constructor-parameter order, and
   * whether the arguments are shared between presenters depends on each provider's scoping.
   */
  @Override
  public ReminderDialogPresenter get() {
    return MembersInjectors.injectMembers(
        reminderDialogPresenterMembersInjector,
        new ReminderDialogPresenter(
            routerProvider.get(),
            sessionReminderBroadcasterProvider.get(),
            translationMapProvider.get(),
            dialogDelegateProvider.get(),
            lazyRoutingServiceProvider.get()));
  }

  /**
   * Static entry point that wraps the same arguments in a new factory, in the same order the
   * constructor expects.
   */
  public static Factory<ReminderDialogPresenter> create(
      MembersInjector<ReminderDialogPresenter> reminderDialogPresenterMembersInjector,
      Provider<IRouter> routerProvider,
      Provider<ISessionReminderBroadcaster> sessionReminderBroadcasterProvider,
      Provider<ITranslationMap> translationMapProvider,
      Provider<DialogDelegate> dialogDelegateProvider,
      Provider<LazyStartable<AppRoutingService>> lazyRoutingServiceProvider) {
    return new ReminderDialogPresenter_Factory(
        reminderDialogPresenterMembersInjector,
        routerProvider,
        sessionReminderBroadcasterProvider,
        translationMapProvider,
        dialogDelegateProvider,
        lazyRoutingServiceProvider);
  }
}
