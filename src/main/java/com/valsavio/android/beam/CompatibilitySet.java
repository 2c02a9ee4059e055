/*
 * Holds an ordered map from named search axes to values, built only through Builder, and compares
 * sets by their axis/value pairs. The builder's TreeMap with case-insensitive ordering sorts the
 * axes and merges names that differ only in case: a later put of "os" replaces the value of "OS"
 * and keeps the first spelling. The constructor copies that sorted result into a LinkedHashMap, so
 * iteration, toString and JSON output follow that order, while lookups after build are
 * case-sensitive.
 */
package com.valsavio.android.beam;

import com.valsavio.android.util.StringUtils;
import com.google.gson.annotations.JsonAdapter;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A container for key-value pair search axes for compatibility searching.
 */
@JsonAdapter(CompatibilitySetTypeAdapter.class)
public class CompatibilitySet {
  /**
   * EMPTY has no axes and ALL is the same instance, so an empty set stands for "match all", which
   * toString prints as "[all]".
   */
  public static final CompatibilitySet EMPTY = builder().build();

  public static final CompatibilitySet ALL = EMPTY;

  private LinkedHashMap<String, String> mSearchAxes = new LinkedHashMap<>();

  CompatibilitySet(Map<String, String> axes) {
    mSearchAxes.putAll(axes);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CompatibilitySet that = (CompatibilitySet) o;

    // Equal sizes, plus every axis of this set being present in the other with an equal value,
    // means the two maps match exactly.
    if (mSearchAxes.size() != that.mSearchAxes.size()) {
      return false;
    } else {
      for (Map.Entry<String, String> entry : mSearchAxes.entrySet()) {
        String axis = entry.getKey();
        if (!that.hasAxis(axis)) return false;

        String thisValue = entry.getValue();
        String thatValue = that.getValue(axis);
        if (!thisValue.equals(thatValue)) return false;
      }

      return true;
    }
  }

  public Set<String> getAxes() {
    return mSearchAxes.keySet();
  }

  public String getValue(String axis) {
    return mSearchAxes.get(axis);
  }

  public boolean hasAxis(String axis) {
    return mSearchAxes.containsKey(axis);
  }

  @Override
  public int hashCode() {
    return mSearchAxes.hashCode();
  }

  public boolean isEmpty() {
    return mSearchAxes.size() == 0;
  }

  @Override
  public String toString() {
    return mSearchAxes.size() == 0
        ? "[all]"
        : String.format("[%s]", StringUtils.join(", ", "=", mSearchAxes));
  }

  public static class Builder {
    private final TreeMap<String, String> mAxisBuilder = new TreeMap<>
        (String.CASE_INSENSITIVE_ORDER);

    private Builder() { }

    public CompatibilitySet build() {
      return new CompatibilitySet(Collections.unmodifiableMap(mAxisBuilder));
    }

    public Builder put(String axis, String value) {
      mAxisBuilder.put(axis, value);
      return this;
    }
  }
}
