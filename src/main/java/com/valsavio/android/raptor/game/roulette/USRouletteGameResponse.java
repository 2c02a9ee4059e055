/*
 * Base for US roulette responses that stores the built XML with its US packet type and boxes byte
 * arrays for joining. It mirrors RouletteGameResponse but extends XmlGameResponse directly and
 * does not implement IRouletteGameResponse.
 */
package com.valsavio.android.raptor.game.roulette;

import com.valsavio.android.raptor.game.USRoulettePacketType;
import com.valsavio.android.raptor.game.XmlGameResponse;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class USRouletteGameResponse
        extends XmlGameResponse
{
    //region Fields
    private final USRoulettePacketType mPacketType;
    //endregion

    //region Constructors
    public USRouletteGameResponse(USRoulettePacketType packetType, @Nonnull String xml )
    {
        super(xml);

        mPacketType = packetType;
    }
    //endregion

    public USRoulettePacketType getPacketType()
    {
        return mPacketType;
    }

    protected static List<Byte> asList(byte ... elements)
    {
        // Boxing keeps the sign, so a raw byte 0xFF becomes -1.
        List<Byte> list = new ArrayList<>(elements.length);
        for (int i = 0; i < elements.length; i++)
        { // autoboxing
            list.add(elements[i]);
        }
        return list;
    }

}
