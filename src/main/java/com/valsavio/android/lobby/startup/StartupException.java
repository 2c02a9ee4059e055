/*
 * Unchecked exception for startup failures, built from a message, a cause, or both.
 */
package com.valsavio.android.lobby.startup;

public class StartupException extends RuntimeException
{
    public StartupException(String message)
    {
        super(message);
    }

    public StartupException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public StartupException(Throwable cause)
    {
        super(cause);
    }
}
