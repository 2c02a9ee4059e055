/*
 * Converts a CompatibilitySet to and from a flat JSON object whose member names are axes and whose
 * values are read with nextString. Reading feeds each pair through the builder, so names that are
 * equal ignoring case collapse to one axis. Writing emits the axes in the set's stored order.
 */
package com.valsavio.android.beam;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public class CompatibilitySetTypeAdapter extends JsonAdapter<CompatibilitySet> {
  @Override
  public CompatibilitySet fromJson(JsonReader reader) throws IOException {
    CompatibilitySet.Builder builder = CompatibilitySet.builder();

    reader.beginObject();
    while (reader.hasNext()) {
      builder.put(reader.nextName(), reader.nextString());
    }
    reader.endObject();

    return builder.build();
  }

  @Override
  public void toJson(JsonWriter writer, CompatibilitySet value) throws IOException {
    writer.beginObject();
    for (String axis : value.getAxes()) {
      writer.name(axis);
      writer.value(value.getValue(axis));
    }
    writer.endObject();
  }
}
