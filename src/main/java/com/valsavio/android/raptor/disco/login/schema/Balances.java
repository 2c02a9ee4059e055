/*
 * One money balance entry: an amount in the account currency and a numeric type id, which type()
 * turns into a BalanceType.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.valsavio.android.raptor.disco.login.BalanceType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Balances
{
	@Expose @SerializedName("amountInAccountCurrency") private double mAmountInAccountCurrency;
	@Expose @SerializedName("typeId")                  private int mTypeId;

	public double amountInAccountCurrency()
	{
		return mAmountInAccountCurrency;
	}

	/**
	 * Converts the raw typeId through BalanceType.parse on every call; typeId() returns the same
	 * number unconverted.
	 */
	public BalanceType type()
	{
		return BalanceType.parse(mTypeId);
	}

	public int typeId()
	{
		return mTypeId;
	}
}
