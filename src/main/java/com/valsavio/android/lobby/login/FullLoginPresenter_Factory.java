/*
 * Builds a FullLoginPresenter on each get(): it takes one instance from each of the four providers
 * in constructor order, constructs the presenter, then runs it through the members injector before
 * returning it. create() is a static shortcut to the constructor, and the asserts reject null
 * arguments only when Java assertions are enabled.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.routing.DeepLinkRouter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link FullLoginPresenter}
 *
 */
public final class FullLoginPresenter_Factory implements Factory<FullLoginPresenter> {
    /**
     * Applied after construction to fill any injected members of the presenter.
     */
    private final MembersInjector<FullLoginPresenter> fullLoginPresenterMembersInjector;
    private final Provider<ISessionModel> sessionModelProvider;
    private final Provider<LoginDelegate> loginDelegateProvider;
    private final Provider<IStartupCoordinator> startupCoordinatorProvider;
    private final Provider<DeepLinkRouter> routerProvider;

    public FullLoginPresenter_Factory(
            MembersInjector<FullLoginPresenter> fullLoginPresenterMembersInjector,
            Provider<ISessionModel> sessionModelProvider,
            Provider<LoginDelegate> loginDelegateProvider,
            Provider<IStartupCoordinator> startupCoordinatorProvider,
            Provider<DeepLinkRouter> routerProvider) {
        // These checks run only with assertions enabled; otherwise a null argument fails later,
        // when get() uses it.
        assert fullLoginPresenterMembersInjector != null;
        this.fullLoginPresenterMembersInjector = fullLoginPresenterMembersInjector;
        assert sessionModelProvider != null;
        this.sessionModelProvider = sessionModelProvider;
        assert loginDelegateProvider != null;
        this.loginDelegateProvider = loginDelegateProvider;
        assert startupCoordinatorProvider != null;
        this.startupCoordinatorProvider = startupCoordinatorProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
    }

    @Override
    public FullLoginPresenter get() {
        // Each provider is asked on every call, so whether collaborators are shared between
        // presenters depends on how those providers are scoped.
        return MembersInjectors.injectMembers(
                fullLoginPresenterMembersInjector,
                new FullLoginPresenter(
                        sessionModelProvider.get(),
                        loginDelegateProvider.get(),
                        startupCoordinatorProvider.get(),
                        routerProvider.get()));
    }

    public static Factory<FullLoginPresenter> create(
            MembersInjector<FullLoginPresenter> fullLoginPresenterMembersInjector,
            Provider<ISessionModel> sessionModelProvider,
            Provider<LoginDelegate> loginDelegateProvider,
            Provider<IStartupCoordinator> startupCoordinatorProvider,
            Provider<DeepLinkRouter> routerProvider) {
        return new FullLoginPresenter_Factory(fullLoginPresenterMembersInjector, sessionModelProvider, loginDelegateProvider, startupCoordinatorProvider, routerProvider);
    }
}
