/*
 * Records one package's version, type, name and hash, plus a mutable PackageState. create builds a
 * status that starts as PRESENT. isAvailable counts AVAILABLE, READY and COMPLETE as usable.
 * updateState changes the state only when the new value differs, and its result says whether
 * anything changed.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.db.PackageInfoModel;

import javax.annotation.Nonnull;

import okio.ByteString;

/**
 * A PackageStatus is used to track the state of a Package Index.
 */
public class PackageStatus {
	private final int mVersion;
	private final PackageType mPackageType;
	private final String mName;
	private final ByteString mHash;
	/**
	 * Both constructors end in the five-argument one, which assigns mState, so this initial value
	 * is always replaced.
	 */
	private PackageState mState = PackageState.PRESENT;

	public static PackageStatus create(final int version, final PackageType type, final PackageInfoModel pi) {
		// Name and hash come from the model, so pi must not be null.
		return new PackageStatus(version, type, pi.getName(), pi.getHash());
	}

	private PackageStatus(final int version, final PackageType type, final String name, final ByteString hash) {
		this(version, type, name, hash, PackageState.PRESENT);
	}

	public PackageStatus(final int version, @Nonnull final PackageType type, @Nonnull final String name,
			@Nonnull final ByteString hash, @Nonnull final PackageState state) {
		mVersion = version;
		mPackageType = type;
		mName = name;
		mHash = hash;
		mState = state;
	}

	public ByteString getHash() {
		return mHash;
	}

	public String getName() {
		return mName;
	}

	public PackageType getPackageType() {
		return mPackageType;
	}

	public PackageState getState() {
		return mState;
	}

	public int getVersion() {
		return mVersion;
	}

	public boolean isAvailable() {
		return mState == PackageState.AVAILABLE || mState == PackageState.READY || mState == PackageState.COMPLETE;
	}

	/* package */ void setState(final PackageState state) {
		mState = state;
	}

	@Override
	public String toString() {
		// The name is right-aligned to 14 characters and the type left-aligned to 12, so printed
		// statuses line up in columns, with the hash shown as hex.
		return String.format("%14s = %s, %-12s %s", mName, mState, mPackageType, mHash.hex());
	}

	/**
	 * Returns true only for a real transition. Setting READY twice in a row gives true and then
	 * false.
	 */
	public boolean updateState(final PackageState state) {
		final boolean result;
		if (mState == state) {
			result = false;
		} else {
			setState(state);
			result = true;
		}

		return result;
	}
}
