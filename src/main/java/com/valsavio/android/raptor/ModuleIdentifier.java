/*
 * Immutable pair of module id and client id, pooled so that of() hands out one shared instance per
 * pair. equals and hashCode still compare by value, so instances created outside the pool, such as
 * by deserialization, compare correctly too.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.util.Guard;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ModuleIdentifier implements Serializable {
   public static final ModuleIdentifier EMPTY;
   public static final ModuleIdentifier LOGIN;
   public static final ModuleIdentifier PLAYER_INFORMATION;
   public static final ModuleIdentifier THERMOMETER;
   public static final ModuleIdentifier VPB;

   // Warning, in order for the pooling strategy to work, this class needs to be
   // immutable. Try to keep it that way.

   // Pool of shared instances, keyed by "moduleId_clientId".
   private static final ConcurrentMap<String, ModuleIdentifier> sIdentifierFlyweight =
      new ConcurrentHashMap<>();

   static {
      // These are built through of(), so they are the pooled instances; the one-argument forms use
      // client id 1.
      EMPTY = ModuleIdentifier.of(0, 0);
      LOGIN = ModuleIdentifier.of(1);
      PLAYER_INFORMATION = ModuleIdentifier.of(0x97);
      THERMOMETER = ModuleIdentifier.of(0x90);
      VPB = ModuleIdentifier.of(0x82, 0);
   }

   private final int mClientId;
   private final int mModuleId;

   private ModuleIdentifier(int moduleId, int clientId) {
      mModuleId = moduleId;
      mClientId = clientId;
   }

   /**
    * This only reports validity; of() rejects the same negative values through Guard.
    */
   public static boolean isValid(int moduleId, int clientId) {
      return moduleId >= 0 && clientId >= 0;
   }

   public static ModuleIdentifier of(int moduleId) {
      // The client id defaults to 1, so of(0x90) returns the same instance as of(0x90, 1).
      return ModuleIdentifier.of(moduleId, 1);
   }

   public static ModuleIdentifier of(int moduleId, int clientId) {
      Guard.againstNegative(moduleId, "moduleId");
      Guard.againstNegative(clientId, "clientId");

      String key =  moduleId + "_" + clientId;
      // The pool uses get and then putIfAbsent. When two threads race on a new key, both may build
      // an object, but both callers get back whichever one was stored first.
      ModuleIdentifier result = sIdentifierFlyweight.get(key);
      if (result == null) {
         ModuleIdentifier output = new ModuleIdentifier(moduleId, clientId);
         result = sIdentifierFlyweight.putIfAbsent(key, output);
         if (null == result) {
            result = output;
         }
      }
      return result;
   }
   
   public boolean equals(int moduleId, int clientId) {
      return mModuleId == moduleId && mClientId == clientId;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      ModuleIdentifier that = (ModuleIdentifier) o;
      return mModuleId == that.mModuleId
         && mClientId == that.mClientId;
   }

   public int getClientId() {
      return mClientId;
   }

   public int getModuleId() {
      return mModuleId;
   }

   @Override
   public int hashCode() {
      // This is consistent with equals. Module 1 with client 1 hashes to 32, as does module 0 with
      // client 32, and equals then tells them apart.
      return 31 * mModuleId + mClientId;
   }

   @Override
   public String toString() {
      return String.format("moduleId=%d, clientId=%d", mModuleId, mClientId);
   }
}
