/*
 * Package-private point balance entry with an amount and a type id; as in Balances, type()
 * resolves the id through BalanceType.parse on each call.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.valsavio.android.raptor.disco.login.BalanceType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class PointBalance
{
    @SuppressWarnings("unused")
	@Expose @SerializedName("amount") private double amount;
    @SuppressWarnings("unused")
	@Expose @SerializedName("typeId") private int typeId;

	public double amount()
	{
		return amount;
	}

	public int typeId()
	{
		return typeId;
	}

	public BalanceType type()
	{
		return BalanceType.parse(typeId);
	}
}
