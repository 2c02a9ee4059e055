/*
 * Base for roulette requests: converts the roulette packet type into its request type code and
 * passes it, along with the module, to Request.
 */
package com.valsavio.android.raptor.game.roulette;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.RoulettePacketType;
import com.valsavio.android.raptor.packets.Request;

public class RouletteRequest
        extends Request
{
    //region Constructors
    public RouletteRequest( ModuleIdentifier module, RoulettePacketType packetType )
    {
        super( module, packetType.getRequestType() );
    }
    //endregion

}
