package com.valsavio.android.raptor.disco.push;

/**
 * Channel names to pass to IPushClient.subscribe; this class cannot be instantiated.
 */
public class Topics
{
    /**
     * The channel name for VPB push messages
     */
    public static final String VPB = "vpb.message";

    private Topics()
    {
        // private ctor
    }
}
