/*
 * Immutable parcelable launch settings for NWJC games, built through the nested Builder so they
 * can travel inside an Intent as a single extra. AutoParcel supplies the concrete value class and
 * builder behind these abstract accessors. builder() seeds the three boolean flags with false, so
 * callers need to set only the flags they want changed.
 */
package com.valsavio.android.games;

import android.os.Parcelable;

import com.valsavio.android.beam.Resolution;
import com.valsavio.android.raptor.ModuleIdentifier;

import auto.parcel.AutoParcel;

@AutoParcel
public abstract class NwjcGameSettings implements Parcelable {

    public abstract String gameProvider();

    public abstract String name();

    public abstract String title();

    public abstract ModuleIdentifier gameId();

    public abstract String resolution();

    public abstract int clientType();

    public abstract String language();

    public abstract String splashPath();

    public abstract String currencyFormat();

    public abstract boolean isRGI();

    public abstract boolean disableTutorial();

    public abstract boolean disablePoweredBy();

    public static Builder builder() {
        return new AutoParcel_NwjcGameSettings.SettingsBuilder()
                .disablePoweredBy(false)
                .disableTutorial(false)
                .isRGI(false);
    }

    @AutoParcel.Builder
    public static abstract class Builder {

        public abstract Builder gameProvider(String gameProvider);

        public abstract Builder name(String name);

        public abstract Builder title(String gameTitle);

        public abstract Builder gameId(ModuleIdentifier gameId);

        public abstract Builder resolution(String resolution);

        /**
         * Convenience overload that stores the resolution's toString() text; a null Resolution
         * throws NullPointerException here.
         */
        public Builder resolution(Resolution resolution) {
            return resolution(resolution.toString());
        }

        public abstract Builder clientType(int value);

        public abstract Builder language(String language);

        public abstract Builder splashPath(String splashPath);

        public abstract Builder currencyFormat(String currencyFormat);

        public abstract Builder isRGI(boolean value);

        public abstract Builder disableTutorial(boolean value);

        public abstract Builder disablePoweredBy(boolean value);

        public abstract NwjcGameSettings build();
    }
}
