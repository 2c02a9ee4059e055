/*
 * Checked exception that holds only a message, passed straight to Exception.
 */
package com.valsavio.android.lobby.session;

public class LoginException extends Exception
{
    public LoginException(String message)
    {
        super(message);
    }
}
