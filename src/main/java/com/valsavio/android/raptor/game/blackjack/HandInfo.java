/*
 * Stores one blackjack hand as parallel lists of card ids and scores plus a card count, and writes
 * it as an element named by the caller with a nested Card child. read decodes a fixed 23-byte
 * layout, while addCard and readCard append one card at a time up to an 11-card cap.
 */
package com.valsavio.android.raptor.game.blackjack;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Locale;

import okio.BufferedSource;

/**
 * Represents the information needed to support a hand.
 */
class HandInfo implements IWriteXml {

    private final String mName;

    private LinkedList<Integer> mCards = new LinkedList<>();
    private LinkedList<Integer> mScores = new LinkedList<>();
    private byte mCardCount = 0;

    HandInfo(String name) {
        mName = name;
    }

    /**
     * One count byte plus 11 card/score byte pairs: 1 + 2 * 11 = 23, which is what read consumes.
     */
    public static int sizeOf() {
        return 1 + (2 * BlackjackConstants.BJ_MAX_CARDS_11);
    }

    public void addCard(int cardId, int score) {
        if (mCardCount >= BlackjackConstants.BJ_MAX_CARDS_11)
            throw new IllegalArgumentException(String.format(Locale.ROOT, "Max cards reached. Cannot add more cards. [%d]", BlackjackConstants.BJ_MAX_CARDS_11));

        mCards.add(cardId);
        mScores.add(score);
        mCardCount++;
    }

    public byte getNumCards() {
        return mCardCount;
    }

    /**
     * read stores all 11 pairs even when the count byte is smaller, so a count of 3 still gives 11
     * ids and 11 scores. It appends to the existing lists and, unlike addCard, takes the count as
     * sent. Bytes are signed, so 0xFF is stored as -1.
     */
    public void read(BufferedSource source) throws IOException {
        // Read card count
        mCardCount = source.readByte();

        // Read Cards and Scores (always 11 for each - nulls included)
        for (int i=0; i<BlackjackConstants.BJ_MAX_CARDS_11; i++) {
            // Read Card
            mCards.add((int)source.readByte());

            // Read Scores
            mScores.add((int)source.readByte());
        }
    }

    public void readCard(BufferedSource source) throws IOException {
        // Read Two. One for the card. One for the score.
        addCard((int)source.readByte(), (int)source.readByte());
    }

    /**
     * Adds a score without a card or a count change, so the two lists can differ in length.
     */
    public void readScoreOnly(BufferedSource source) throws IOException {
        mScores.add((int)source.readByte());
    }

    protected XmlBuilder writeCardElement(XmlBuilder pktXml) throws XMLStreamException {
        pktXml.element("Card");

        // IDs is left out when no cards are held, but HandTotals is always written.
        if (mCards.size() > 0)
            pktXml.attribute("IDs", StringUtils.join(",", mCards));

        pktXml.attribute("HandTotals", StringUtils.join(",", mScores));

        return pktXml.up();
    }

    protected XmlBuilder writeHandElement(XmlBuilder pktXml) throws XMLStreamException {
        return pktXml.element(mName).attribute("Cards", mCardCount);
    }

    @Override
    public void writeXml(XmlBuilder pktXml) throws XMLStreamException {
        writeHandElement(pktXml);

        writeCardElement(pktXml);

        pktXml.up();
    }
}
