/*
 * Int constants for account status codes, held in a final class whose private constructor stops it
 * being instantiated.
 */
package com.valsavio.android.raptor.player;

public final class AccountStatusEnums {
	public static final int ACCOUNT_DEACTIVATED = 3;
	public static final int ACCOUNT_ACTIVATED = 4;	
	public static final int ACCOUNT_CLOSED = 5;
	public static final int ACCOUNT_BLACKLISTED = 6;
	public static final int ACCOUNT_SELFEXCLUDED = 7;
	
	private AccountStatusEnums() { }
}
