/*
 * A callback applied to each listener; it may throw.
 */
package com.valsavio.android.util;

public interface INotifiable<T> {
    void notify(T subject) throws Exception;
}
