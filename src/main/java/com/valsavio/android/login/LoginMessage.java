/*
 * Holds a display message and its id; the constructor takes the message first.
 */
package com.valsavio.android.login;

public class LoginMessage 
{
	private String mId;
	private String mMessage;
	
	public static final LoginMessage EMPTY = new LoginMessage("", "");
	
	public LoginMessage(String message, String id)
	{
		mId      = id;
		mMessage = message;
	}
	
	public String getId() { return mId; }
	
	public String getMessage() { return mMessage; }
}
