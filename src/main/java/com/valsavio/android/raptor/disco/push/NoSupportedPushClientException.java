/*
 * Checked exception signalling that no push client matched any offered protocol.
 */
package com.valsavio.android.raptor.disco.push;

class NoSupportedPushClientException extends Exception
{
    NoSupportedPushClientException( String message )
    {
        super( message );
    }
}
