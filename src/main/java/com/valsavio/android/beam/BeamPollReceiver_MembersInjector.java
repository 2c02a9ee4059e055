/*
 * Sets the beamService field of a BeamPollReceiver from its provider. injectMembers rejects a null
 * receiver with a NullPointerException. The static injectBeamService skips that check and writes
 * to the instance directly. Each call asks the provider again, so the field gets whatever the
 * provider returns at that moment.
 */
package com.valsavio.android.beam;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeamPollReceiver_MembersInjector implements MembersInjector<BeamPollReceiver> {
  private final Provider<IBeamService> beamServiceProvider;

  public BeamPollReceiver_MembersInjector(Provider<IBeamService> beamServiceProvider) {  
    assert beamServiceProvider != null;
    this.beamServiceProvider = beamServiceProvider;
  }

  @Override
  public void injectMembers(BeamPollReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.beamService = beamServiceProvider.get();
  }

  public static MembersInjector<BeamPollReceiver> create(Provider<IBeamService> beamServiceProvider) {  
    return new BeamPollReceiver_MembersInjector(beamServiceProvider);
  }

  public static void injectBeamService(BeamPollReceiver instance, Provider<IBeamService> beamServiceProvider) {
    instance.beamService = beamServiceProvider.get();
  }
}
