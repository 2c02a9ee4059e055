/*
 * Regulated account state read by Gson. It holds status ids and a change reason, permission flags
 * for login, deposit, betting and withdrawal, terms acceptance, exclusion status and timing
 * values. Each field maps to one JSON key and has a same-named read-only getter with no derived
 * logic.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Regulated
{
	/**
	 * Status and reason ids are raw ints passed through unmapped; an absent key reads as 0.
	 */
	@Expose @SerializedName("accountStatusChangeReasonId")        private int mAccountStatusChangeReasonId;
	@Expose @SerializedName("accountStatusId")                    private int mAccountStatusId;
	/**
	 * The last-changed date is kept as the raw string; no parsing or format check happens here.
	 */
	@Expose @SerializedName("accountStatusLastChangedDate")       private String mAccountStatusLastChangedDate;
	@Expose @SerializedName("areTermsAndConditionsAccepted")      private boolean mAreTermsAndConditionsAccepted;
	@Expose @SerializedName("canDeposit")                         private boolean mCanDeposit;
	/**
	 * All permission flags are primitives, so any flag missing from the payload reads as false.
	 */
	@Expose @SerializedName("canLogin")                           private boolean mCanLogin;
	@Expose @SerializedName("canPlaceBets")                       private boolean mCanPlaceBets;
	@Expose @SerializedName("canWithdraw")                        private boolean mCanWithdraw;
	/**
	 * exclusionStatus is a plain int returned as parsed, with no conversion to a named state.
	 */
	@Expose @SerializedName("exclusionStatus")                    private int mExclusionStatus;
	@Expose @SerializedName("forceTermsAndConditionsAcceptance")  private boolean mForceTermsAndConditionsAcceptance;
	@Expose @SerializedName("hasHadNemIdLogin")                   private boolean mHasHadNemIdLogin;
	/**
	 * Timeout and reminder values each arrive as two independent keys, a string form and an
	 * integer seconds form. Nothing here converts one into the other or checks that they agree.
	 */
	@Expose @SerializedName("inactivityTimeout")                  private String mInactivityTimeout;
	/**
	 * A seconds value defaults to 0 when its key is absent, so a caller using it as a timer delay
	 * gets no delay at all.
	 */
	@Expose @SerializedName("inactivityTimeoutInSeconds")         private int mInactivityTimeoutInSeconds;
	/**
	 * marketType is an unchecked string and is null when missing.
	 */
	@Expose @SerializedName("marketType")                         private String mMarketType;
	@Expose @SerializedName("reminderInterval")                   private String mReminderInterval;
	@Expose @SerializedName("reminderIntervalInSeconds")          private int mReminderIntervalInSeconds;

	public int accountStatusChangeReasonId()
	{
		return mAccountStatusChangeReasonId;
	}

	public int accountStatusId()
	{
		return mAccountStatusId;
	}

	public String accountStatusLastChangedDate()
	{
		return mAccountStatusLastChangedDate;
	}

	public boolean areTermsAndConditionsAccepted()
	{
		return mAreTermsAndConditionsAccepted;
	}

	public boolean canDeposit()
	{
		return mCanDeposit;
	}

	public boolean canLogin()
	{
		return mCanLogin;
	}

	public boolean canPlaceBets()
	{
		return mCanPlaceBets;
	}

	public boolean canWithdraw()
	{
		return mCanWithdraw;
	}

	public int exclusionStatus()
	{
		return mExclusionStatus;
	}

	public boolean forceTermsAndConditionsAcceptance()
	{
		return mForceTermsAndConditionsAcceptance;
	}

	public boolean hasHadNemIdLogin()
	{
		return mHasHadNemIdLogin;
	}

	public String inactivityTimeout()
	{
		return mInactivityTimeout;
	}

	public int inactivityTimeoutInSeconds()
	{
		return mInactivityTimeoutInSeconds;
	}

	public String marketType()
	{
		return mMarketType;
	}

	public String reminderInterval()
	{
		return mReminderInterval;
	}

	public int reminderIntervalInSeconds()
	{
		return mReminderIntervalInSeconds;
	}
}
