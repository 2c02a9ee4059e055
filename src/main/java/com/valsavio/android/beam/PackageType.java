/*
 * Lists the package kinds, each with a Gson serialized name and an int value.
 * PackageTypeComparator orders types by that value, from CORE at 1 up to CONTENT at 10.
 */
package com.valsavio.android.beam;

import com.google.gson.annotations.SerializedName;

public enum PackageType {

	@SerializedName("core")
	CORE(1),

	@SerializedName("config")
	CONFIG(2),

	@SerializedName("gameregistry")
	GAMEREGISTRY(3),

	@SerializedName("content")
	CONTENT(10);

	private final int mValue;

	private PackageType(final int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
