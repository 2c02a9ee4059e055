/*
 * Holds a session reminder payload read by Gson, where each value arrives as a JSON string; the
 * numeric getters parse it into a long on every call instead of caching it.
 */
package com.valsavio.android.login;

import com.google.gson.annotations.SerializedName;

/**
 * Contains the session reminder configuration details.
 * Numeric values default to 0 when absent.
 */
public class SessionReminderResponse {
    @SerializedName("lastAcceptedDateTime")
    private String mLastAcceptedDateTime;

    @SerializedName("reminderIntervalInSeconds")
    private String mReminderIntervalInSeconds;

    @SerializedName("sessionDurationInSeconds")
    private String mSessionDurationInSeconds;

    @SerializedName("sessionStartDateTime")
    private String mSessionStartDateTime;

    @SerializedName("timeSinceLastAcceptInSeconds")
    private String mTimeSinceLastAcceptInSeconds;

    public long getLastAcceptedDateTime() {
        // Only null falls back to 0; an empty, decimal or otherwise non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        return mLastAcceptedDateTime == null ? 0 : Long.parseLong(mLastAcceptedDateTime);
    }

    public long getReminderIntervalInSeconds() {
        return mReminderIntervalInSeconds == null ? 0 : Long.parseLong(mReminderIntervalInSeconds);
    }

    public long getSessionDurationInSeconds() {
        return mSessionDurationInSeconds == null ? 0 : Long.parseLong(mSessionDurationInSeconds);
    }

    /**
     * The start time is returned as the raw string, so its format is left to the caller.
     */
    public String getSessionStartDateTime() {
        return mSessionStartDateTime;
    }

    public long getTimeSinceLastAcceptInSeconds() {
        return mTimeSinceLastAcceptInSeconds == null ? 0 : Long.parseLong(mTimeSinceLastAcceptInSeconds);
    }
}
