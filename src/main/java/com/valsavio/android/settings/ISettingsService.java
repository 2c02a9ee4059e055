package com.valsavio.android.settings;

import com.valsavio.android.IStartable;

import rx.Observable;

/**
 * Startable service that loads settings and publishes them through values(). currentValues() is
 * the deprecated direct alternative.
 */
public interface ISettingsService extends IStartable {

    /**
     * Provides rx.Observable for accessing settings
     *
     * @return observable with ISettings
     */
    Observable<ISettings> values();

    /**
     * Loads the settings
     */
    void load();

    /**
     * Returns the current settings
     *
     * @return ISettings
     */
    @Deprecated
    ISettings currentValues();
}
