/*
 * Decodes one game's fixed-size record, four hand slots followed by the ante, side bet, insurance,
 * state, bet, winnings and hand counters, and writes it as a Game element. read fills every field
 * in wire order after require has buffered the whole record; writeXml emits only the first
 * numHands hands and groups the insurance offer and its outcome under one Insurance element.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;
import java.util.LinkedList;

import okio.BufferedSource;

class GameDetails2 implements IWriteXml
{
    private LinkedList<HandDetails> hands = new LinkedList<HandDetails>();
    private int gameId;
    private AnteSection ante = new AnteSection();
    private SideBetSection sideBet = new SideBetSection();
    private InsuranceResult insuranceResult = new InsuranceResult();
    private int state;
    private InsuranceSection insurance = new InsuranceSection();
    private BetValueInfo betValue = new BetValueInfo();
    private WinningsInfo winnings = new WinningsInfo();

    private int numHands = 0;
    private int activeHandIndex = 0;

    public GameDetails2()
    {
    }

    public static int sizeOf()
    {
        // The two lone 4s are gameId and state, and the trailing 4 + 4 are numHands and
        // activeHandIndex; the terms follow read's order.
        return HandDetails.sizeOf() * 4 +
               4 +
               AnteSection.sizeOf() +
               SideBetSection.sizeOf() +
               InsuranceResult.sizeOf() +
               4 +
               InsuranceSection.sizeOf() +
               BetValueInfo.sizeOf() +
               WinningsInfo.sizeOf() +
               4 + 4;
    }

    public void read(BufferedSource source) throws IOException
    {
        // Buffers the full record up front, so a short source fails with EOFException before any
        // field is changed.
        source.require(sizeOf());

        for(int i = 0; i < MhbjConstants.MHBJ_GEL_MAX_HANDS; ++i)
        {
            HandDetails hand = new HandDetails();
            hand.read(source);
            hands.add(hand);
        }

        gameId = source.readIntLe();
        ante.read(source);
        sideBet.read(source);
        insuranceResult.read(source);
        state = source.readIntLe();
        insurance.read(source);
        betValue.read(source);
        winnings.read(source);
        numHands = source.readIntLe();
        activeHandIndex = source.readIntLe();
    }

    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        // betValue and winnings write attributes onto the open Game element, so they run before
        // any child element is started.
        xb
            .element("Game")
                .attribute("gameId", gameId)
                .attribute("state", state)
                .write(betValue)
                .write(winnings)
                .attribute("numHands", numHands)
                .attribute("activeHandIndex", activeHandIndex);

        xb.write(ante);
        xb.write(sideBet);
        xb.element("Insurance")
                .write(insurance)
                .write(insuranceResult)
                .up();

        for(int i = 0; i < numHands; ++i)
        {
            xb.write(hands.get(i));
        }

        xb.up();
    }
}
