/*
 * Turns a deal request given as XML into a binary Deal request. parse reads the first child
 * element's numGames, ante, sideBet and gameID attributes, builds one DealGameSpec per game, pads
 * to five specs, and writes each spec plus two trailing ints into the payload.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.MultiHandBlackjackPacketType;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.StaxInputUtil;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import okio.Buffer;

import org.codehaus.staxmate.in.SMInputCursor;
import org.joou.UInteger;

public class MultiHandBlackjackDealRequest extends MultiHandBlackjackRequest
{
    public MultiHandBlackjackDealRequest(ModuleIdentifier sender)
    {
        super(sender, MultiHandBlackjackPacketType.Deal);
    }

    /**
     * XML errors become IllegalArgumentException; a bad number in the lists escapes as
     * NumberFormatException from the parsing calls.
     */
    public static MultiHandBlackjackDealRequest parse(@Nonnull ModuleIdentifier sender, @Nonnull String xml)
    {
        try
        {
            SMInputCursor cursor = StaxInputUtil.createRootElementCursor(xml);
            final LinkedList<DealGameSpec> dealSpecs = new LinkedList<DealGameSpec>();
            int numGames;
            try
            {
                SMInputCursor gameCursor = cursor.childElementCursor().advance();

                numGames = gameCursor.getAttrIntValue(gameCursor.findAttrIndex(null, "numGames"));

                // Each comma list is split with numGames as the limit, and entry i of the three
                // lists forms game i.
                List<String> anteList = StringUtils.splitToListWithLimit(",", numGames, gameCursor.getAttrValue("ante"));
                List<String> sideBetList = StringUtils.splitToListWithLimit(",", numGames, gameCursor.getAttrValue("sideBet"));
                List<String> gameIdList = StringUtils.splitToListWithLimit(",", numGames, gameCursor.getAttrValue("gameID"));

                for(int i = 0; i < numGames; ++i)
                {
                    UInteger ante = UInteger.valueOf(anteList.get(i));
                    UInteger sideBet = UInteger.valueOf(sideBetList.get(i));
                    int gameId = Integer.parseInt(gameIdList.get(i));

                    dealSpecs.add(new DealGameSpec(ante, sideBet, gameId));
                }
            }
            finally
            {
                // The reader is closed whether parsing succeeds or throws.
                cursor.getStreamReader().closeCompletely();
            }

            // Fewer than five games are filled with zero specs; for numGames 2, three EMPTY
            // entries follow, giving 5 × 12 = 60 bytes of specs.
            for(int i = numGames; i < 5; ++i)
                dealSpecs.add(DealGameSpec.EMPTY);

            Buffer b = new Buffer();
            for(DealGameSpec spec : dealSpecs)
            {
                spec.writeTo(b);
            }

            // A zero int and then the game count close the payload, so two games produce 68 bytes.
            b.writeIntLe(0);
            b.writeIntLe(numGames);

            MultiHandBlackjackDealRequest request = new MultiHandBlackjackDealRequest(sender);
            request.setPayload(b);

            return request;
        }
        catch (XMLStreamException e)
        {
            throw new IllegalArgumentException("xml", e);
        }
    }

    private static class DealGameSpec
    {
        /**
         * One shared zero spec serves every padding slot; no member changes its fields after
         * construction.
         */
        public static final DealGameSpec EMPTY = new DealGameSpec(0, 0, 0);

        private int gameId = 0;
        private UInteger ante = UInteger.valueOf(0);
        private UInteger sideBet = UInteger.valueOf(0);

        public DealGameSpec(int ante, int sideBet, int gameId)
        {
            this(UInteger.valueOf(ante), UInteger.valueOf(sideBet), gameId);
        }

        public DealGameSpec(UInteger ante, UInteger sideBet, int gameId)
        {
            this.gameId = gameId;
            this.ante = ante;
            this.sideBet = sideBet;
        }

        public void writeTo(Buffer b)
        {
            // Wire order is sideBet, ante, gameId. intValue keeps the low 32 bits, so an ante of
            // 3000000000 is written with the same four bytes as its unsigned value.
            b.writeIntLe(sideBet.intValue());
            b.writeIntLe(ante.intValue());
            b.writeIntLe(gameId);
        }
    }
}
