/*
 * Holds the Push Service base address in a shared instance and builds the protocols address. Its
 * productId parameter comes from the {{casinoId}} token when StringTokenResolver resolves it. If
 * initialize has not run, get creates an instance with an empty base.
 */
package com.valsavio.android.raptor.disco.transport;

import com.valsavio.android.raptor.disco.StringTokenResolver;
import com.valsavio.android.util.StringUtils;

public class PushAddresses
{
    public static final String API_NAME = "Shared_PushService";

    private static final String PUSH_PROTOCOLS = "/protocols?productId={{casinoId}}";


    private static PushAddresses sInstance = null;

    private String mPushAddress;

    private PushAddresses()
    {
        mPushAddress = "";
    }

    private PushAddresses(String pushAddress)
    {
        mPushAddress = StringUtils.stripTrailingSlash(pushAddress);
    }

    public static PushAddresses get()
    {
        if(sInstance == null)
        {
            sInstance = new PushAddresses();
        }

        return sInstance;
    }

    public static void initialize(String pushAddress)
    {
        sInstance = new PushAddresses(pushAddress);
    }

    public String pushProtocols()
    {
        return StringTokenResolver.resolve(mPushAddress + PUSH_PROTOCOLS);
    }
}
