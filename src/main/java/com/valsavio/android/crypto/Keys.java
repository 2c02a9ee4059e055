package com.valsavio.android.crypto;

public final class Keys {
	public static final String PTRM_KEY_NAME = "PTRM";
	public static final String OPERATOR_KEY_NAME = "OPERATOR";

	// Placeholder value; the real key must be supplied.
	static final byte[] PTRM_ENCRYPTION = new byte[]{
		0, 0, 0, 0,
		0, 0, 0, 0,
		0, 0, 0, 0,
		0, 0, 0, 0,
	};

	private Keys() {
	}
}
