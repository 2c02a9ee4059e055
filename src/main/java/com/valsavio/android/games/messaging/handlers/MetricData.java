/*
 * Identifies a metric by a non-empty key. Gson builds instances through the nested adapter, which
 * reads only the "key" field and ignores the rest. The public constructor passes the key through
 * Guard before storing it. The protected no-argument constructor leaves the key unset. equals and
 * hashCode depend on the key alone, which lets subclasses extend both with their own fields.
 */
package com.valsavio.android.games.messaging.handlers;

import com.valsavio.android.util.Guard;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nonnull;

@JsonAdapter(MetricData.MetricDataAdapter.class)
public class MetricData {

  private String mKey;

  protected MetricData() {

  }

  public MetricData(@Nonnull String key) {

    mKey = Guard.againstNullOrEmpty(key, "key");
  }

  @Override
  public boolean equals(Object obj) {

    boolean result = true;

    if (this != obj) {
      // An exact class match means a subclass instance such as CountMetricData never equals a base
      // MetricData with the same key.
      if (obj == null || getClass() != obj.getClass()) {
        result = false;
      }
      else {
        MetricData other = (MetricData) obj;

        // Keys are compared by value, not by reference.
        result = mKey.equals(other.mKey);
      }
    }

    return result;
  }

  public String getKey() {

    return mKey;
  }

  @Override
  public int hashCode() {

    // Matches equals: two instances with equal keys always produce the same hash.
    return mKey.hashCode();
  }

  static class MetricDataAdapter extends TypeAdapter<MetricData> {

    private static final String KEY_NAME = "key";

    public MetricData readMetricData(JsonReader reader) throws IOException {

      String key = null;

      reader.beginObject();

      // Fields may arrive in any order; if "key" appears twice, the last value wins.
      while (reader.hasNext()) {
        switch (reader.nextName()) {
          case KEY_NAME:
            key = reader.nextString();
            break;
          default:
            reader.skipValue();
            break;
        }
      }

      reader.endObject();

      // A missing key and an empty key give distinct messages, so callers can tell the two JSON
      // faults apart.
      if (key == null) {
        throw new JsonParseException("Required field 'key' is missing.");
      }
      else if (key.equals("")) {
        throw new JsonParseException("Required field 'key' is empty.");
      }

      // The constructor applies its own Guard check on the key after these checks.
      return new MetricData(key);
    }

    public void writeMetricData(JsonWriter writer, MetricData metricData) throws IOException {

      // This adapter does not support writing out.
    }

    @Override
    public MetricData read(JsonReader reader) throws IOException {

      return readMetricData(reader);
    }

    @Override
    public void write(JsonWriter writer, MetricData metricData) throws IOException {

      writeMetricData(writer, metricData);
    }
  }
}
