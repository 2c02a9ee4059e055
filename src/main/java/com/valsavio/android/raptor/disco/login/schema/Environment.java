/*
 * Client environment sent as JSON: a client type id and a language code, set once through the
 * constructor and read back through getters.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Environment
{
	@Expose @SerializedName("clientTypeId") private int mClientTypeId;
	@Expose @SerializedName("languageCode") private String mLanguageCode;

	/**
	 * The parameter named code fills the languageCode JSON key; neither value is checked.
	 */
	public Environment(final int clientTypeId, final String code)
	{
		mClientTypeId = clientTypeId;
		mLanguageCode = code;
	}

	public int getClientTypeId()
	{
		return mClientTypeId;
	}

	public String getLanguageCode()
	{
		return mLanguageCode;
	}
}
