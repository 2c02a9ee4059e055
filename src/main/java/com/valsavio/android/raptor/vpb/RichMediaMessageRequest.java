/*
 * Builds the outgoing VPB rich media message request, tagged with packet code 2053. The
 * constructor serializes its arguments into the payload at once, so argument checks fail during
 * construction.
 */
package com.valsavio.android.raptor.vpb;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.Request;
import com.valsavio.android.raptor.stream.BytesUtility;
import com.valsavio.android.util.Guard;

import okio.Buffer;

import org.joou.UInteger;

public class RichMediaMessageRequest extends Request {
  public RichMediaMessageRequest(String guid, int playerResponseTypeId, int linkIndex) {
    super(ModuleIdentifier.VPB, VirtualPitBossPacketType.valueOf(VirtualPitBossPacketType.RICH_MEDIA_MESSAGE_REQUEST));

    setPayload(buildPayload(guid, playerResponseTypeId, linkIndex));
  }

  private byte[] buildPayload(String guid, int playerResponseTypeId, int linkIndex) {
    Guard.againstNull(guid, "guid");
    Guard.againstNull(playerResponseTypeId, "playerResponseTypeId");
    Guard.againstNegative(linkIndex, "linkIndex");

    Buffer outBuffer = new Buffer();

    // The GUID comes first, written by BytesUtility with a length argument of 37, followed by two
    // little-endian ints.
    outBuffer.write(BytesUtility.writeNullTerminatedAnsiString(guid, 37));
    outBuffer.writeIntLe(UInteger.valueOf(playerResponseTypeId).intValue());
    // E.g. linkIndex 2 is written as bytes 02 00 00 00.
    outBuffer.writeIntLe(UInteger.valueOf(linkIndex).intValue());

    return outBuffer.readByteArray();
  }
}
