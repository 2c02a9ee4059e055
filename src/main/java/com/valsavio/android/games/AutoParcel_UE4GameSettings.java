/*
 * Holds one immutable set of UE4 game settings that can move between Android components as a
 * Parcel, along with a builder that checks required properties. Instances come either from
 * GameSettingsBuilder.build() or from CREATOR reading a Parcel, and both routes end in the
 * field-by-field constructor. That constructor rejects a null gameId, language, regulatedMarket or
 * autoplayValues. writeToParcel and the Parcel constructor must handle the eighteen values in one
 * identical order. equals, hashCode and toString cover all eighteen properties, and equals reads
 * the other side through its accessors, so it works against any UE4GameSettings.
 */
package com.valsavio.android.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsavio.android.raptor.ModuleIdentifier;

import java.util.BitSet;
import java.util.List;

/**
 * AutoParcel implementation for {@link com.valsavio.android.games.UE4GameSettings}.
 */
final class AutoParcel_UE4GameSettings extends UE4GameSettings {
    /**
     * Passed to every Parcel.readValue call so that the ModuleIdentifier and the list contents are
     * resolved with this class's loader rather than the framework default.
     */
    private static final ClassLoader classLoader = AutoParcel_UE4GameSettings.class.getClassLoader();

    /**
     * brand, gameName, playerName, resolution, currencyFormat, currencyCode and splashPath may be
     * null; the constructor only null-checks gameId, language, regulatedMarket and autoplayValues.
     */
    private final String brand;
    private final String gameName;
    private final String playerName;
    private final ModuleIdentifier gameId;
    private final int clientType;
    private final int serverId;
    private final int userType;
    private final String language;
    private final String resolution;
    private final boolean disablePoweredBy;
    private final String regulatedMarket;
    private final boolean showClock;
    private final boolean showResponsibleGaming;
    private final String currencyFormat;
    private final String currencyCode;
    private final int currencyMultiplier;
    private final List<Integer> autoplayValues;
    private final String splashPath;

    /**
     * The unchecked cast of the List read back from the Parcel is what this suppression covers.
     */
    @SuppressWarnings("all")
    private AutoParcel_UE4GameSettings(Parcel in) {
        // Reads the values in exactly the order writeToParcel writes them; swapping two entries
        // gives a ClassCastException or silently swapped values. The primitives are unboxed with
        // intValue() and booleanValue(), which only works because writeToParcel always writes them
        // as non-null boxed values. A Parcel holding a null gameId, language, regulatedMarket or
        // autoplayValues fails in the delegated constructor with a NullPointerException.
        this((String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (ModuleIdentifier) in.readValue(classLoader),
                ((Integer) in.readValue(classLoader)).intValue(),
                ((Integer) in.readValue(classLoader)).intValue(),
                ((Integer) in.readValue(classLoader)).intValue(),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                ((Boolean) in.readValue(classLoader)).booleanValue(),
                (String) in.readValue(classLoader),
                ((Boolean) in.readValue(classLoader)).booleanValue(),
                ((Boolean) in.readValue(classLoader)).booleanValue(),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                ((Integer) in.readValue(classLoader)).intValue(),
                (List<Integer>) in.readValue(classLoader),
                (String) in.readValue(classLoader));
    }

    /**
     * The one place fields are assigned; both the builder and the Parcel path pass through here,
     * so its null checks hold for every instance.
     */
    private AutoParcel_UE4GameSettings(
            String brand,
            String gameName,
            String playerName,
            ModuleIdentifier gameId,
            int clientType,
            int serverId,
            int userType,
            String language,
            String resolution,
            boolean disablePoweredBy,
            String regulatedMarket,
            boolean showClock,
            boolean showResponsibleGaming,
            String currencyFormat,
            String currencyCode,
            int currencyMultiplier,
            List<Integer> autoplayValues,
            String splashPath) {

        this.brand = brand;
        this.gameName = gameName;
        this.playerName = playerName;
        // The check runs before the assignment, so a failing call never produces a partly built
        // object, and the message names the offending property.
        if (gameId == null) {
            throw new NullPointerException("Null gameId");
        }
        this.gameId = gameId;
        this.clientType = clientType;
        this.serverId = serverId;
        this.userType = userType;
        if (language == null) {
            throw new NullPointerException("Null language");
        }
        this.language = language;
        this.resolution = resolution;
        this.disablePoweredBy = disablePoweredBy;
        if (regulatedMarket == null) {
            throw new NullPointerException("Null regulatedMarket");
        }
        this.regulatedMarket = regulatedMarket;
        this.showClock = showClock;
        this.showResponsibleGaming = showResponsibleGaming;
        this.currencyFormat = currencyFormat;
        this.currencyCode = currencyCode;
        this.currencyMultiplier = currencyMultiplier;
        // The list reference is stored as passed in, so equals and hashCode reflect the list's
        // contents at the time they are called.
        if (autoplayValues == null) {
            throw new NullPointerException("Null autoplayValues");
        }
        this.autoplayValues = autoplayValues;
        this.splashPath = splashPath;
    }

    /**
     * Returns the same list instance the object was built with.
     */
    @Override public List<Integer> autoplayValues() {
        return autoplayValues;
    }

    @Override public String brand() {
        return brand;
    }

    @Override public int clientType() {
        return clientType;
    }

    @Override public String currencyCode() {
        return currencyCode;
    }

    @Override public String currencyFormat() {
        return currencyFormat;
    }

    @Override public int currencyMultiplier() {
        return currencyMultiplier;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        int contents = 0;
        return contents;
    }

    @Override public boolean disablePoweredBy() {
        return disablePoweredBy;
    }

    /**
     * A null argument fails the instanceof test and yields false. Nullable properties are compared
     * with a null-aware check, while the four required ones call equals directly, since the
     * constructor guarantees they are non-null on this side.
     */
    @Override public boolean equals(Object o) {
        boolean isEqual = true;

        if (o == this) {
            isEqual = true;
        }
        else if (o instanceof UE4GameSettings) {
            UE4GameSettings that = (UE4GameSettings) o;
            // The short-circuit chain stops at the first mismatch, in declaration order.
            isEqual = ((this.brand == null) ? (that.brand() == null) : this.brand.equals(that.brand()))
                    && ((this.gameName == null) ? (that.gameName() == null) : this.gameName.equals(that.gameName()))
                    && ((this.playerName == null) ? (that.playerName() == null) : this.playerName.equals(that.playerName()))
                    && this.gameId.equals(that.gameId())
                    && this.clientType == that.clientType()
                    && this.serverId == that.serverId()
                    && this.userType == that.userType()
                    && this.language.equals(that.language())
                    && ((this.resolution == null) ? (that.resolution() == null) : this.resolution.equals(that.resolution()))
                    && this.disablePoweredBy == that.disablePoweredBy()
                    && this.regulatedMarket.equals(that.regulatedMarket())
                    && this.showClock == that.showClock()
                    && this.showResponsibleGaming == that.showResponsibleGaming()
                    && ((this.currencyFormat == null) ? (that.currencyFormat() == null) : this.currencyFormat.equals(that.currencyFormat()))
                    && ((this.currencyCode == null) ? (that.currencyCode() == null) : this.currencyCode.equals(that.currencyCode()))
                    && this.currencyMultiplier == that.currencyMultiplier()
                    && this.autoplayValues.equals(that.autoplayValues())
                    && ((this.splashPath == null) ? (that.splashPath() == null) : this.splashPath.equals(that.splashPath()));
        }
        else {
            isEqual = false;
        }

        return isEqual;
    }

    @Override public ModuleIdentifier gameId() {
        return gameId;
    }

    @Override public String gameName() {
        return gameName;
    }

    /**
     * Starts at 1 and, for each property in declaration order, multiplies by 1000003 and XORs in
     * that property's hash, with null counting as 0. For example, with a null brand the value
     * after the first two steps is 1 * 1000003 ^ 0 = 1000003. Later multiplications overflow int
     * and wrap silently, which is expected. It uses the same properties as equals, so equal
     * objects get equal hashes.
     */
    @Override public int hashCode() {
        int hashCode = 1;
        hashCode *= 1000003;
        hashCode ^= (brand == null) ? 0 : brand.hashCode();
        hashCode *= 1000003;
        hashCode ^= (gameName == null) ? 0 : gameName.hashCode();
        hashCode *= 1000003;
        hashCode ^= (playerName == null) ? 0 : playerName.hashCode();
        hashCode *= 1000003;
        hashCode ^= gameId.hashCode();
        hashCode *= 1000003;
        hashCode ^= clientType;
        hashCode *= 1000003;
        hashCode ^= serverId;
        hashCode *= 1000003;
        hashCode ^= userType;
        hashCode *= 1000003;
        hashCode ^= language.hashCode();
        hashCode *= 1000003;
        hashCode ^= (resolution == null) ? 0 : resolution.hashCode();
        hashCode *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        hashCode ^= (disablePoweredBy) ? 1231 : 1237;
        hashCode *= 1000003;
        hashCode ^= regulatedMarket.hashCode();
        hashCode *= 1000003;
        hashCode ^= (showClock) ? 1231 : 1237;
        hashCode *= 1000003;
        hashCode ^= (showResponsibleGaming) ? 1231 : 1237;
        hashCode *= 1000003;
        hashCode ^= (currencyFormat == null) ? 0 : currencyFormat.hashCode();
        hashCode *= 1000003;
        hashCode ^= (currencyCode == null) ? 0 : currencyCode.hashCode();
        hashCode *= 1000003;
        hashCode ^= currencyMultiplier;
        hashCode *= 1000003;
        hashCode ^= autoplayValues.hashCode();
        hashCode *= 1000003;
        hashCode ^= (splashPath == null) ? 0 : splashPath.hashCode();
        return hashCode;
    }

    @Override public String language() {
        return language;
    }

    @Override public String playerName() {
        return playerName;
    }

    @Override public String regulatedMarket() {
        return regulatedMarket;
    }

    @Override public String resolution() {
        return resolution;
    }

    @Override public int serverId() {
        return serverId;
    }

    @Override public boolean showClock() {
        return showClock;
    }

    @Override public boolean showResponsibleGaming() {
        return showResponsibleGaming;
    }

    @Override public String splashPath() {
        return splashPath;
    }

    /**
     * Null properties print as "null"; the list prints through its own toString.
     */
    @Override public String toString() {
        return "UE4GameSettings{"
                + "brand=" + brand + ", "
                + "gameName=" + gameName + ", "
                + "playerName=" + playerName + ", "
                + "gameId=" + gameId + ", "
                + "clientType=" + clientType + ", "
                + "serverId=" + serverId + ", "
                + "userType=" + userType + ", "
                + "language=" + language + ", "
                + "resolution=" + resolution + ", "
                + "disablePoweredBy=" + disablePoweredBy + ", "
                + "regulatedMarket=" + regulatedMarket + ", "
                + "showClock=" + showClock + ", "
                + "showResponsibleGaming=" + showResponsibleGaming + ", "
                + "currencyFormat=" + currencyFormat + ", "
                + "currencyCode=" + currencyCode + ", "
                + "currencyMultiplier=" + currencyMultiplier + ", "
                + "autoplayValues=" + autoplayValues + ", "
                + "splashPath=" + splashPath
                + "}";
    }

    @Override public int userType() {
        return userType;
    }

    /**
     * Each value, including the ints and booleans, is autoboxed and written with writeValue so
     * that it carries a type tag, which the Parcel constructor relies on when it casts. flags is
     * not consulted. Any change to this order must be mirrored in the Parcel constructor.
     */
    @SuppressWarnings("all")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(brand);
        dest.writeValue(gameName);
        dest.writeValue(playerName);
        dest.writeValue(gameId);
        dest.writeValue(clientType);
        dest.writeValue(serverId);
        dest.writeValue(userType);
        dest.writeValue(language);
        dest.writeValue(resolution);
        dest.writeValue(disablePoweredBy);
        dest.writeValue(regulatedMarket);
        dest.writeValue(showClock);
        dest.writeValue(showResponsibleGaming);
        dest.writeValue(currencyFormat);
        dest.writeValue(currencyCode);
        dest.writeValue(currencyMultiplier);
        dest.writeValue(autoplayValues);
        dest.writeValue(splashPath);
    }

    /**
     * Android finds this public static field by name to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<AutoParcel_UE4GameSettings> CREATOR
            = new Parcelable.Creator<AutoParcel_UE4GameSettings>() {
        public AutoParcel_UE4GameSettings createFromParcel(Parcel in) {
            return new AutoParcel_UE4GameSettings(in);
        }

        public AutoParcel_UE4GameSettings[] newArray(int size) {
            return new AutoParcel_UE4GameSettings[size];
        }
    };

    /**
     * Mutable builder whose setters each return this for chaining. providedFlags holds one bit per
     * required property: gameId 0, clientType 1, serverId 2, userType 3, language 4,
     * disablePoweredBy 5, regulatedMarket 6, showClock 7, showResponsibleGaming 8,
     * currencyMultiplier 9, autoplayValues 10. Optional properties have no bit.
     */
    static final class GameSettingsBuilder
            extends UE4GameSettings.Builder {

        // Properties which are required to be set before build can be called will track if they
        // have been set.
        private final BitSet providedFlags = new BitSet();

        /**
         * Until their setters run, these hold the Java defaults of null, 0 and false.
         */
        private String brand;
        private String gameName;
        private String playerName;
        private ModuleIdentifier gameId;
        private int clientType;
        private int serverId;
        private int userType;
        private String language;
        private String resolution;
        private boolean disablePoweredBy;
        private String regulatedMarket;
        private boolean showClock;
        private boolean showResponsibleGaming;
        private String currencyFormat;
        private String currencyCode;
        private int currencyMultiplier;
        private List<Integer> autoplayValues;
        private String splashPath;

        /**
         * Starts with no bits set, so build() fails until all eleven required setters have been
         * called.
         */
        GameSettingsBuilder() { }


        /**
         * Calls every setter, which sets all eleven required bits, so build() passes the
         * missing-property check. The autoplayValues list is shared with the source rather than
         * copied.
         */
        GameSettingsBuilder(UE4GameSettings source) {
            this.brand(source.brand());
            this.gameName(source.gameName());
            this.playerName(source.playerName());
            this.gameId(source.gameId());
            this.clientType(source.clientType());
            this.serverId(source.serverId());
            this.userType(source.userType());
            this.language(source.language());
            this.resolution(source.resolution());
            this.disablePoweredBy(source.disablePoweredBy());
            this.regulatedMarket(source.regulatedMarket());
            this.showClock(source.showClock());
            this.showResponsibleGaming(source.showResponsibleGaming());
            this.currencyFormat(source.currencyFormat());
            this.currencyCode(source.currencyCode());
            this.currencyMultiplier(source.currencyMultiplier());
            this.autoplayValues(source.autoplayValues());
            this.splashPath(source.splashPath());
        }

        /**
         * The bit records that the setter was called, not that the value is non-null. A null list
         * passes build()'s flag check and then fails in the constructor with a
         * NullPointerException.
         */
        @Override
        public Builder autoplayValues(List<Integer> value) {
            autoplayValues = value;
            providedFlags.set(10);
            return this;
        }

        /**
         * brand is optional, so no bit is set.
         */
        @Override
        public Builder brand(String value) {
            brand = value;
            return this;
        }

        /**
         * Collects the name of every unset required property in bit order, each with a leading
         * space. For example, if neither gameId nor language was set, the message is "Missing
         * required properties: gameId language". The builder's state is left unchanged, so it can
         * be reused.
         */
        @Override
        public UE4GameSettings build() {
            StringBuilder missing = new StringBuilder();
            if (!providedFlags.get(0)) {
                missing.append(" gameId");
            }

            if (!providedFlags.get(1)) {
                missing.append(" clientType");
            }

            if (!providedFlags.get(2)) {
                missing.append(" serverId");
            }

            if (!providedFlags.get(3)) {
                missing.append(" userType");
            }

            if (!providedFlags.get(4)) {
                missing.append(" language");
            }

            if (!providedFlags.get(5)) {
                missing.append(" disablePoweredBy");
            }

            if (!providedFlags.get(6)) {
                missing.append(" regulatedMarket");
            }

            if (!providedFlags.get(7)) {
                missing.append(" showClock");
            }

            if (!providedFlags.get(8)) {
                missing.append(" showResponsibleGaming");
            }

            if (!providedFlags.get(9)) {
                missing.append(" currencyMultiplier");
            }

            if (!providedFlags.get(10)) {
                missing.append(" autoplayValues");
            }

            if (missing.length() > 0) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }

            // Null checks in the constructor can still throw here when a required reference
            // property was explicitly set to null.
            return new AutoParcel_UE4GameSettings(
                    brand,
                    gameName,
                    playerName,
                    gameId,
                    clientType,
                    serverId,
                    userType,
                    language,
                    resolution,
                    disablePoweredBy,
                    regulatedMarket,
                    showClock,
                    showResponsibleGaming,
                    currencyFormat,
                    currencyCode,
                    currencyMultiplier,
                    autoplayValues,
                    splashPath);
        }

        /**
         * int and boolean properties also need flags, because their defaults of 0 and false cannot
         * show whether a value was supplied.
         */
        @Override
        public Builder clientType(int value) {
            clientType = value;
            providedFlags.set(1);
            return this;
        }

        @Override
        public Builder currencyCode(String value) {
            currencyCode = value;
            return this;
        }

        @Override
        public Builder currencyFormat(String value) {
            currencyFormat = value;
            return this;
        }

        @Override
        public Builder currencyMultiplier(int value) {
            currencyMultiplier = value;
            providedFlags.set(9);
            return this;
        }

        @Override
        public Builder disablePoweredBy(boolean value) {
            disablePoweredBy = value;
            providedFlags.set(5);
            return this;
        }

        /**
         * Sets bit 0 even for a null argument; the null is caught later by the constructor.
         */
        @Override
        public Builder gameId(ModuleIdentifier value) {
            gameId = value;
            providedFlags.set(0);
            return this;
        }

        @Override
        public Builder gameName(String value) {
            gameName = value;
            return this;
        }

        @Override
        public Builder language(String value) {
            language = value;
            providedFlags.set(4);
            return this;
        }

        @Override
        public Builder playerName(String value) {
            playerName = value;
            return this;
        }

        @Override
        public Builder regulatedMarket(String value) {
            regulatedMarket = value;
            providedFlags.set(6);
            return this;
        }

        @Override
        public Builder resolution(String value) {
            resolution = value;
            return this;
        }

        @Override
        public Builder serverId(int value) {
            serverId = value;
            providedFlags.set(2);
            return this;
        }

        @Override
        public Builder showClock(boolean value) {
            showClock = value;
            providedFlags.set(7);
            return this;
        }

        @Override
        public Builder showResponsibleGaming(boolean value) {
            showResponsibleGaming = value;
            providedFlags.set(8);
            return this;
        }

        @Override
        public Builder splashPath(String value) {
            splashPath = value;
            return this;
        }

        @Override
        public Builder userType(int value) {
            userType = value;
            providedFlags.set(3);
            return this;
        }

    }

}
