/*
 * Postal address deserialized from the personal section; every field is private and has no getter,
 * so the class only holds parsed data.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address
{
	@SuppressWarnings("unused")
	@Expose @SerializedName("addressLine1")    private String mAddressLine1;
	@SuppressWarnings("unused")
	@Expose @SerializedName("addressLine2")    private String mAddressLine2;
	@SuppressWarnings("unused")
	@Expose @SerializedName("city")            private String mCity;
	/**
	 * countryId is a primitive, so an absent key gives 0 rather than null, unlike the string
	 * fields around it.
	 */
	@SuppressWarnings("unused")
	@Expose @SerializedName("countryId")       private int mCountryId;
	@SuppressWarnings("unused")
	@Expose @SerializedName("countryLongCode") private String mCountryLongCode;
	@SuppressWarnings("unused")
	@Expose @SerializedName("postalCode")      private String mPostalCode;
	@SuppressWarnings("unused")
	@Expose @SerializedName("countryName")     private String mCountryName;
}
