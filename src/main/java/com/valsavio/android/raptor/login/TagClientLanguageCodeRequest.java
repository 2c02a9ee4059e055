/*
 * Writes the client language code tag: a header declaring 7 bytes, then the code as a 7-byte
 * null-terminated ANSI field.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.stream.BytesUtility;

import okio.Buffer;

public class TagClientLanguageCodeRequest extends TagRequest {

    private String mLanguageCode;

    public TagClientLanguageCodeRequest() {
        super(TagEnums.TAG_CLIENT_LANGUAGE_CODE, (short) sizeOf());
    }

    public TagClientLanguageCodeRequest(String languageCode) {
        this();
        mLanguageCode = languageCode;
    }

    public static int sizeOf() {
        return 7;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    @Override
    protected void writeData(Buffer buffer) {
        // The field width repeats the 7 from sizeOf. Changing one without the other makes the
        // header's declared size disagree with the data written.
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(mLanguageCode, 7));
    }
}
