/*
 * Holds a set of named constraints, called axes, and tests a CompatibilitySet against them.
 * Callers start from create() and chain addCriteria or the with... methods, using the static lang
 * and res helpers to build the ISearchCriteria values, then call matches(). Axis names are
 * compared case-insensitively, and adding to an axis that already exists replaces its criterion.
 * EMPTY is a shared instance that refuses all additions.
 */
package com.valsavio.android.beam;

import com.valsavio.android.beam.criteria.OrCriteria;
import com.valsavio.android.beam.criteria.ResolutionCriteria;
import com.valsavio.android.beam.criteria.StringCriteria;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nonnull;

public class SearchCriteria {

  /**
   * Every with... method routes through addCriteria, so all of them throw on EMPTY as well;
   * callers that need to add axes must start from create().
   */
  public static final SearchCriteria EMPTY = new SearchCriteria() {
    @Nonnull
    @Override
    public SearchCriteria addCriteria(@Nonnull String axis, @Nonnull ISearchCriteria criteria) {
      throw new UnsupportedOperationException("EMPTY is not modifiable.");
    }
  };

  public static final String AXIS_TEXTURE_FORMAT = "texture_format";
  public static final String AXIS_RESOLUTION = "res";
  public static final String AXIS_LANGUAGES = "lang";
  /**
   * CASE_INSENSITIVE_ORDER makes "Lang" and "lang" the same key, and it keeps toString output
   * sorted by axis name.
   */
  private final Map<String, ISearchCriteria> mAxes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  private SearchCriteria() {
  }

  public static SearchCriteria create() {
    return new SearchCriteria();
  }

  public static ISearchCriteria lang(String language) {
    return new StringCriteria(language);
  }

  public static ISearchCriteria lang(String language1, String language2) {
    return new OrCriteria(new StringCriteria(language1), new StringCriteria(language2));
  }

  public static ISearchCriteria res(Resolution resolution) {
    return new ResolutionCriteria(resolution);
  }

  public static ISearchCriteria res(String resolution) {
    return new ResolutionCriteria(Resolution.parse(resolution));
  }

  @Nonnull
  public SearchCriteria addCriteria(@Nonnull String axis, @Nonnull ISearchCriteria criteria) {
    Guard.againstNull(axis, "axis");
    Guard.againstNull(criteria, "criteria");
    // put replaces any earlier criterion on the same axis, so calling withLanguage("en") then
    // withLanguage("fr") leaves only "fr".
    this.mAxes.put(axis, criteria);
    return this;
  }

  /**
   * The rules apply in order. An empty actual set matches anything, and a non-empty set never
   * matches criteria with no axes. Otherwise, every axis shared with the actual set must accept
   * its value, and every actual axis must be constrained here; criteria axes missing from the
   * actual set are ignored. Example: {lang=en} against actual {lang=en, res=720p} fails, because
   * res is unconstrained. Against {res=720p} it also fails, while {lang=en, res=...} against
   * {lang=en} passes.
   */
  public boolean matches(@Nonnull CompatibilitySet actualCompatibility) {
    boolean result;
    Guard.againstNull(actualCompatibility, "actualCompatibility");

    if (actualCompatibility.isEmpty()) {
      result = true;
    } else if (this.mAxes.isEmpty()) {
      result = false;
    } else {
      Iterator<Map.Entry<String, ISearchCriteria>> iterator = this.mAxes.entrySet().iterator();

      Map.Entry<String, ISearchCriteria> entry;
      String key;
      // The outer loop continues while the current axis is absent from the actual set or accepted
      // by its criterion; the first shared axis that rejects its value ends the loop and falls
      // through to result = false.
      do {
        // Reached only after every criterion has passed; the inner loop then checks the opposite
        // direction, from actual axes back to these criteria.
        if (!iterator.hasNext()) {
          // Every actual axis must also be constrained by this criteria.
          Iterator<String> axisIterator = actualCompatibility.getAxes().iterator();

          String axis;
          do {
            if (!axisIterator.hasNext()) {
              return true;
            }

            axis = axisIterator.next();
          } while (this.mAxes.containsKey(axis));

          return false;
        }

        entry = iterator.next();
        key = entry.getKey();
      } while (!actualCompatibility.hasAxis(key) || entry.getValue().matches(actualCompatibility.getValue(key)));

      result = false;
    }

    return result;
  }

  @Override
  public String toString() {
    return this.mAxes.size() == 0 ? "[empty]" : String.format("[%s]", StringUtils.join(", ", " = ", this.mAxes));
  }

  public SearchCriteria withLanguage(String language) {
    // The literal "lang" equals AXIS_LANGUAGES and "res" below equals AXIS_RESOLUTION, so these
    // methods fill the same keys as callers that use the constants.
    return this.addCriteria("lang", lang(language));
  }

  public SearchCriteria withLanguage(String language1, String language2) {
    return this.addCriteria("lang", lang(language1, language2));
  }

  public SearchCriteria withResolution(Resolution resolution) {
    // This builds ResolutionCriteria directly instead of calling res(resolution), which constructs
    // the same object.
    return this.addCriteria("res", new ResolutionCriteria(resolution));
  }

  public SearchCriteria withResolution(String resolution) {
    return this.addCriteria("res", res(resolution));
  }
}
