package com.valsavio.android.util;

/**
 * Null-aware comparisons in which null orders before every non-null value and two nulls are equal.
 */
public final class Comparables {

	protected Comparables() {}

	/**
	 * Returns true if values are either both null, or equivalent; false otherwise
	 * @param value1 first value
	 * @param value2 second value to compare with first
	 * @return true if values are either both null, or equivalent; false otherwise
	 */
	public static <T extends Comparable<T>> boolean isEqual(T value1, T value2) {

		return 	((value1 == null) && (value2 == null)) ||
			((value1 != null) && (value2 != null) && (value1.compareTo(value2) == 0));
	}

	/**
	 * Returns true if value1 is greater than value2; treats null as first; false otherwise
	 * @param value1 first value
	 * @param value2 second value to compare with first
	 * @return true if value1 is greater than value2; treats null as first; false otherwise
	 */
	public static <T extends Comparable<T>> boolean isGreaterThan(T value1, T value2) {

		// Null is never greater. Any non-null value is greater than null, e.g. isGreaterThan(1,
		// null) is true and isGreaterThan(null, null) is false.
		return	(value1 != null) && ((value2 == null) || (value1.compareTo(value2) > 0));
	}

	/**
	 * Returns true if value1 is greater-than or equal to value2; treats null as first; false otherwise
	 * @param value1 first value
	 * @param value2 second value to compare with first
	 * @return true if value1 is greater-than or equal to value2; treats null as first; false otherwise
	 */
	public static <T extends Comparable<T>> boolean isGreaterThanOrEqual(T value1, T value2) {

		return isEqual(value1, value2) || isGreaterThan(value1, value2);
	}

	/**
	 * Returns true if value1 is less-than value2; treats null as first; false otherwise
	 * @param value1 first value
	 * @param value2 second value to compare with first
	 * @return true if value1 is less-than value2; treats null as first; false otherwise
	 */
	public static <T extends Comparable<T>> boolean isLessThan(T value1, T value2) {

		// Complement of isGreaterThanOrEqual, so isLessThan(null, 5) is true and isLessThan(null,
		// null) is false.
		return !isGreaterThanOrEqual(value1, value2);
	}

	/**
	 * Returns true if value1 is less-than or equal to value2; treats null as first; false otherwise
	 * @param value1 first value
	 * @param value2 second value to compare with first
	 * @return true if value1 is less-than or equal to value2; treats null as first; false otherwise
	 */
	public static <T extends Comparable<T>> boolean isLessThanOrEqual(T value1, T value2) {

		// Complement of isGreaterThan, so two nulls count as less-or-equal.
		return !isGreaterThan(value1, value2);
	}

	/**
	 * Returns true if exactly one value is null, or the values are not equivalent; false otherwise
	 * @param value1 first value
	 * @param value2 second value to compare with first
	 * @return true if exactly one value is null, or the values are not equivalent; false otherwise
	 */
	@SuppressWarnings("unused")
	public static <T extends Comparable<T>> boolean isNotEqual(T value1, T value2) {

		return !isEqual(value1, value2);
	}
}
