/*
 * Base for login requests, each of which must build its XML reply string from the session.
 */
package com.valsavio.android.raptor.xman.packets;

import com.valsavio.android.raptor.xman.XManSession;

public abstract class XManLoginRequest extends XManRequest
{
	protected XManLoginRequest(IdElement id)
	{
		super(id);
	}

	public abstract String buildResponse(XManSession session);
}
