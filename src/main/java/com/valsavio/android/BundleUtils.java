package com.valsavio.android;

import android.os.Bundle;

public final class BundleUtils
{
	private BundleUtils() {}

	/**
	 * Deep compare two Bundle instances for equality.
	 *
	 * @param bundle1 The first bundle.
	 * @param bundle2 The second bundle.
	 */
	public static boolean equals(final Bundle bundle1, final Bundle bundle2)
	{
		// Two null bundles are equal; exactly one null bundle is not.
		boolean equal = false;
		if (bundle1 == null)
		{
			if (bundle2 == null)
			{
				equal = true;
			}
		}
		else if (bundle2 != null)
		{
			// With equal sizes, matching every key of bundle1 in bundle2 also proves the key sets
			// are the same.
			if (bundle1.size() == bundle2.size())
			{
				equal = true;

				Object value1;
				Object value2;
				for (final String key : bundle1.keySet())
				{
					value1 = bundle1.get(key);
					value2 = bundle2.get(key);
					// Recurses only when both values are bundles; otherwise the values compare
					// with equals().
					if (value1 instanceof Bundle && value2 instanceof Bundle)
					{
						//recurse comparison for nested bundles.
						if (!equals((Bundle)value1, (Bundle)value2))
						{
							equal = false;
							break;
						}
					}
					else if (value1 != null)
					{
						if (!value1.equals(value2))
						{
							equal = false;
							break;
						}
					}
					else if (value2 != null || !bundle2.containsKey(key))
					{
						equal = false;
						break;
					}
				}
			}
		}
		return equal;
	}
}
