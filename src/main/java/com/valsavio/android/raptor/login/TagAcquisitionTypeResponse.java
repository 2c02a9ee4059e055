/*
 * Holds the acquisition-type tag, whose data is one little-endian int. readData expects the header
 * already consumed, while the inherited read parses and checks the header first.
 */
package com.valsavio.android.raptor.login;

import java.io.IOException;

import okio.BufferedSource;

public class TagAcquisitionTypeResponse extends TagResponse {

    private int mAcquisitionType;

    protected TagAcquisitionTypeResponse() {
        super(TagEnums.TAG_ACQUISITION_TYPE);
    }

    public static int sizeOf() {
        return 4;
    }

    public int getAcquisitionType() {
        return mAcquisitionType;
    }

    @Override
    public void readData(BufferedSource source) throws IOException {
        // require throws EOFException if the 4 bytes cannot be buffered.
        source.require(sizeOf());
        mAcquisitionType = source.readIntLe();
    }

    @Override
    public String toString() {
        return String.format("AcquisitionType=%d", mAcquisitionType);
    }
}
