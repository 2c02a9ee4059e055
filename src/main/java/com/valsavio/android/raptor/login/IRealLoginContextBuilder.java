package com.valsavio.android.raptor.login;

/**
 * Builds the context of a real login; the practice credentials are given next.
 */
public interface IRealLoginContextBuilder {
    ILoginTypeLoginContextBuilder practice(Credentials credentials);
}
