/*
 * Caches which compat_id each CompatibilitySet has, in memory. Callers can then look up ids, find
 * sets not cached yet, and pick ids whose set satisfies a SearchCriteria without querying the
 * database. The backing ConcurrentHashMap lets threads add and read without outside locking.
 * Entries are only ever added, never replaced or removed.
 */
package com.valsavio.android.beam.db;

import com.valsavio.android.beam.CompatibilitySet;
import com.valsavio.android.beam.SearchCriteria;
import com.valsavio.android.util.Guard;
import com.google.common.base.Optional;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

/**
 * Maps known CompatibilitySets to their compat_id.
 */
public class CompatibilitySetCache {

    private ConcurrentHashMap<CompatibilitySet, Integer> mCompatibilitySetToIdMap;

    public CompatibilitySetCache() {
        mCompatibilitySetToIdMap = new ConcurrentHashMap<>();
    }

    /**
     * Adds a mapping to the cache.
     *
     * @param id            The compat_id.
     * @param compatibility The CompatibilitySet mapped to the value.
     */
    public void addCompatibility(int id, @Nonnull CompatibilitySet compatibility) {
        // putIfAbsent keeps the first id recorded for a set. Adding (5, S) and then (7, S) leaves
        // S mapped to 5. Keys depend on CompatibilitySet's equals and hashCode, and a null set
        // throws because ConcurrentHashMap rejects null keys.
        mCompatibilitySetToIdMap.putIfAbsent(compatibility, id);
    }

    public void addCompatibilitySetModel(@Nonnull CompatibilitySetModel model) {
        addCompatibility(model.getId(), model.getCompatibility());
    }

    @Nonnull
    public Iterable<CompatibilitySet> filterCompatibilitiesNotInCache(@Nonnull Iterable<CompatibilitySet> set) {
        LinkedList<CompatibilitySet> result = new LinkedList<>();

        // Input order is kept. A set that is missing from the cache and appears twice in the input
        // appears twice in the result.
        for (CompatibilitySet compat : set) {

            if (!mCompatibilitySetToIdMap.containsKey(compat)) {
                result.add(compat);
            }
        }

        return result;
    }

    @Nonnull
    public Collection<Integer> getCompatibilitiesMatchingCriteria(@Nonnull SearchCriteria searchCriteria) {
        Guard.againstNull(searchCriteria, "searchCriteria");

        LinkedList<Integer> result = new LinkedList<>();

        // Iteration over the ConcurrentHashMap is weakly consistent, so entries added during the
        // loop may or may not be seen. The order of the returned ids is unspecified.
        for (Map.Entry<CompatibilitySet, Integer> entry : mCompatibilitySetToIdMap.entrySet()) {

            if (searchCriteria.matches(entry.getKey())) {
                result.add(entry.getValue());
            }
        }

        return result;
    }

    @Nonnull
    public Optional<Integer> getCompatibilityId(@Nonnull CompatibilitySet set) {
        // An uncached set gives Optional.absent() instead of null. A null argument throws, because
        // ConcurrentHashMap.get rejects null.
        return Optional.fromNullable(mCompatibilitySetToIdMap.get(set));
    }

    @Nonnull
    public Iterable<Integer> getCompatibilityIds(Iterable<CompatibilitySet> compatibilities) {
        LinkedList<Integer> result = new LinkedList<>();

        // Uncached sets are skipped silently, so the result can be shorter than the input. For [A,
        // B, C] with only A and C cached, the result is [idA, idC], and positions no longer line
        // up.
        for (CompatibilitySet set : compatibilities) {
            Optional<Integer> id = getCompatibilityId(set);

            if (id.isPresent()) {
                result.add(id.get());
            }
        }

        return result;
    }

    @Nonnull
    public Iterable<Integer> getCompatibilityIds(CompatibilitySet... compatibilities) {
        return getCompatibilityIds(Arrays.asList(compatibilities));
    }
}
