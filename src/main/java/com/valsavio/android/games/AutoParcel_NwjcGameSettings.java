/*
 * Immutable implementation of NwjcGameSettings that can be passed in an Android Parcel. Instances
 * come only from SettingsBuilder.build or from CREATOR reading a parcel, and both paths go through
 * the private all-field constructor, which rejects null for every field except currencyFormat and
 * splashPath. writeToParcel writes the twelve fields in a fixed order and the Parcel constructor
 * reads them back in that same order, so the two lists must change together. equals and hashCode
 * cover every field, and the two optional strings match when both are null.
 */
package com.valsavio.android.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsavio.android.raptor.ModuleIdentifier;

import java.util.BitSet;

final class AutoParcel_NwjcGameSettings extends NwjcGameSettings {

  /**
   * Used by Android to rebuild instances from a Parcel; newArray only allocates an empty array of
   * the requested size.
   */
  public static final Parcelable.Creator<AutoParcel_NwjcGameSettings> CREATOR = new Parcelable.Creator<AutoParcel_NwjcGameSettings>() {
    @Override
    public AutoParcel_NwjcGameSettings createFromParcel(Parcel in) {
      return new AutoParcel_NwjcGameSettings(in);
    }

    @Override
    public AutoParcel_NwjcGameSettings[] newArray(int size) {
      return new AutoParcel_NwjcGameSettings[size];
    }
  };

  private final String gameProvider;

  private final String name;

  private final String title;

  private final ModuleIdentifier gameId;

  private final int clientType;

  private final String language;

  private final String resolution;

  private final boolean disablePoweredBy;

  private final boolean disableTutorial;

  private final boolean isRGI;

  private final String currencyFormat;

  private final String splashPath;

	/**
	 * Class loader handed to every readValue call so that non-platform types such as
	 * ModuleIdentifier can be loaded when reading.
	 */
	private static final ClassLoader classLoader = AutoParcel_NwjcGameSettings.class.getClassLoader();

  /**
   * Reads the values in exactly the order writeToParcel writes them; the int and boolean casts
   * unbox the objects that readValue returns, so a null in one of those slots would throw
   * NullPointerException.
   */
  private AutoParcel_NwjcGameSettings(Parcel in) {
    this(
      (String) in.readValue(classLoader),
      (String) in.readValue(classLoader),
      (String) in.readValue(classLoader),
      (ModuleIdentifier) in.readValue(classLoader),
      (int) in.readValue(classLoader),
      (String) in.readValue(classLoader),
      (String) in.readValue(classLoader),
      (boolean) in.readValue(classLoader),
      (boolean) in.readValue(classLoader),
      (boolean) in.readValue(classLoader),
      (String) in.readValue(classLoader),
      (String) in.readValue(classLoader)
    );
  }

  /**
   * Both creation paths end here, so the null checks hold for built and unparcelled instances
   * alike; currencyFormat and splashPath may stay null.
   */
  private AutoParcel_NwjcGameSettings(
      String gameProvider,
      String name,
      String title,
      ModuleIdentifier gameId,
      int clientType,
      String language,
      String resolution,
      boolean disablePoweredBy,
      boolean disableTutorial,
      boolean isRGI,
      String currencyFormat,
      String splashPath) {
    if (gameProvider == null) {
      throw new NullPointerException("Null gameProvider");
    }
    this.gameProvider = gameProvider;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (gameId == null) {
      throw new NullPointerException("Null gameId");
    }
    this.gameId = gameId;
    this.clientType = clientType;
    if (language == null) {
      throw new NullPointerException("Null language");
    }
    this.language = language;
    if (resolution == null) {
      throw new NullPointerException("Null resolution");
    }
    this.resolution = resolution;
    this.disablePoweredBy = disablePoweredBy;
    this.disableTutorial = disableTutorial;
    this.isRGI = isRGI;
    this.currencyFormat = currencyFormat;
    this.splashPath = splashPath;
  }

  @Override
  public String gameProvider() {
    return gameProvider;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public ModuleIdentifier gameId() {
    return gameId;
  }

  @Override
  public int clientType() {
    return clientType;
  }

  @Override
  public String language() {
    return language;
  }

  @Override
  public String resolution() {
    return resolution;
  }

  @Override
  public boolean disablePoweredBy() {
    return disablePoweredBy;
  }

  @Override
  public boolean disableTutorial() {
    return disableTutorial;
  }

  @Override
  public boolean isRGI() {
    return isRGI;
  }

  @Override
  public String currencyFormat() {
    return currencyFormat;
  }

  @Override
  public String splashPath() {
    return splashPath;
  }

  @Override
  public String toString() {
    // Lists every field; the optional strings print as "null" when unset.
    return "NwjcGameSettings{"
        + "gameProvider=" + gameProvider + ", "
        + "name=" + name + ", "
        + "title=" + title + ", "
        + "gameId=" + gameId + ", "
        + "clientType=" + clientType + ", "
        + "language=" + language + ", "
        + "resolution=" + resolution + ", "
        + "disablePoweredBy=" + disablePoweredBy + ", "
        + "disableTutorial=" + disableTutorial + ", "
        + "isRGI=" + isRGI + ", "
        + "currencyFormat=" + currencyFormat + ", "
        + "splashPath=" + splashPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any NwjcGameSettings, not only this class, and reads the other object through its
    // accessors.
    if (o instanceof NwjcGameSettings) {
      NwjcGameSettings that = (NwjcGameSettings) o;
      // Fields known to be non-null call equals directly; the two nullable strings match when both
      // are null or when they are equal.
      return (this.gameProvider.equals(that.gameProvider()))
           && (this.name.equals(that.name()))
           && (this.title.equals(that.title()))
           && (this.gameId.equals(that.gameId()))
           && (this.clientType == that.clientType())
           && (this.language.equals(that.language()))
           && (this.resolution.equals(that.resolution()))
           && (this.disablePoweredBy == that.disablePoweredBy())
           && (this.disableTutorial == that.disableTutorial())
           && (this.isRGI == that.isRGI())
           && (this.currencyFormat == null ? that.currencyFormat() == null : this.currencyFormat.equals(that.currencyFormat()))
           && (this.splashPath == null ? that.splashPath() == null : this.splashPath.equals(that.splashPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and XOR-ing in its hash, with int overflow
    // simply wrapping; booleans use 1231 and 1237 as Boolean.hashCode does, and null strings add
    // 0, so equal objects give equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.gameProvider.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.gameId.hashCode();
    h *= 1000003;
    h ^= this.clientType;
    h *= 1000003;
    h ^= this.language.hashCode();
    h *= 1000003;
    h ^= this.resolution.hashCode();
    h *= 1000003;
    h ^= this.disablePoweredBy ? 1231 : 1237;
    h *= 1000003;
    h ^= this.disableTutorial ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isRGI ? 1231 : 1237;
    h *= 1000003;
    h ^= (this.currencyFormat == null) ? 0 : this.currencyFormat.hashCode();
    h *= 1000003;
    h ^= (this.splashPath == null) ? 0 : this.splashPath.hashCode();
    return h;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the parcel layout; reordering it without changing the Parcel constructor would
    // misread every field after the change.
    dest.writeValue(gameProvider);
    dest.writeValue(name);
    dest.writeValue(title);
    dest.writeValue(gameId);
    dest.writeValue(clientType);
    dest.writeValue(language);
    dest.writeValue(resolution);
    dest.writeValue(disablePoweredBy);
    dest.writeValue(disableTutorial);
    dest.writeValue(isRGI);
    dest.writeValue(currencyFormat);
    dest.writeValue(splashPath);
  }

  /**
   * Builder that records in propertiesSet which required setters were called; build refuses to run
   * until all ten required properties are set, while currencyFormat and splashPath are optional.
   */
  static final class SettingsBuilder extends NwjcGameSettings.Builder {
    private String gameProvider;
    private String name;
    private String title;
    private ModuleIdentifier gameId;
    private int clientType;
    private String language;
    private String resolution;
    private boolean disablePoweredBy;
    private boolean disableTutorial;
    private boolean isRGI;
    private String currencyFormat;
    private String splashPath;
    /**
     * Bit i is set once property i (0 gameProvider through 9 isRGI) has been assigned, even with
     * null; setting a property twice leaves a single bit.
     */
    private final BitSet propertiesSet = new BitSet();

    SettingsBuilder() {
    }

    /**
     * Copies every property from an existing settings object, so all ten required bits are set and
     * build can be called at once.
     */
    SettingsBuilder(NwjcGameSettings source) {
      gameProvider(source.gameProvider());
      name(source.name());
      title(source.title());
      gameId(source.gameId());
      clientType(source.clientType());
      language(source.language());
      resolution(source.resolution());
      disablePoweredBy(source.disablePoweredBy());
      disableTutorial(source.disableTutorial());
      isRGI(source.isRGI());
      currencyFormat(source.currencyFormat());
      splashPath(source.splashPath());
    }

    @Override
    public NwjcGameSettings.Builder gameProvider(String gameProvider) {
      this.gameProvider = gameProvider;
      // Index 0 must match position 0 of propertyNames in build, as each setter's index must match
      // its name there.
      propertiesSet.set(0);
      return this;
    }

    @Override
    public NwjcGameSettings.Builder name(String name) {
      this.name = name;
      propertiesSet.set(1);
      return this;
    }

    @Override
    public NwjcGameSettings.Builder title(String title) {
      this.title = title;
      propertiesSet.set(2);
      return this;
    }

    @Override
    public NwjcGameSettings.Builder gameId(ModuleIdentifier gameId) {
      this.gameId = gameId;
      propertiesSet.set(3);
      return this;
    }

    @Override
    public NwjcGameSettings.Builder clientType(int clientType) {
      this.clientType = clientType;
      propertiesSet.set(4);
      return this;
    }

    @Override
    public NwjcGameSettings.Builder language(String language) {
      this.language = language;
      propertiesSet.set(5);
      return this;
    }

    @Override
    public NwjcGameSettings.Builder resolution(String resolution) {
      this.resolution = resolution;
      propertiesSet.set(6);
      return this;
    }

    @Override
    public NwjcGameSettings.Builder disablePoweredBy(boolean disablePoweredBy) {
      this.disablePoweredBy = disablePoweredBy;
      propertiesSet.set(7);
      return this;
    }

    @Override
    public NwjcGameSettings.Builder disableTutorial(boolean disableTutorial) {
      this.disableTutorial = disableTutorial;
      propertiesSet.set(8);
      return this;
    }

    @Override
    public NwjcGameSettings.Builder isRGI(boolean isRGI) {
      this.isRGI = isRGI;
      propertiesSet.set(9);
      return this;
    }

    @Override
    public NwjcGameSettings.Builder currencyFormat(String currencyFormat) {
      // No bit is set here or in splashPath, so both are optional and stay null unless set.
      this.currencyFormat = currencyFormat;
      return this;
    }

    @Override
    public NwjcGameSettings.Builder splashPath(String splashPath) {
      this.splashPath = splashPath;
      return this;
    }

    @Override
    public NwjcGameSettings build() {
      // Fewer than ten set bits means at least one required setter was never called.
      if (propertiesSet.cardinality() < 10) {
        String[] propertyNames = {"gameProvider", "name", "title", "gameId", "clientType", "language", "resolution", "disablePoweredBy", "disableTutorial", "isRGI"};
        // Copies bits 0 to 9 and flips them so set bits now mark missing properties; for example,
        // if only name and title were never set, bits 1 and 2 remain and the message reads
        // "Missing required properties: name title".
        BitSet missing = propertiesSet.get(0, 10);
        missing.flip(0, 10);
        StringBuilder builder = new StringBuilder();
        for (int i = missing.nextSetBit(0); i >= 0; i = missing.nextSetBit(i + 1)) {
          builder.append(' ').append(propertyNames[i]);
        }
        throw new IllegalStateException("Missing required properties:" + builder);
      }
      // A required property explicitly set to null passes the bit check but is rejected here by
      // the constructor's NullPointerException; clientType and the three booleans are primitives
      // and cannot be null.
      NwjcGameSettings result = new AutoParcel_NwjcGameSettings(
          gameProvider,
          name,
          title,
          gameId,
          clientType,
          language,
          resolution,
          disablePoweredBy,
          disableTutorial,
          isRGI,
          currencyFormat,
          splashPath);
      return result;
    }
  }

}
