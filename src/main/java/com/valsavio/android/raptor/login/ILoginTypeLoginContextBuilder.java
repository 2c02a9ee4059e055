package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.LoginType;

/**
 * Builds a {@link ILoginContext} instance whose login type can be set.
 */
public interface ILoginTypeLoginContextBuilder extends ILoginContextBuilder {
    /**
     * Sets the login type.
     *
     * @param type the login type.
     * @return this builder.
     */
    ILoginContextBuilder loginType(LoginType type);
}
