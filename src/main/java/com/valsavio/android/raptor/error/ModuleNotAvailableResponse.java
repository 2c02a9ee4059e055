/*
 * Reports that a given module is not available, holding the module identifier and including it in
 * the text form through the %s conversion.
 */
package com.valsavio.android.raptor.error;

import com.valsavio.android.raptor.ModuleIdentifier;

public class ModuleNotAvailableResponse implements INotAvailableResponse {
	private ModuleIdentifier mModuleIdentifier;

	public ModuleNotAvailableResponse(ModuleIdentifier module) {
		mModuleIdentifier = module;
	}

	@Override
	public ModuleIdentifier getModuleIdentifier() {
		return mModuleIdentifier;
	}

	@Override
	public String toString() {
		return String.format("Module Not Available. %s", mModuleIdentifier);
	}
}
