/*
 * Gson target for the session core, keeping a session GUID and product id that have no getters, so
 * they stay on the object after parsing.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSessionCore
{
	@SuppressWarnings("unused")
	@Expose @SerializedName("sessionGuid")      private String mSessionGuid;
	/**
	 * A primitive int, so an absent sessionProductId leaves 0.
	 */
	@SuppressWarnings("unused")
	@Expose @SerializedName("sessionProductId") private int mSessionProductId;
}
