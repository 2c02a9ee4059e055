package com.valsavio.android.beam;

/**
 * The possible states a package can be in.
 */
public enum PackageState {

	/** The package state hasn't been determined yet. **/
	UNKNOWN,

	/** The package is present in the store. **/
	PRESENT,

	/** The package is available for use. **/
	AVAILABLE,

	/** The package is ready for immediate use. **/
	READY,

	/** The package is complete. **/
	COMPLETE;


}
