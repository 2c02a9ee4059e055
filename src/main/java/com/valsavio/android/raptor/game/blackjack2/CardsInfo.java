/*
 * Decodes a hand's fixed-size card block and writes the cards in use as a Cards element. read
 * consumes every slot but keeps only the first numCards cards and bets; writeXml pairs them by
 * index through CardAttributes, which gathers faces, suites and bet values into three parallel
 * comma-joined attributes.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;
import java.util.LinkedList;

import okio.BufferedSource;

class CardsInfo implements IWriteXml
{
    private int numCards;
    private int handIndex;
    private LinkedList<Card> cards = new LinkedList<Card>();
    private LinkedList<Integer> bets = new LinkedList<Integer>();

    public CardsInfo()
    {
    }

    /**
     * Eleven 8-byte card slots, a count and a hand index (8 bytes), and eleven 4-byte bets: 88 + 8
     * + 44 = 140.
     */
    public static int sizeOf()
    {
        return Card.sizeOf() * 11 + 8 + 44;
    }

    private CardAttributes buildAttributes()
    {
        CardAttributes attrs = new CardAttributes();

        // Card i is paired with bet i, so both lists must hold numCards entries, as read leaves
        // them.
        for(int i = 0; i < numCards; ++i)
        {
            attrs.addCard(cards.get(i), bets.get(i));
        }

        return attrs;
    }

    public int getNumCards()
    {
        return numCards;
    }


    public void read(BufferedSource source) throws IOException
    {
        numCards = source.readIntLe();
        handIndex = source.readIntLe();

        // All MHBJ_GEL_MAX_CARDS slots are read even when unused so the source ends up past the
        // whole block; with numCards 2, slots 2 to 10 are read and dropped.
        for(int i = 0; i < MhbjConstants.MHBJ_GEL_MAX_CARDS; ++i)
        {
            Card card = new Card();
            card.read(source);

            if(i < numCards)
                cards.add(card);
        }

        for(int i = 0; i < MhbjConstants.MHBJ_GEL_MAX_CARDS; ++i)
        {
            int playerBet = source.readIntLe();
            if(i < numCards)
                bets.add(playerBet);
        }
    }

    public int getHandIndex()
    {
        return handIndex;
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        CardAttributes attrs = buildAttributes();

        // The bet values go out under the score attribute.
        xb
            .element("Cards")
            .attribute("face", attrs.getFaces())
            .attribute("suite", attrs.getSuites())
            .attribute("score", attrs.getScores())
        .up();
    }

    private static class CardAttributes
    {
        private LinkedList<Integer> faces = new LinkedList<Integer>();
        private LinkedList<Integer> suites = new LinkedList<Integer>();
        private LinkedList<Integer> scores = new LinkedList<Integer>();

        public String getFaces()
        {
            return StringUtils.join(",", faces);
        }

        public void addCard(Card card, int score)
        {
            faces.add(card.face);
            suites.add(card.suite);
            scores.add(score);
        }

        public String getSuites()
        {
            return StringUtils.join(",", suites);
        }

        public String getScores()
        {
            return StringUtils.join(",", scores);
        }
    }
}
