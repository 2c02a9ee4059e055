/*
 * Fills the four @Inject fields of a BeamUpdateService from providers. The constructor, or create,
 * stores one provider per field, and injectMembers pulls a value from each and assigns it directly
 * to the package-visible fields. The static inject methods each set a single field, for callers
 * that need only one dependency.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.net.INetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeamUpdateService_MembersInjector implements MembersInjector<BeamUpdateService> {
  private final Provider<IUpdateService> updateServiceProvider;
  private final Provider<INetworkService> mNetworkServiceProvider;
  private final Provider<IBeamDB> mBeamDBProvider;
  private final Provider<IBeamService> mBeamServiceProvider;

  public BeamUpdateService_MembersInjector(
      Provider<IUpdateService> updateServiceProvider,
      Provider<INetworkService> mNetworkServiceProvider,
      Provider<IBeamDB> mBeamDBProvider,
      Provider<IBeamService> mBeamServiceProvider) {
    assert updateServiceProvider != null;
    this.updateServiceProvider = updateServiceProvider;
    assert mNetworkServiceProvider != null;
    this.mNetworkServiceProvider = mNetworkServiceProvider;
    assert mBeamDBProvider != null;
    this.mBeamDBProvider = mBeamDBProvider;
    assert mBeamServiceProvider != null;
    this.mBeamServiceProvider = mBeamServiceProvider;
  }

  @Override
  public void injectMembers(BeamUpdateService instance) {
    // The explicit check makes a null instance fail with this message before any provider is
    // queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a value from every provider; whether that is a new object depends on the
    // provider's scope.
    instance.updateService = updateServiceProvider.get();
    instance.mNetworkService = mNetworkServiceProvider.get();
    instance.mBeamDB = mBeamDBProvider.get();
    instance.mBeamService = mBeamServiceProvider.get();
  }

  /**
   * Static counterpart of the constructor, returning the MembersInjector interface.
   */
  public static MembersInjector<BeamUpdateService> create(
      Provider<IUpdateService> updateServiceProvider,
      Provider<INetworkService> mNetworkServiceProvider,
      Provider<IBeamDB> mBeamDBProvider,
      Provider<IBeamService> mBeamServiceProvider) {
    return new BeamUpdateService_MembersInjector(
        updateServiceProvider, mNetworkServiceProvider, mBeamDBProvider, mBeamServiceProvider);
  }

  /**
   * These helpers have no explicit null check. With a null instance, the provider is still queried
   * first, and the assignment then throws a plain NullPointerException.
   */
  public static void injectUpdateService(
      BeamUpdateService instance, Provider<IUpdateService> updateServiceProvider) {
    instance.updateService = updateServiceProvider.get();
  }

  public static void injectMNetworkService(
      BeamUpdateService instance, Provider<INetworkService> mNetworkServiceProvider) {
    instance.mNetworkService = mNetworkServiceProvider.get();
  }

  public static void injectMBeamDB(
      BeamUpdateService instance, Provider<IBeamDB> mBeamDBProvider) {
    instance.mBeamDB = mBeamDBProvider.get();
  }

  public static void injectMBeamService(
      BeamUpdateService instance, Provider<IBeamService> mBeamServiceProvider) {
    instance.mBeamService = mBeamServiceProvider.get();
  }
}
