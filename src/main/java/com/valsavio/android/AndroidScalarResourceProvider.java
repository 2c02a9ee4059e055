/*
 * Reads boolean, integer and string values from the application's resources. A caller first turns
 * a resource name into an id with the matching ...ResourceId method, then passes that id to the
 * matching getter; name lookups search only this application's package.
 */
package com.valsavio.android;

import android.content.Context;
import android.content.res.Resources;

public class AndroidScalarResourceProvider
{
	private final Resources mResources;
	private final String mPackageName;

	public AndroidScalarResourceProvider(Context applicationContext)
	{
		mResources = applicationContext.getResources();
		mPackageName = applicationContext.getPackageName();
	}

	public boolean getBoolean(final int resourceId)
	{
		return mResources.getBoolean(resourceId);
	}

	/**
	 * Resources.getIdentifier returns 0 when no bool of that name exists, and passing 0 to
	 * getBoolean throws Resources.NotFoundException.
	 */
	public int getBooleanResourceId(final String booleanResourceName)
	{
		return mResources.getIdentifier(booleanResourceName, "bool", mPackageName);
	}

	public int getInteger(final int resourceId)
	{
		return mResources.getInteger(resourceId);
	}

	public int getIntegerResourceId(final String integerResourceName)
	{
		return mResources.getIdentifier(integerResourceName, "integer", mPackageName);
	}

	public String getString(final int resourceId)
	{
		return mResources.getString(resourceId);
	}

	public int getStringResourceId(final String stringResourceName)
	{
		return mResources.getIdentifier(stringResourceName, "string", mPackageName);
	}
}
