/*
 * Orders PackageType values by their int value and puts null before every type.
 */
package com.valsavio.android.beam;

import java.io.Serializable;
import java.util.Comparator;

public class PackageTypeComparator implements Serializable, Comparator<PackageType> {

	PackageTypeComparator() {
		// Prevent external instantiation.
	}

	@Override
	public int compare(final PackageType lhs, final PackageType rhs) {
		final int result;

		if (lhs == null) {
			// Two nulls compare equal, and a lone null on the left sorts first.
			result = rhs == null ? 0 : -1;
		} else if (rhs == null) {
			result = +1;
		} else {
			if(lhs == rhs) {
				result = 0;
			} else {
				// The values are small, so subtraction is safe. For example, CORE against CONTENT
				// gives 1 - 10 = -9.
				result = lhs.getValue() - rhs.getValue();
			}
		}

		return result;
	}
}
