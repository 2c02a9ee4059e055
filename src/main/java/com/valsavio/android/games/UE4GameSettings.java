/*
 * Immutable parcelable launch settings for UE4 games, carried as one Intent extra and assembled
 * through the nested Builder, whose concrete form AutoParcel supplies. builder() presets
 * clientType to 38, the three boolean flags to false and currencyMultiplier to 1, so callers that
 * omit them still get those values. UE4GameLauncher replaces clientType, the flags and the
 * multiplier with values from settings and the player session.
 */
package com.valsavio.android.games;

import android.os.Parcelable;

import com.valsavio.android.beam.Resolution;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.vfs.IVFilePath;

import java.util.List;

import auto.parcel.AutoParcel;

@AutoParcel
public abstract class UE4GameSettings implements Parcelable {

    public abstract String brand();

    public abstract ModuleIdentifier gameId();

    public abstract String gameName();

    public abstract String resolution();

    public abstract int clientType();

    public abstract String language();

    public abstract int serverId();

    /**
     * userType is held as the int from UserType.value(); the overload in the builder converts the
     * enum.
     */
    public abstract int userType();

    public abstract String playerName();

    public abstract String splashPath();

    public abstract String currencyCode();

    public abstract String currencyFormat();

    public abstract int currencyMultiplier();

    public abstract String regulatedMarket();

    public abstract List<Integer> autoplayValues();

    public abstract boolean showResponsibleGaming();

    public abstract boolean showClock();

    public abstract boolean disablePoweredBy();

    public static Builder builder() {
        return new AutoParcel_UE4GameSettings.GameSettingsBuilder()
                .clientType(38)
                .disablePoweredBy(false)
                .showClock(false)
                .showResponsibleGaming(false)
                .currencyMultiplier(1);
    }

    @AutoParcel.Builder
    public static abstract class Builder {

        public abstract Builder brand(String brand);

        public abstract Builder gameId(ModuleIdentifier gameId);

        public abstract Builder gameName(String gameName);

        public abstract Builder resolution(String resolution);

        /**
         * Stores Resolution.toString(); a null argument throws, so UE4GameLauncher checks for a
         * resolution before calling this.
         */
        public Builder resolution(Resolution resolution) {
            return resolution(resolution.toString());
        }

        public abstract Builder clientType(int value);

        public abstract Builder language(String language);

        public abstract Builder serverId(int value);

        public abstract Builder userType(int value);

        /**
         * Converts the enum to its int value; a null UserType throws NullPointerException.
         */
        public Builder userType(UserType value) {
            return userType(value.value());
        }

        public abstract Builder playerName(String playerName);

        public abstract Builder splashPath(String value);

        // A null path leaves the splash path unset
        public Builder splashPath(IVFilePath value) {
            if (value != null) {
                splashPath(value.getPath());
            }
            return this;
        }

        public abstract Builder currencyCode(String value);

        public abstract Builder currencyFormat(String value);

        public abstract Builder currencyMultiplier(int value);

        public abstract Builder regulatedMarket(String value);

        public abstract Builder showResponsibleGaming(boolean value);

        public abstract Builder showClock(boolean showClock);

        public abstract Builder disablePoweredBy(boolean value);

        public abstract Builder autoplayValues(List<Integer> values);

        public abstract UE4GameSettings build();
    }
}
