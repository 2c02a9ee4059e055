/*
 * Personal details section: the address, contact, first name and last name are all parsed, but
 * only firstName() is available to callers.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Personal
{
	@SuppressWarnings("unused")
	@Expose @SerializedName("address")   private Address mAddress;
	@SuppressWarnings("unused")
	@Expose @SerializedName("contact")   private Contact mContact;
	@SuppressWarnings("unused")
	@Expose @SerializedName("firstName") private String mFirstName;
	@SuppressWarnings("unused")
	@Expose @SerializedName("lastName")  private String mLastName;

	/**
	 * Returns null when firstName is missing from the payload.
	 */
	public String firstName()
	{
		return mFirstName;
	}
}
