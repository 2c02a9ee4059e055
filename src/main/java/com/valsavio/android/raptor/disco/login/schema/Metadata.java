/*
 * Wraps an Account under the account JSON key; with no getter, the parsed account stays inside
 * this object.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Metadata
{
	@SuppressWarnings("unused")
	@Expose @SerializedName("account") private Account mAccount;
}
