package com.valsavio.android.collect;

import com.valsavio.android.util.Guard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.annotation.Nonnull;

public final class CollectionUtils {
    private CollectionUtils() {
        // Not instantiable.
    }

    /**
     * Returns a {@link List} for the specified collection. If the specified collection is empty,
     * {@link Collections#emptyList()} is returned.
     *
     * @param collection The collection.
     * @return A list.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> asList(Collection<T> collection) {
        Guard.againstNull(collection, "collection");

        // The input is returned as-is when it is a List, so later changes to it show through. An
        // empty input becomes the immutable empty list even if the input was mutable.
        return collection.isEmpty() ? Collections.<T>emptyList() :
            collection instanceof List ? (List<T>)collection :
            new ArrayList<>(collection);
    }

    /**
     * Iterates over the elements of an {@code Iterable} and returns the first element. For a
     * {@link Collection} that is a {@link List}, the element is read by index.
     *
     * @param iterable The iterable collection of elements.
     * @param <T> The element type.
     * @return The first element.
     * @throws NoSuchElementException if the specified iterable is empty.
     */
    public static <T> T getFirst(@Nonnull Iterable<T> iterable) {
        // The iterable is null-checked but reported under the name "collection".
        Guard.againstNull(iterable, "collection");

        if (iterable instanceof Collection) {
            Collection<T> collection = ((Collection<T>) iterable);
            // An empty Collection throws NoSuchElementException here, before the iterator is
            // touched.
            if (collection.isEmpty()) throw new NoSuchElementException();

            if (collection instanceof List) {
                return ((List<T>) collection).get(0);
            }
        }

        Iterator<T> it = iterable.iterator();
        // For a plain empty Iterable, the iterator's next() throws NoSuchElementException, which
        // matches the documented contract.
        return it.next();
    }

    /**
     * Iterates over the elements of an {@code Iterable} and returns the last element. For a
     * {@link Collection} that is a {@link List}, the element is read by index. For other iterable
     * collections, it will be required to iterate over all elements.
     *
     * @param iterable The iterable collection of elements.
     * @param <T> The element type.
     * @return The last element.
     * @throws NoSuchElementException if the specified iterable is empty.
     */
    public static <T> T getLast(@Nonnull Iterable<T> iterable) {
        Guard.againstNull(iterable, "collection");

        if (iterable instanceof Collection) {
            Collection<T> collection = ((Collection<T>) iterable);
            if (collection.isEmpty()) throw new NoSuchElementException();

            if (collection instanceof List) {
                List<T> list = (List<T>) collection;
                // For a list of size 3, this reads index 2.
                return list.get(list.size() - 1);
            }
        }

        Iterator<T> it = iterable.iterator();
        T last;
        // next() runs before hasNext(), so an empty Iterable throws on the first call. For a, b, c
        // the loop runs three times and returns c.
        do {
            last = it.next();
        } while (it.hasNext());

        return last;
    }
}
