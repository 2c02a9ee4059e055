/*
 * Holds PackageType helpers: one shared comparator and checks that split types into system types
 * (CORE, CONFIG, GAMEREGISTRY) and content.
 */
package com.valsavio.android.beam;

public final class PackageTypes {
	/**
	 * Code outside the package reaches the comparator only through this instance, because its
	 * constructor is package-private.
	 */
	public static final PackageTypeComparator COMPARATOR = new PackageTypeComparator();

	private PackageTypes() {
		// Prevent instantiation
	}

	public static PackageType[] getSystem() {
		// Each call builds a new array, so a caller can change it without affecting other callers.
		return new PackageType[] {
				PackageType.CORE,
				PackageType.CONFIG,
				PackageType.GAMEREGISTRY
		};
	}

	public static boolean isContent(final PackageType packageType) {
		return packageType == PackageType.CONTENT;
	}

	public static boolean isSystem(final PackageType packageType) {
		// A null type is neither system nor content.
		return packageType == PackageType.CORE
				|| packageType == PackageType.CONFIG
				|| packageType == PackageType.GAMEREGISTRY;
	}

}
