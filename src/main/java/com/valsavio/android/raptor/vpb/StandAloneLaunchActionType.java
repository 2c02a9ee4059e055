/*
 * Maps standalone launch instruction codes to named constants in both directions. Codes are not
 * declared in numeric order. The static block fills a lookup map from every constant once the
 * constants exist.
 */
package com.valsavio.android.raptor.vpb;

import java.util.HashMap;
import java.util.Map;

public enum StandAloneLaunchActionType {
  LAUNCH_OLR(0),
  LAUNCH_GAME(1),
  LAUNCH_BANKING(3),
  LAUNCH_WEBPAGE(7),
  LAUNCH_ACCOUNT(14),
  SEND_EMAIL(2),
  DISPLAY_WELCOME_FANFARE(4),
  DISPLAY_BIRTHDAY_FANFARE(5),
  DISPLAY_BONUS_FANFARE(6),
  POST_TO_WEBSERVER(8),
  LAUNCH_CHAT(9),
  POPUP_MESSAGE_ONLY(10),
  LAUNCH_PLAYCHECK(11),
  LAUNCH_CASHCHECK(12),
  LAUNCH_LOYALTY(13),
  /**
   * valueOf(int) returns this constant for codes that match nothing.
   */
  LAUNCH_UNKNOWN(-99);

  private static Map<Integer, StandAloneLaunchActionType> sMap = new HashMap<>();

  static {
    for(StandAloneLaunchActionType type: StandAloneLaunchActionType.values()) {
      // All sixteen codes are distinct, so no entry overwrites another.
      sMap.put(type.mClientInstructionType, type);
    }
  }

  private final int mClientInstructionType;

  StandAloneLaunchActionType(int clientInstructionType) {
    mClientInstructionType = clientInstructionType;
  }

  /**
   * Returns the wire code, e.g. 3 for LAUNCH_BANKING.
   */
  public static int valueOf(StandAloneLaunchActionType type) {
    return type.mClientInstructionType;
  }

  /**
   * Returns LAUNCH_UNKNOWN for an unmapped code.
   */
  public static StandAloneLaunchActionType valueOf(int instructionType) {
    // E.g. 7 gives LAUNCH_WEBPAGE, while 15 gives LAUNCH_UNKNOWN.
    return sMap.containsKey(instructionType) ? sMap.get(instructionType) : LAUNCH_UNKNOWN;
  }
}
