/*
 * Parser contract: canHandle selects by id element, then parse builds the request object from the
 * raw XML, the id and an input cursor.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public interface IXmanRequestParser
{
	boolean canHandle(IdElement idElement);
	
	XManRequest parse(String xml, IdElement idElement, SMInputCursor idElements) throws XMLStreamException;
}
