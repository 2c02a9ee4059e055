/*
 * Base for roulette responses that holds the XML text built by a subclass parser together with the
 * packet type it was built for. It also gives subclasses a helper that boxes raw byte arrays into
 * lists so they can be joined with commas.
 */
package com.valsavio.android.raptor.game.roulette;

import com.valsavio.android.raptor.game.IRouletteGameResponse;
import com.valsavio.android.raptor.game.RoulettePacketType;
import com.valsavio.android.raptor.game.XmlGameResponse;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class RouletteGameResponse
        extends XmlGameResponse
        implements IRouletteGameResponse
{
    //region Fields
    private final RoulettePacketType mPacketType;
    //endregion

    //region Constructors
    public RouletteGameResponse(RoulettePacketType packetType, @Nonnull String xml )
    {
        super(xml);

        mPacketType = packetType;
    }
    //endregion

    //region Implementation of IRouletteGameResponse
    @Override
    public RoulettePacketType getPacketType()
    {
        return mPacketType;
    }
    //endregion

    protected static List<Byte> asList(byte ... elements)
    {
        // Boxes each byte in order, keeping its sign, so a raw byte 0xFF becomes -1. An empty
        // array gives an empty list.
        List<Byte> list = new ArrayList<>(elements.length);
        for (int i = 0; i < elements.length; i++)
        { // autoboxing
            list.add(elements[i]);
        }
        return list;
    }

}
