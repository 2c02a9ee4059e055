/*
 * Carries a push protocol description read from JSON: a type, a version string and a
 * string-to-string params map. Each field is readable through its getter and has no setter.
 */
package com.valsavio.android.raptor.disco.push.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@SuppressWarnings({"NullableProblems", "CanBeFinal", "unused"})
public class Protocol {

    @Expose
    @SerializedName("params")
    private Map<String, String> mParams;

    @Expose
    @SerializedName("type")
    private String mType;

    @Expose
    @SerializedName("version")
    private String mVersion;

    public Map<String, String> getParams() {
        return mParams;
    }

    public String getType() {
        return mType;
    }

    public String getVersion() {
        return mVersion;
    }
}
