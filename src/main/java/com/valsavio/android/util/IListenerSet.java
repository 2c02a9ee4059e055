/*
 * Registers listeners of type T and notifies all of them.
 */
package com.valsavio.android.util;

public interface IListenerSet<T> {
    void addListener(T listener);

    void removeListener(T listener);

    void clear();

    void notifyListeners(INotifiable<T> helper);
}
