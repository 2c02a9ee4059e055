package com.valsavio.android.raptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Login kinds with their integer codes, plus a reverse lookup table that is filled once when the
 * enum loads.
 */
public enum LoginType {
   UNKNOWN(-1),
   UPE_FULL(1),
   UPE_INTERIM(2),
   VANGUARD(4);

   private static final Map<Integer, LoginType> sValueMap = new HashMap<Integer, LoginType>();
   static {
      for (LoginType rc : LoginType.values())
         sValueMap.put(rc.value(), rc);
   }

   private final int mValue;

   LoginType(int loginType) {
      mValue = loginType;
   }

   /**
    * An unknown code maps to UNKNOWN rather than null; for example, parse(3) returns UNKNOWN and
    * parse(4) returns VANGUARD.
    */
   public static LoginType parse(int value) {
      return sValueMap.containsKey(value) ? sValueMap.get(value) : UNKNOWN;
   }

   public int value() {
      return mValue;
   }
}
