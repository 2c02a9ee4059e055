package com.valsavio.android.util;

import java.util.Collection;

import javax.annotation.Nonnull;

import okio.ByteString;

/**
 * Guards against various things
 *
 * <p>
 * These methods evaluate the supplied argument for correctness with respect to the specific check
 * being made, and throw the specified <code>RuntimeException</code> on failure
 */
public class Guard {

    /**
     * Private constructor - no instances allowed
     */
    private Guard() {
    }

    /**
     * Ensure that integer is not negative
     *
     * @param i integer to check
     * @param argName the argument's name
     * @return integer if it is nonnegative
     * @throws IllegalArgumentException if the integer is negative
     */
    public static int againstNegative(int i, @Nonnull String argName) {

        // Zero is allowed. Returning i lets callers check and assign in one expression.
        if (i < 0) {
            throw new IllegalArgumentException(String.format("The argument may not be negative. [%s]", argName));
        }
        return i;
    }

    /**
     * Ensure that long is not negative
     *
     * @param i long to check
     * @param argName the argument's name
     * @return long if it is nonnegative
     * @throws IllegalArgumentException if the long is negative
     */
    public static long againstNegative(long i, @Nonnull String argName) {

        if (i < 0) {
            throw new IllegalArgumentException(String.format("The argument may not be negative. [%s]", argName));
        }
        return i;
    }

    /**
     * Ensure that integer is neither zero, nor negative
     *
     * @param i integer to check
     * @param argName the argument's name
     * @return integer if it is nonnegative and non-zero
     * @throws IllegalArgumentException if the integer is negative or zero
     */
    public static int againstNegativeOrZero(int i, @Nonnull String argName) {

        // Rejects zero and all negatives, since the test is i < 1.
        if (i < 1) {
            throw new IllegalArgumentException(String.format("The argument may not be negative or zero. [%s]", argName));
        }
        return i;
    }

    /**
     * Ensure that argument is not null
     *
     * @param arg the argument to check
     * @param argName the argument's name
     * @param <T> the type of the object being checked for null
     * @return arg if the argument is not null
     * @throws NullPointerException if the argument is null
     */
    public static <T> T againstNull(T arg, @Nonnull String argName) {

        // Null yields NullPointerException rather than IllegalArgumentException, with argName in
        // brackets in the message.
        if (arg == null) {
            throw new NullPointerException(String.format("The argument may not be null. [%s]", argName));
        }
        return arg;
    }

    /**
     * Ensure that parameter does not contain null elements
     *
     * @param elements collection to check
     * @param argName the argument's name
     * @throws NullPointerException if the collection contains null elements
     */
    public static <T> void againstNullElements(Iterable<T> elements, String argName) {

        Guard.againstNull(elements, argName);

        // An empty Collection skips the loop. Any other Iterable is always iterated, and an empty
        // one passes.
        if (!(elements instanceof Collection) || ((Collection) elements).size() != 0) {

            for (T el : elements) {

                if (el == null) {
                    throw new NullPointerException(String.format("The collection may not contain null elements. [%s]", argName));
                }
            }
        }
    }

    /**
     * Ensure that string is not null or empty
     *
     * @param arg the argument to check
     * @param argName the argument's name
     * @return arg if the argument is not null nor empty
     * @throws IllegalArgumentException if the argument is empty
     * @throws NullPointerException if the argument is null
     */
    public static String againstNullOrEmpty(String arg, @Nonnull String argName) {

        Guard.againstNull(arg, argName);

        // Only zero length is rejected; a whitespace-only string such as " " passes.
        if (arg.length() == 0) {
            throw new IllegalArgumentException(String.format("The argument may not be empty. [%s]", argName));
        }

        return arg;
    }

    /**
     * Ensure that ByteString is not null or empty
     *
     * @param arg the argument to check
     * @param argName the argument's name
     * @return arg if the argument is not null nor empty
     * @throws IllegalArgumentException if the argument is empty
     * @throws NullPointerException if the argument is null
     */
    public static ByteString againstNullOrEmpty(ByteString arg, @Nonnull String argName) {

        Guard.againstNull(arg, argName);

        // Only a zero-length ByteString is rejected, by comparing with ByteString.EMPTY.
        if (ByteString.EMPTY.equals(arg)) {
            throw new IllegalArgumentException(String.format("The argument may not be empty. [%s]", argName));
        }

        return arg;
    }

    /**
     * Ensure that collection is not null or empty
     *
     * @param arg the argument to check
     * @param argName the argument's name
     * @throws IllegalArgumentException if the argument is empty
     * @throws NullPointerException if the argument is null
     */
    public static <T> void againstNullOrEmpty(Iterable<T> arg, @Nonnull String argName) {

        Guard.againstNull(arg, argName);

        // A Collection is tested with isEmpty. Any other Iterable gets one iterator() call, which
        // may consume a single-use Iterable.
        if (arg instanceof Collection) {

            if (((Collection) arg).isEmpty()) {
                throw new IllegalArgumentException(String.format("The argument may not be empty. [%s]", argName));
            }
        } else {

            if (!arg.iterator().hasNext()) {
                throw new IllegalArgumentException(String.format("The argument may not be empty. [%s]", argName));
            }
        }
    }

    /**
     * Throws an <code>IllegalArgumentException</code> if the <code>check</code> argument is false.
     *
     * @param check       the check condition responsible for determining whether an exception
     *                    should be thrown. If <code>false</code> an exception is thrown.
     * @param message     the exception's message.
     */
    public static void checkArgument(boolean check, @Nonnull String message) {

        // The message is used unchanged, without formatting.
        if (!check) {
            throw new IllegalArgumentException(message);
        }
    }
}
