package com.valsavio.android.startup;

/**
 * The phases in which registered services are started, in order.
 */
public enum StartupPhase {
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7),
    EIGHT(8),
    NINE(9),
    LAST(Integer.MAX_VALUE);

    private final int mValue;

    StartupPhase(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
