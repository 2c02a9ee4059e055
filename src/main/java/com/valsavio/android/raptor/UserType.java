/*
 * Maps the integer codes of user types to enum constants; `parse` falls back to `UNKNOWN` for any
 * code not listed.
 */
package com.valsavio.android.raptor;

import java.util.HashMap;
import java.util.Map;

public enum UserType {
    REAL(0), GUEST(1), PRACTICE(2), DEMO(5), UNKNOWN(999);

    private static final Map<Integer, UserType> sValueMap = new HashMap<>();

    private final int mValue;

    static {
        // This static block runs after every constant has been constructed, so the map covers all
        // five codes.
        for (UserType __type : UserType.values()) {
            sValueMap.put(__type.mValue, __type);
        }
    }

    UserType(final int nValue) {
        mValue = nValue;
    }

    /**
     * For example, `parse(5)` returns `DEMO`, while `parse(3)` finds no entry and returns
     * `UNKNOWN`.
     */
    public static UserType parse(final int nValue) {
        return sValueMap.containsKey(nValue) ? sValueMap.get(nValue) : UNKNOWN;
    }

    public int value() {
        return mValue;
    }
}
