package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

/**
 * Represents XML responses from the game server relating to interaction errors. Error
 * codes listed in the ErrorPacketType enum.
 */
public class XmlGameErrorResponse extends XmlGameResponse implements IGameErrorResponse
{
    /**
     * The error response code.
     */
    private ErrorPacketType mErrorPacketType;

    /**
     * Inherits equals and hashCode, which compare only the XML, so the error code plays no part in
     * equality.
     */
    public XmlGameErrorResponse(@Nonnull String xml, @Nonnull ErrorPacketType errorPacketType)
    {
        super(xml);
        mErrorPacketType = Guard.againstNull(errorPacketType, "errorPacketType");
    }

    @Override
    public ErrorPacketType getErrorCode() {
        return mErrorPacketType;
    }
}
