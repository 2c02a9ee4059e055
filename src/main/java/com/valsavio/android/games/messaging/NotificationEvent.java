/*
 * Carries a notification's name and optional data as a value object whose equality and hashing
 * ignore the case of the name.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.util.Guard;

import java.util.Locale;

import javax.annotation.Nonnull;

public class NotificationEvent {
	private String mName;
	private Object mData;

	public NotificationEvent(String name) {
		this(name, null);
	}

	public NotificationEvent(@Nonnull String name, Object data) {
		// Both constructors pass the name through this guard, including the one-argument form.
		this.mName = Guard.againstNullOrEmpty(name, "name");
		this.mData = data;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		NotificationEvent that = (NotificationEvent) o;

		if (!mName.equalsIgnoreCase(that.mName)) return false;
		return mData != null ? mData.equals(that.mData) : that.mData == null;

	}

	public Object getData() {
		return mData;
	}

	public <T> T getDataAs(Class<T> cls) {
		// Returns the data only when it is an instance of cls: Integer data asked for as
		// Number.class is returned, but asked for as String.class gives null.
		return (mData != null && cls.isAssignableFrom(mData.getClass())) ? (T) mData : null;
	}

	public String getName() {
		return mName;
	}

	@Override
	public int hashCode() {
		// Names compare case-insensitively in equals, so hash them the same way.
		int result = mName.toLowerCase(Locale.ROOT).hashCode();
		result = 31 * result + (mData != null ? mData.hashCode() : 0);
		return result;
	}

	public boolean matches(@Nonnull String notificationName) {
		Guard.againstNull(notificationName, "notificationName");
		// Case-insensitive like equals, so "Move" matches "move".
		return getName().equalsIgnoreCase(notificationName);
	}

}
