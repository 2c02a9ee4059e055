/*
 * Builds a Spin request from XML. The BetArea attribute must hold exactly 157 comma-separated
 * unsigned amounts, and these become a 628-byte little-endian payload.
 */
package com.valsavio.android.raptor.game.roulette;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.RoulettePacketType;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.StaxInputUtil;

import java.util.List;

import javax.annotation.Nonnull;

import okio.Buffer;

import org.joou.UInteger;

public class RouletteSpinRequest
        extends RouletteRequest
{
    //region Constructors
    private RouletteSpinRequest( ModuleIdentifier module )
    {
        super(module, RoulettePacketType.Spin);
    }
    //endregion

    //region Public Static Methods
    public static RouletteSpinRequest parse( @Nonnull ModuleIdentifier moduleIdentifier, @Nonnull String xml )
    {
        try {
            RouletteSpinRequest request = new RouletteSpinRequest(moduleIdentifier);

            // Takes BetArea from the element the cursor reaches after advancing into the root
            // element's children.
            String   betArea     = StaxInputUtil.createRootElementCursor(xml)
                    .childElementCursor().advance().getAttrValue("BetArea");

            List<String> betArray = StringUtils.splitToListWithLimit(",", RouletteConstants.ROULETTE_BET_COUNT, betArea);
            // Any count other than 157 is rejected before a payload is built.
            if ( betArray.size() != RouletteConstants.ROULETTE_BET_COUNT ) {
                throw new IllegalArgumentException(
                        String.format("The betArea must contain %s elements.", String.valueOf(RouletteConstants.ROULETTE_BET_COUNT))
                );
            }
            Buffer buffer = new Buffer();
            for ( String item : betArray ) {
                // UInteger.valueOf(String) throws for text that is not a number in the unsigned
                // 32-bit range.
                UInteger number = UInteger.valueOf(item);
                // intValue keeps all 32 bits, so 4294967295 is written as -1, that is the bytes FF
                // FF FF FF, which read back as the same unsigned value.
                buffer.writeIntLe(number.intValue());
            }
            // readByteArray drains the buffer and hands all 628 bytes to the request.
            request.setPayload(buffer.readByteArray());

            return request;
        } catch ( XMLStreamException e ) {
            // XML errors become IllegalArgumentException, like the bet-count check above.
            throw new IllegalArgumentException("xml", e );
        }
    }
    //endregion Public Static Methods
}
