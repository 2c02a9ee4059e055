/*
 * Carries the identifier of a module reported as unavailable; it is set once in the constructor
 * and only read afterwards.
 */
package com.valsavio.android.raptor;

public class ModuleNotAvailableEvent {
    private ModuleIdentifier mModuleId;

    public ModuleNotAvailableEvent(ModuleIdentifier mModuleId) {
        this.mModuleId = mModuleId;
    }

    public ModuleIdentifier getModuleId() {
        return this.mModuleId;
    }
}
