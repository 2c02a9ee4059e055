/*
 * Adds user authentication to a request. The constructor runs the base setup and then sets an
 * Authorization header of the form "Bearer <token>", so a token "abc" is sent as "Bearer abc".
 */
package com.valsavio.android.raptor.disco.transport;

import javax.annotation.Nonnull;

public abstract class RaptorSessionRequest<TResponse extends RaptorResponse> extends RaptorRequest<TResponse>
{
    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer";

    protected RaptorSessionRequest(@Nonnull String userToken,
                                   @Nonnull String apiName,
                                   @Nonnull Class<TResponse> responseType)
    {
        super(apiName, responseType);
        addUserTokenHeader(userToken);
    }

    private void addUserTokenHeader(@Nonnull String userToken)
    {
        addHeader(AUTHORIZATION, BEARER + " " + userToken);
    }
}
