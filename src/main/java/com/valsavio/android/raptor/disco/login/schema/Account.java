/*
 * Gson-bound account record that groups the balance, core, personal, regulated and session
 * sections under their JSON keys and hands each one out through its own getter.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Account
{
	@Expose @SerializedName("balance")        private Balance mBalance;
	@Expose @SerializedName("core")           private Core mCore;
	@Expose @SerializedName("personal")       private Personal mPersonal;
	@Expose @SerializedName("regulated")      private Regulated mRegulated;
	/**
	 * Read from the JSON key accountSession rather than session; any section missing from the
	 * payload stays null, so chained calls such as session().getLocation() need a null check.
	 */
	@Expose @SerializedName("accountSession") private AccountSession mSession;

	public Balance        balance()  { return mBalance;  }
	public Core           core()     { return mCore;     }
	public Personal       personal() { return mPersonal; }
	public Regulated      regulated(){ return mRegulated;}
	public AccountSession session()  { return mSession;  }
}
