/*
 * Device identifiers sent as JSON. The constructor normalizes both raw strings through
 * sanitizeIdentifier before storing them, and the package-private getters return the normalized
 * forms.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Identifiers
{
	@Expose @SerializedName("hardDiskIdentifier") private String mHardDiskIdentifier;
	@Expose @SerializedName("machineIdentifier")  private String mMachineIdentifier;

	public Identifiers(final String hardDiskIdentifier,
	                   final String machineIdentifier)
	{
		mHardDiskIdentifier = sanitizeIdentifier(hardDiskIdentifier);
		mMachineIdentifier  = sanitizeIdentifier(machineIdentifier);
	}

	/**
	 * Strips every hyphen, then every DEA1CE substring, trims the ends and adds the 0x prefix, so
	 * "ab-12 " becomes "0xab12". The trim runs last, so inner spaces stay, and a null identifier
	 * throws NullPointerException.
	 */
	private String sanitizeIdentifier(final String identifier)
	{
		return "0x" + identifier.replace("-", "")
			.replace("DEA1CE", "")
			.trim();
	}

	String getHardDiskIdentifier()
	{
		return mHardDiskIdentifier;
	}

	String getMachineIdentifier()
	{
		return mMachineIdentifier;
	}
}
