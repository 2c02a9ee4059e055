package com.valsavio.android.di;

import com.valsavio.android.beam.BeamUpdateService;

/**
 * Injects dependencies into a BeamUpdateService through a single inject method.
 */
public interface ISystemServiceInjector {
    void inject(BeamUpdateService beamUpdateService);
}
