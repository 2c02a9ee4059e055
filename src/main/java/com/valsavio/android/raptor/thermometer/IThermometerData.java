package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.ModuleIdentifier;

/**
 * Describes one parsed thermometer entry: a module and client pair with a long value, and a test
 * for whether it matches an identifier.
 */
public interface IThermometerData {
    public int getClientId();

    public ModuleIdentifier getId();

    public int getModuleId();

    public long getValue();

    boolean matches(ModuleIdentifier identifier);
}
