/*
 * Reads a single isMigration flag; isMigration() returns false when the key is absent, because the
 * field is a primitive boolean.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Migration
{
	@Expose @SerializedName("isMigration") private boolean mIsMigration;

	public boolean isMigration()
	{
		return mIsMigration;
	}
}
