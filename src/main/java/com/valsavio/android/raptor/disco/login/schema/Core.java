/*
 * Core account attributes read by Gson: currency display format, ISO code and multiplier, the
 * external account and balance flags, and the product and user ids. Every field has a same-named
 * getter except alias, which is parsed but never exposed.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Core
{
	@SuppressWarnings("unused")
	@Expose @SerializedName("alias")                private String mAlias;
	@Expose @SerializedName("currencyDisplayFormat") private String mCurrencyDisplayFormat;
	@Expose @SerializedName("currencyIsoCode")       private String mCurrencyIsoCode;
	/**
	 * Read as a float; an absent key gives 0.0f rather than 1, so any code that scales amounts by
	 * it gets 0, or an infinite result if it divides.
	 */
	@Expose @SerializedName("currencyMultiplier")    private float mCurrencyMultiplier;
	@Expose @SerializedName("isExternalAccount")     private boolean mIsExternalAccount;
	@Expose @SerializedName("isExternalBalance")     private boolean mIsExternalBalance;
	@Expose @SerializedName("registeredProductId")   private int mRegisteredProductId;
	/**
	 * userId is numeric and userIdentifier is a separate string key; the two are read
	 * independently and nothing here ties them together.
	 */
	@Expose @SerializedName("userId")                private int mUserId;
	@Expose @SerializedName("userIdentifier")        private String mUserIdentifier;
	@Expose @SerializedName("userTypeId")            private int mUserTypeId;

	public String currencyDisplayFormat()
	{
		return mCurrencyDisplayFormat;
	}

	public String currencyIsoCode()
	{
		return mCurrencyIsoCode;
	}

	public float currencyMultiplier()
	{
		return mCurrencyMultiplier;
	}

	public boolean isExternalAccount()
	{
		return mIsExternalAccount;
	}

	public boolean isExternalBalance()
	{
		return mIsExternalBalance;
	}

	public int registeredProductId()
	{
		return mRegisteredProductId;
	}

	public int userId()
	{
		return mUserId;
	}

	public String userIdentifier()
	{
		return mUserIdentifier;
	}

	public int userTypeId()
	{
		return mUserTypeId;
	}
}
