package com.valsavio.android.beam;

import com.valsavio.android.collect.MultiMap;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * A data structure which holds the differences between two sets of packages.
 *
 */
public class VersionDiff
{
	/**
	 * Keyed by package type only, so a diff does not record whether a package was new or changed.
	 */
	private final MultiMap<PackageType, PackageStatus> mDifferences;

	/**
	 * Public constructor used to create a package difference map.
	 */
	public VersionDiff()
	{
		mDifferences = new MultiMap<>();
	}

	/**
	 * Adds a changed package to the difference map.
	 *
	 * @param status the changed package's status
	 */
	public void addChanged(final PackageStatus status)
	{
		// Null statuses are ignored.
		if (status != null)
		{
			mDifferences.put(status.getPackageType(), status);
		}
	}

	/**
	 * Adds a new package (one not in the old version) to the difference map.
	 *
	 * @param status the new package's status
	 */
	public void addNew(final PackageStatus status)
	{
		// Same storage as addChanged, so new and changed packages are indistinguishable
		// afterwards.
		if (status != null)
		{
			mDifferences.put(status.getPackageType(), status);
		}
	}

	/**
	 * Retrieves the set of affected package types.
	 * @return the set of affected package types.
	 */
	@Nonnull
	public Set<PackageType> affectedTypes()
	{
		return mDifferences.keySet();
	}

	/**
	 * Returns the packages for the given package type.
	 *
	 * @param packageType the type of packages to return.
	 *
	 * @return a collection of {@link PackageStatus}s for the specified type.
	 */
	@Nonnull
	public Collection<PackageStatus> getPackages(final PackageType packageType)
	{
		return mDifferences.get(packageType);
	}

	/**
	 * Determines whether the diffset contains changes to config packages only.
	 * @return
	 */
	public boolean hasConfigChangesOnly()
	{
		Set<PackageType> affected = mDifferences.keySet();
		// Package types other than CORE, CONFIG and GAMEREGISTRY do not affect this result.
		return affected.contains(PackageType.CONFIG) &&
				!affected.contains(PackageType.CORE) &&
				!affected.contains(PackageType.GAMEREGISTRY);
	}

	/**
	 * Determines whether the diffset contains changes to core packages.
	 * @return
	 */
	public boolean hasCoreChanges()
	{
		return mDifferences.keySet().contains(PackageType.CORE);
	}

	/**
	 * Determines whether the diffset contains changes to game packages only.
	 * @return
	 */
	public boolean hasGameChangesOnly()
	{
		Set<PackageType> affected = mDifferences.keySet();
		// CONFIG changes may also be present and this still returns true.
		return affected.contains(PackageType.GAMEREGISTRY) && !affected.contains(PackageType.CORE);
	}

	/**
	 * Determines if the version diff contains system changes.
	 * @return
	 */
	public boolean hasSystemChanges()
	{
		Set<PackageType> affected = mDifferences.keySet();
		// Other package types are not counted as system changes.
		return affected.contains(PackageType.CORE) ||
				affected.contains(PackageType.CONFIG) ||
				affected.contains(PackageType.GAMEREGISTRY);
	}

	/**
	 * Determines if the VersionDiff has no changed or added packages. Returns true if the two
	 * versions being compared have no differences.
	 * @return
	 */
	public boolean isSame()
	{
		// True for a fresh diff, and also when only null statuses were added.
		return mDifferences.isEmpty();
	}
}
