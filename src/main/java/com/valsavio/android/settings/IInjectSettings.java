/*
 * Implemented by settings classes that copy their values from a Typesafe Config.
 */
package com.valsavio.android.settings;

import com.typesafe.config.Config;

import javax.annotation.Nonnull;

public interface IInjectSettings {

    void injectSettings(@Nonnull Config config);
}
