/*
 * Dagger factory for LibVpxCopyTask. get asks the provider for a LibraryCopier, constructs the
 * task around it, and passes the new instance through the members injector before handing it back.
 * create is the static way to build this factory from its two dependencies.
 */
package com.valsavio.android.gdx.tasks;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LibVpxCopyTask_Factory implements Factory<com.valsavio.android.gdx.tasks.LibVpxCopyTask> {
  private final MembersInjector<com.valsavio.android.gdx.tasks.LibVpxCopyTask> libVpxCopyTaskMembersInjector;
  private final Provider<com.valsavio.android.LibraryCopier> copierProvider;

  public LibVpxCopyTask_Factory(MembersInjector<com.valsavio.android.gdx.tasks.LibVpxCopyTask> libVpxCopyTaskMembersInjector, Provider<com.valsavio.android.LibraryCopier> copierProvider) {
    // Checked only when Java assertions are enabled; without them a null is accepted here and
    // surfaces when get runs.
    assert libVpxCopyTaskMembersInjector != null;
    this.libVpxCopyTaskMembersInjector = libVpxCopyTaskMembersInjector;
    assert copierProvider != null;
    this.copierProvider = copierProvider;
  }

  @Override
  public com.valsavio.android.gdx.tasks.LibVpxCopyTask get() {
    // Builds a fresh task on every call, using the copier the provider supplies at that moment.
    return MembersInjectors.injectMembers(libVpxCopyTaskMembersInjector, new com.valsavio.android.gdx.tasks.LibVpxCopyTask(copierProvider.get()));
  }

  public static Factory<com.valsavio.android.gdx.tasks.LibVpxCopyTask> create(MembersInjector<com.valsavio.android.gdx.tasks.LibVpxCopyTask> libVpxCopyTaskMembersInjector, Provider<com.valsavio.android.LibraryCopier> copierProvider) {
    return new com.valsavio.android.gdx.tasks.LibVpxCopyTask_Factory(libVpxCopyTaskMembersInjector, copierProvider);
  }
}
