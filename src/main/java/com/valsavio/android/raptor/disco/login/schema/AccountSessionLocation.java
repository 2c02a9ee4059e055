/*
 * Carries the session's country and state codes from the location JSON object and exposes them
 * read-only.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSessionLocation
{
	/**
	 * Both codes stay null when their keys are missing; nothing here checks their format or
	 * length.
	 */
	@Expose @SerializedName("countryLongCode") private String mCountryLongCode;
	@Expose @SerializedName("stateIsoCode")    private String mStateIsoCode;

	public String countryLongCode()
	{
		return mCountryLongCode;
	}

	public String stateIsoCode()
	{
		return mStateIsoCode;
	}
}
