/*
 * Base for incoming tags: read parses the 8-byte header unless one was supplied at construction,
 * checks its type against the expected one, then calls readData. Callers that already parsed a
 * header inside a tag loop call readData directly and skip the check.
 */
package com.valsavio.android.raptor.login;

import java.io.IOException;

import okio.BufferedSource;

public abstract class TagResponse {

    private final int mExpectedTagType;
    private TagHeader mHeader;
    private boolean mHeaderHasBeenRead;

    protected TagResponse(int expectedTagType) {
        mHeaderHasBeenRead = false;
        mExpectedTagType = expectedTagType;
    }

    protected TagResponse(int expectedTagType, TagHeader header) {
        this(expectedTagType);
        mHeader = header;
        mHeaderHasBeenRead = true;
    }

    private void readHeader(BufferedSource source) throws IOException {
        // With a supplied header nothing is consumed here. Otherwise require throws EOFException
        // if fewer than 8 bytes are available.
        if (!mHeaderHasBeenRead) {
            source.require(TagHeader.sizeOf());
            mHeader = TagHeader.parse(source);
        }
    }

    public void read(BufferedSource source) throws IOException {
        readHeader(source);

        // A mismatched type throws IllegalArgumentException after the header has been consumed,
        // which leaves the data bytes unread in the source.
        if (mHeader.getTagType() != mExpectedTagType) {
            throw new IllegalArgumentException(
                    String.format(
                            "Expected tag type %d, but was %d",
                            mExpectedTagType,
                            mHeader.getTagType()));
        }

        readData(source);
    }

    public abstract void readData(BufferedSource source) throws IOException;
}
