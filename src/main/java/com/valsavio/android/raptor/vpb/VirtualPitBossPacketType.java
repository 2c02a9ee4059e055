/*
 * Maps VPB packet codes to constants and back. getPacketType looks the code up in a map built from
 * every constant.
 */
package com.valsavio.android.raptor.vpb;

import java.util.HashMap;
import java.util.Map;

public enum VirtualPitBossPacketType {
  STAND_ALONE_LAUNCH_ACTION(2050),
  RICH_MEDIA_MESSAGE_RESPONSE(2052),
  RICH_MEDIA_MESSAGE_REQUEST(2053);

  private static Map<Integer, VirtualPitBossPacketType> sMap = new HashMap<>();

  static {
    for(VirtualPitBossPacketType type: VirtualPitBossPacketType.values()) {
      sMap.put(type.mPacketType, type);
    }
  }

  private final int mPacketType;

  VirtualPitBossPacketType(int packetType) {
    mPacketType = packetType;
  }

  public static VirtualPitBossPacketType getPacketType(int packetType) {
    // HashMap.get yields null for unmapped codes, e.g. 2051.
    return sMap.get(packetType);
  }

  public static int valueOf(VirtualPitBossPacketType type) {
    // Gives 2053 for the request type.
    return type.mPacketType;
  }
}
