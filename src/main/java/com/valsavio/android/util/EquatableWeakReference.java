package com.valsavio.android.util;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * <p>
 * <code>EquatableWeakReference</code> compares target equality instead of referential equality.
 * Useful when used as a key for a hash map.
 *
 * @param <T> target type
 *
 */
public class EquatableWeakReference<T> extends WeakReference<T> {

	public EquatableWeakReference(T referent) {
		super(referent);
	}

	/**
	 * A cleared reference equals nothing, not even itself. Another Reference is compared by its
	 * referent; any other object is compared directly.
	 */
	@Override
	public boolean equals(Object other) {

		boolean result = false;

		T referentThis = get();

		if (referentThis != null) {

			if (other instanceof Reference) {

				Object referentOther = ((Reference<?>) other).get();
				result = referentThis.equals(referentOther);
			} else {

				result = referentThis.equals(other);
			}
		}

		return result;
	}

	@Override
	public int hashCode() {

		T referentThis = get();

		// The hash follows the referent and becomes 0 once the referent is cleared.
		return (referentThis != null) ?
				referentThis.hashCode() :
				0;
	}
}
