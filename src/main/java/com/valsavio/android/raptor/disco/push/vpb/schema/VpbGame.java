package com.valsavio.android.raptor.disco.push.vpb.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class VpbGame {

    @Expose
    @SerializedName("ClientId")
    private long clientId;

    @Expose
    @SerializedName("ModuleId")
    private long moduleId;

    /**
     * Narrows an id to int, or returns -1 if it is not a positive int.
     */
    private int narrowId(long id) {
        // Integer.MAX_VALUE itself also gives -1 because the upper bound is strict, e.g. 42 gives
        // 42 and 0 gives -1.
        return id > 0 && id < Integer.MAX_VALUE ? (int) id : -1;
    }

    public int getModuleId() {
        return narrowId(moduleId);
    }

    public int getClientId() {
        return narrowId(clientId);
    }
}
