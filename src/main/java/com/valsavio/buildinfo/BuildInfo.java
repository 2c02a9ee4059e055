/*
 * Compile-time constants that describe this build: application id, build type, an empty flavor,
 * the debug flag, and the version code and name.
 */
package com.valsavio.buildinfo;

public final class BuildInfo
{
	public static final String APPLICATION_ID = "com.valsavio.ue4";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final boolean DEBUG = false;
	public static final int VERSION_CODE = 2007575;
	public static final String VERSION_NAME = "2.2.5575";
}
