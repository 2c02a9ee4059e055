package com.valsavio.android.games;

public final class R {
    public static final class bool {
        public static final int feature_embedded_gdx=0x7f0b000a;
    }
}
