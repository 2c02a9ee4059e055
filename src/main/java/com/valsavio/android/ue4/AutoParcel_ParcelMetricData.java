/*
 * Immutable key/value metric that travels as an Android Parcel. The Builder records which
 * properties were set and builds through the validating constructor. writeToParcel writes the key,
 * then the value, and CREATOR reads them back in that order through the Parcel constructor. equals
 * and hashCode use both fields.
 */
package com.valsavio.android.ue4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

/**
 * AutoParcel implementation for {@link com.valsavio.android.ue4.ParcelMetricData}.
 */
final class AutoParcel_ParcelMetricData extends ParcelMetricData {
    /**
     * Passed to readValue so that values are unmarshalled with this class's loader.
     */
    private static final ClassLoader classLoader = AutoParcel_ParcelMetricData.class.getClassLoader();

    private final String key;
    private final int value;

    @SuppressWarnings("all")
    private AutoParcel_ParcelMetricData(Parcel in) {
        // readValue returns Object; a null in the value slot would throw NullPointerException when
        // unboxed.
        this((String) in.readValue(classLoader),
                ((Integer) in.readValue(classLoader)).intValue());
    }

    private AutoParcel_ParcelMetricData(
            String key,
            int value) {
        // The key must be non-null; value, a primitive, needs no check.
        if (key == null) {
            throw new NullPointerException("Null key");
        }
        this.key = key;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override public boolean equals(Object o) {
        boolean isEqual;

        if (o == this) {
            isEqual = true;
        }
        else if (o instanceof ParcelMetricData) {
            ParcelMetricData that = (ParcelMetricData) o;
            // Compares through the accessors, so any ParcelMetricData with the same key and value
            // counts as equal.
            isEqual = this.key.equals(that.key())
                    && this.value == that.value();
        }
        else {
            isEqual = false;
        }

        return isEqual;
    }

    @Override public int hashCode() {
        int hashCode = 1;
        // Each field is mixed in as (h * 1000003) ^ field: starting from 1, h becomes ((1000003 ^
        // key.hashCode()) * 1000003) ^ value, with int overflow wrapping.
        hashCode *= 1000003;
        hashCode ^= key.hashCode();
        hashCode *= 1000003;
        hashCode ^= value;
        return hashCode;
    }

    @Override public String key() {
        return key;
    }

    @Override public String toString() {
        return "ParcelMetricData{"
                + "key=" + key + ", "
                + "value=" + value
                + "}";
    }

    @Override public int value() {
        return value;
    }

    /**
     * The field order here is the wire format and must match the reading constructor.
     */
    @SuppressWarnings("all")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(key);
        // writeValue boxes value as an Integer, matching the Integer cast in the reading
        // constructor.
        dest.writeValue(value);
    }

    public static final Parcelable.Creator<AutoParcel_ParcelMetricData> CREATOR
            = new Parcelable.Creator<AutoParcel_ParcelMetricData>() {
        public AutoParcel_ParcelMetricData createFromParcel(Parcel in) {
            return new AutoParcel_ParcelMetricData(in);
        }

        public AutoParcel_ParcelMetricData[] newArray(int size) {
            return new AutoParcel_ParcelMetricData[size];
        }
    };

    /**
     * Bits in providedFlags mark the required properties as set: 0 key, 1 value.
     */
    static final class Builder
            extends ParcelMetricData.Builder {

        private final BitSet providedFlags = new BitSet();

        private String key;
        private int value;

        Builder() { }

        @Override
        public ParcelMetricData build() {
            StringBuilder missing = new StringBuilder();
            // Every missing name is collected before failing: with neither set, the message reads
            // Missing required properties: key value.
            if (!providedFlags.get(0)) {
                missing.append(" key");
            }

            if (!providedFlags.get(1)) {
                missing.append(" value");
            }

            if (missing.length() > 0) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }

            return new AutoParcel_ParcelMetricData(
                    key,
                    value);
        }

        @Override
        public ParcelMetricData.Builder key(String value) {
            key = value;
            // The flag is set even for a null key; the constructor then throws Null key.
            providedFlags.set(0);
            return this;
        }

        @Override
        public ParcelMetricData.Builder value(int value) {
            // this.value is needed because the parameter shadows the field.
            this.value = value;
            providedFlags.set(1);
            return this;
        }
    }
}
