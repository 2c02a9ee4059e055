package com.valsavio.android.raptor.game.blackjack;

/**
 * Card-count limits that size and bound blackjack hands. This class only holds constants and
 * cannot be created.
 */
public final class BlackjackConstants {
    /** The maximum number for a BlackjackHand */
    static final int BJ_MAX_CARDS_11 = 11;
    static final int BJ_MAX_CARDS_7 = 7;

    private BlackjackConstants() {

    }
}
