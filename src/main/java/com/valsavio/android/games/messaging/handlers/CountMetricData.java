/*
 * Holds a metric key together with a positive count, parsed from JSON. Gson uses the nested
 * adapter named in the @JsonAdapter annotation. That adapter reads "key" and "count", skips any
 * other field, and rejects a missing or empty key or a count below 1. It then builds the instance
 * through the two-argument constructor, which passes the key up to MetricData. Equality and
 * hashing combine the base key with the count.
 */
package com.valsavio.android.games.messaging.handlers;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nonnull;

@JsonAdapter(CountMetricData.CountMetricAdapter.class)
public class CountMetricData extends MetricData {

  private int mCount = 1;

  public CountMetricData(@Nonnull String key) {
    // A bare key means a single increment, the same as an explicit count of 1.
    this(key, 1);
  }

  public CountMetricData(@Nonnull String key, int count) {
    super(key);

    // The constructor does not check the count, so values below 1 are only rejected when reading
    // JSON.
    mCount = count;
  }

  @Override
  public boolean equals(Object obj) {

    boolean result = true;

    if (this != obj) {
      // Requiring the exact same class keeps a CountMetricData from ever equalling a plain
      // MetricData with the same key, so equals stays symmetric with the base class.
      if (obj == null || getClass() != obj.getClass()) {
        result = false;
      }
      else if (!super.equals(obj)) {
        result = false;
      }
      else {
        CountMetricData other = (CountMetricData) obj;

        if (mCount != other.mCount) {
          result = false;
        }
      }
    }

    return result;
  }

  public int getCount() {

    return mCount;
  }

  @Override
  public int hashCode() {

    int result = super.hashCode();

    // For example, a key hash of h and a count of 3 give h * 31 + 3, so equal key and count always
    // give equal hashes.
    return result * 31 + mCount;
  }

  static class CountMetricAdapter extends TypeAdapter<CountMetricData> {

    private static final String KEY_NAME = "key";
    private static final String COUNT_NAME = "count";

    public CountMetricData readCountMetricData(JsonReader reader) throws IOException {

      String key = null;
      // An object without a "count" field keeps this default of 1.
      int count = 1;

      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.nextName()) {
          case KEY_NAME:
            key = reader.nextString();
            break;
          case COUNT_NAME:
            count = reader.nextInt();
            break;
          default:
            // Skipping lets unknown fields, including nested objects or arrays, pass without
            // breaking the read.
            reader.skipValue();
            break;
        }
      }

      reader.endObject();

      // The checks run after endObject, so the whole object has been consumed from the reader even
      // when parsing then fails.
      if (key == null) {
        throw new JsonParseException("Required field 'key' is missing.");
      }
      else if (key.equals("")) {
        throw new JsonParseException("Required field 'key' is empty.");
      }

      // For example, {"key":"a","count":0} throws here rather than producing a zero increment.
      if (count < 1) {
        throw new JsonParseException("Invalid value for field 'count'. Must be 1 or higher. " + count);
      }

      return new CountMetricData(key, count);
    }

    public void writeCountMetricData(JsonWriter writer, CountMetricData countMetricData) throws IOException {

      // This adapter does not support writing out.
    }

    @Override
    public CountMetricData read(JsonReader reader) throws IOException {

      return readCountMetricData(reader);
    }

    @Override
    public void write(JsonWriter writer, CountMetricData countMetricData) throws IOException {

      writeCountMetricData(writer, countMetricData);
    }
  }
}
