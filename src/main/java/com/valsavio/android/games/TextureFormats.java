package com.valsavio.android.games;

public final class TextureFormats {

    public static final String ATC = "ATC";
    public static final String ASTC = "ASTC";
    public static final String PVRTC = "PVRTC";

    private TextureFormats() {}
}
