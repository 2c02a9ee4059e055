package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.ModuleIdentifier;

/**
 * Stores one thermometer entry as a module id, client id and long value, all set once by the
 * constructors. The identifier-based constructor only unpacks the pair.
 */
public class ThermometerClientData implements IThermometerData {
    private int mClientId;

    private int mModuleId;

    private long mValue;

    public ThermometerClientData(int moduleId, int clientId, long data) {
        mModuleId = moduleId;
        mClientId = clientId;
        mValue = data;
    }

    public ThermometerClientData(ModuleIdentifier id, long data) {
        this(id.getModuleId(), id.getClientId(), data);
    }

    public int getClientId() {
        return mClientId;
    }

    @Override
    public ModuleIdentifier getId() {
        // The identifier is built from the two stored ids on each call rather than kept in a
        // field.
        return ModuleIdentifier.of(mModuleId, mClientId);
    }

    public int getModuleId() {
        return mModuleId;
    }

    public long getValue() {
        return mValue;
    }

    @Override
    public boolean matches(ModuleIdentifier id) {
        // A null identifier counts as no match. Only the module and client ids are compared, never
        // the value.
        if (id == null) return false;
        return id.equals(mModuleId, mClientId);
    }

    @Override
    public String toString() {
        // For example, module 3, client 7 and value 150 print as ThermometerClientData{moduleId=3,
        // clientId=7, value=150}.
        return String.format("ThermometerClientData{moduleId=%d, clientId=%d, value=%d}", mModuleId, mClientId, mValue);
    }
}
