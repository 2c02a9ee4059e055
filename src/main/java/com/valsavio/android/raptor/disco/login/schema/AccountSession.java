/*
 * Holds the session part of an account: both the core and location objects are parsed, but only
 * the location is reachable through a getter.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSession
{
	@Expose @SerializedName("core")     private AccountSessionCore mCore;
	@Expose @SerializedName("location") private AccountSessionLocation mLocation;

	/**
	 * Returns null when the payload carries no location object.
	 */
	public AccountSessionLocation getLocation()
	{
		return mLocation;
	}
}
