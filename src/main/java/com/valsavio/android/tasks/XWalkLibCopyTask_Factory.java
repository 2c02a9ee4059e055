/*
 * Builds XWalkLibCopyTask instances for dagger. Each get() takes a LibraryCopier from the
 * provider, passes it to the constructor, then applies the members injector to the new object.
 */
package com.valsavio.android.tasks;

import com.valsavio.android.LibraryCopier;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class XWalkLibCopyTask_Factory implements Factory<XWalkLibCopyTask> {
  private final MembersInjector<XWalkLibCopyTask> xWalkLibCopyTaskMembersInjector;
  private final Provider<LibraryCopier> copierProvider;

  public XWalkLibCopyTask_Factory(
      MembersInjector<XWalkLibCopyTask> xWalkLibCopyTaskMembersInjector,
      Provider<LibraryCopier> copierProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored unchecked and fails later in get().
    assert xWalkLibCopyTaskMembersInjector != null;
    this.xWalkLibCopyTaskMembersInjector = xWalkLibCopyTaskMembersInjector;
    assert copierProvider != null;
    this.copierProvider = copierProvider;
  }

  @Override
  public XWalkLibCopyTask get() {
    return MembersInjectors.injectMembers(
        xWalkLibCopyTaskMembersInjector, new XWalkLibCopyTask(copierProvider.get()));
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static Factory<XWalkLibCopyTask> create(
      MembersInjector<XWalkLibCopyTask> xWalkLibCopyTaskMembersInjector,
      Provider<LibraryCopier> copierProvider) {
    return new XWalkLibCopyTask_Factory(xWalkLibCopyTaskMembersInjector, copierProvider);
  }
}
