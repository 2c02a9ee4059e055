/*
 * Parses a VPB JSON string into a VpbPayload with a Gson instance that skips every field lacking
 * @Expose.
 */
package com.valsavio.android.raptor.disco.push.vpb;

import com.valsavio.android.raptor.disco.push.vpb.schema.VpbPayload;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class VpbMessageBuilder {

    private Gson mGson;

    /**
     * Default Constructor.
     */
    public VpbMessageBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        mGson = builder.create();
    }

    public VpbPayload build(String json) {
        return mGson.fromJson(json, VpbPayload.class);
    }
}
