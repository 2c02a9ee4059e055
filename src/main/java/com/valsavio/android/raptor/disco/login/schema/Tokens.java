/*
 * Token bundle from the login response: lists of launch and refresh tokens plus a user token and
 * its expiry in seconds, each returned through a getter.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Tokens
{
	/**
	 * Both lists start empty, so their getters return an empty list rather than null when a key is
	 * absent. Callers get the stored list itself, so changes they make alter this object.
	 */
	@Expose @SerializedName("launchTokens")   private List<String> mLaunchTokens = new ArrayList<>();
	@SuppressWarnings("unused")
	@Expose @SerializedName("refreshTokens")  private List<String> mRefreshTokens = new ArrayList<>();
	@SuppressWarnings("unused")
	@Expose @SerializedName("userToken")      private String mUserToken;
	@SuppressWarnings("unused")
	@Expose @SerializedName("userTokenExpiryInSeconds")
	private int mUserTokenExpiryInSeconds;

	public List<String> launchTokens()
	{
		return mLaunchTokens;
	}

	public List<String> refreshTokens()
	{
		return mRefreshTokens;
	}

	public String userToken()
	{
		return mUserToken;
	}

	/**
	 * Returns the raw seconds count, or 0 when the expiry key is absent.
	 */
	public int userTokenExpiryInSeconds()
	{
		return mUserTokenExpiryInSeconds;
	}
}
