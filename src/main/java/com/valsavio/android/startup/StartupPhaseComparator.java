/*
 * Orders startup phases by their numeric value, placing null before any phase.
 */
package com.valsavio.android.startup;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Provides a common {@link Comparator} for {@link StartupPhase} objects.
 */
public class StartupPhaseComparator implements Serializable, Comparator<StartupPhase> {

    @Override
    public int compare(StartupPhase lhs, StartupPhase rhs) {
        int result;

        if (lhs == null) {
            result = (rhs == null ? 0 : -1);
        } else {
            if (rhs == null) {
                result = 1;
            } else {
                if (lhs == rhs) {
                    result = 0;
                } else {
                    int x = lhs.getValue();
                    int y = rhs.getValue();
                    // Compares values without subtraction; for example values 2 and 5 give -1, and
                    // distinct phases with equal values compare as 0.
                    result = (x < y ? -1 : (x == y ? 0 : 1));
                }
            }
        }
        return result;
    }
}
