/*
 * Base for game requests that hold their own verb and version; subclasses convert to a game
 * request and build an XManGameResponse from a game result.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IXmlGameResponse;
import com.valsavio.android.raptor.xman.XManSession;

public abstract class XManGameRequest extends XManRequest
{
	private String mVerb;

	protected XManGameRequest(IdElement id, String version, String verb)
	{
		super(id, version);
		mVerb = verb;
	}

	public abstract XManGameResponse buildResponse(XManSession session, IXmlGameResponse xGameResponse);

	public abstract IGameRequest toGameRequest() throws XMLStreamException;

	/**
	 * Returns the verb given at construction, not the one in the id element.
	 */
	@Override
	public String getVerb()
	{
		return mVerb;
	}
}
