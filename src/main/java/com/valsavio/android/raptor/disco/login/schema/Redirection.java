/*
 * Redirect target parsed from JSON and handed on as an IRedirectResponse. The host name,
 * identifier and new product id come from the payload, while the user type and credentials are
 * attached afterwards through the setters. The getters for those two return null until the setters
 * run.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Redirection implements IRedirectResponse
{
	@Expose @SerializedName("hostName")      private String mHostName;
	@Expose @SerializedName("mupIdentifier") private String mMupIdentifier;
	@Expose @SerializedName("newProductId")  private int mNewProductId;
	private UserType    mUserType;
	private Credentials mCredentials;

	@Override
	public Credentials getCredentials()
	{
		return mCredentials;
	}

	@Override
	public String getMupIdentifier()
	{
		return mMupIdentifier;
	}

	/**
	 * The server id is the newProductId value, which is 0 when the key is absent.
	 */
	@Override
	public int getServerId()
	{
		return mNewProductId;
	}

	/**
	 * The server name is the hostName value taken straight from the payload.
	 */
	@Override
	public String getServerName()
	{
		return mHostName;
	}

	@Override
	public UserType getUserType()
	{
		return mUserType;
	}

	@Override
	public void setCredentials(final Credentials credentials)
	{
		mCredentials = credentials;
	}

	@Override
	public void setUserType(final UserType userType)
	{
		mUserType = userType;
	}
}
