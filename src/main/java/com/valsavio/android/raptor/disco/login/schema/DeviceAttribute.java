/*
 * Short-code and value pair sent as JSON and built through the constructor. Equality and hashing
 * use both fields, so equal pairs collapse to one entry in hash-based collections.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceAttribute
{
	@Expose @SerializedName("shortCode") private String mShortCode;
	@Expose @SerializedName("value")     private String mValue;

	public DeviceAttribute(final String shortCode, final String value)
	{
		mShortCode = shortCode;
		mValue     = value;
	}

	@Override
	public boolean equals(final Object o)
	{
		if(this == o)
		{
			return true;
		}

		// Comparing getClass() rather than using instanceof means a subclass instance is never
		// equal to a plain DeviceAttribute.
		if(o == null ||
			getClass() != o.getClass())
		{
			return false;
		}

		final DeviceAttribute that = (DeviceAttribute) o;

		// Both fields on this side must be non-null, or the call throws NullPointerException; a
		// null field on the other object only makes the result false.
		return mShortCode.equals(that.mShortCode)
			&& mValue.equals(that.mValue);
	}

	String getShortCode()
	{
		return mShortCode;
	}

	String getValue()
	{
		return mValue;
	}

	@Override
	public int hashCode()
	{
		int result = mShortCode.hashCode();
		// Uses the usual multiplier of 31: field hash codes 2 and 5 give 31*2+5 = 67. It also
		// throws if either field is null.
		result = 31 * result + mValue.hashCode();
		return result;
	}
}
