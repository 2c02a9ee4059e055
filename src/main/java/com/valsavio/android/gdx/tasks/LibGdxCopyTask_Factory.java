/*
 * Dagger factory for LibGdxCopyTask. get takes a LibraryCopier from the provider, constructs the
 * task with it, and runs the members injector on the new instance before returning it. create is
 * the static entry point that wraps the injector and the provider.
 */
package com.valsavio.android.gdx.tasks;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LibGdxCopyTask_Factory implements Factory<com.valsavio.android.gdx.tasks.LibGdxCopyTask> {
  private final MembersInjector<com.valsavio.android.gdx.tasks.LibGdxCopyTask> libGdxCopyTaskMembersInjector;
  private final Provider<com.valsavio.android.LibraryCopier> copierProvider;

  public LibGdxCopyTask_Factory(MembersInjector<com.valsavio.android.gdx.tasks.LibGdxCopyTask> libGdxCopyTaskMembersInjector, Provider<com.valsavio.android.LibraryCopier> copierProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, inside get.
    assert libGdxCopyTaskMembersInjector != null;
    this.libGdxCopyTaskMembersInjector = libGdxCopyTaskMembersInjector;
    assert copierProvider != null;
    this.copierProvider = copierProvider;
  }

  @Override
  public com.valsavio.android.gdx.tasks.LibGdxCopyTask get() {
    // Each call builds a new task, using whatever copier the provider returns at that moment.
    return MembersInjectors.injectMembers(libGdxCopyTaskMembersInjector, new com.valsavio.android.gdx.tasks.LibGdxCopyTask(copierProvider.get()));
  }

  public static Factory<com.valsavio.android.gdx.tasks.LibGdxCopyTask> create(MembersInjector<com.valsavio.android.gdx.tasks.LibGdxCopyTask> libGdxCopyTaskMembersInjector, Provider<com.valsavio.android.LibraryCopier> copierProvider) {
    return new com.valsavio.android.gdx.tasks.LibGdxCopyTask_Factory(libGdxCopyTaskMembersInjector, copierProvider);
  }
}
