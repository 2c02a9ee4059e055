/*
 * Balance section of an account: a list of typed money balances, a list of point balances and a
 * total in the account currency, each returned through a getter.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Balance
{
	/**
	 * Starts as an empty list, so balances() returns an empty list rather than null when the key
	 * is absent; Gson builds the object through the implicit no-arg constructor, so this
	 * initializer runs first.
	 */
	@Expose @SerializedName("balances")               private List<Balances> mBalances = new ArrayList<>();
	@SuppressWarnings("unused")
	@Expose @SerializedName("pointBalances")          private List<PointBalance> mPointBalances = new ArrayList<>();
	@SuppressWarnings("unused")
	@Expose @SerializedName("totalInAccountCurrency") private double mTotalInAccountCurrency;

	public List<Balances> balances()
	{
		return mBalances;
	}

	public List<PointBalance> pointBalances()
	{
		return mPointBalances;
	}

	/**
	 * Returns 0.0 when totalInAccountCurrency is absent from the payload.
	 */
	public double totalInAccountCurrency()
	{
		return mTotalInAccountCurrency;
	}
}
