/*
 * Writes an acquisition-type tag: an 8-byte header declaring 4 data bytes, then a little-endian
 * int that is always 0.
 */
package com.valsavio.android.raptor.login;

import okio.Buffer;

public class TagAcquisitionTypeRequest extends TagRequest {

    public TagAcquisitionTypeRequest() {
        super(TagEnums.TAG_ACQUISITION_TYPE, (short) sizeOf());
    }

    public static int sizeOf() {
        return 4;
    }

    @Override
    protected void writeData(Buffer buffer) {
        buffer.writeIntLe(0);
    }
}
