/*
 * Answers a regulated-player request by re-emitting the session's regulated market XML inside a
 * successful PlayerRegulatedInfo response. buildResponse parses that XML with a StaxMate cursor
 * and copies the root and each child element into the builder. Client children go through
 * copyClientElement, which can rewrite a field value. The parse reader is closed in a finally
 * block whether copying succeeds or throws.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.StaxInputUtil;
import com.valsavio.android.xml.XmlBuilder;

import org.codehaus.staxmate.in.SMInputCursor;

public class RegulatedPlayerRequestPacket extends PlayerInformationRequestPacket
{
    private static final String ATTRIBUTE_NAME = "name";
    private static final String ATTRIBUTE_VALUE = "value";
    private static final String ELEMENT_CLIENT = "Client";
    private static final String ELEMENT_FIELD = "Field";
    private static final String ELEMENT_FIELDS = "Fields";
    private static final String FIELD_SESSION_REMINDER_INTERVAL = "Reminder Interval";

    public RegulatedPlayerRequestPacket(IdElement id)
    {
        super(id);
    }

    /**
     * Copies a Client element, keeping only its first Fields child and the Field elements under
     * it; other children of Client are not written. Each element() call here is matched by one
     * up(), so the builder ends at the level where it started.
     */
    private void copyClientElement(SMInputCursor cursor, XmlBuilder builder) throws XMLStreamException
    {
        builder.element(cursor.getLocalName());

        SMInputCursor fieldsElements = cursor.childElementCursor(ELEMENT_FIELDS);
        if (fieldsElements.getNext() != null)
        {
	        builder.element(fieldsElements.getLocalName());

	        SMInputCursor fieldElements = fieldsElements.childElementCursor(ELEMENT_FIELD);
	        while (fieldElements.getNext() != null)
	        {
	            // The value attribute is named in the copy and then written again below, after the
	            // Reminder Interval check has chosen it.
	            builder.element(fieldElements.getLocalName()).copyAttributes(fieldElements, ATTRIBUTE_VALUE);

	            String value = fieldElements.getAttrValue(ATTRIBUTE_VALUE);

                // The Reminder Interval field is always sent with the value 0.
	            if (fieldElements.getAttrValue(ATTRIBUTE_NAME).equals(FIELD_SESSION_REMINDER_INTERVAL))
	            {
                    value = "0";
	            }

	            builder.attribute(ATTRIBUTE_VALUE, value);
	            builder.up();
	        }

            builder.up();
        }

        builder.up();
    }

    @Override
    public String buildResponse(XManSession session)
    {
	    try
	    {
	        IdElement id = new IdElement();
	        id.setModuleIdentifier(getModuleIdentifier());
	        id.setServerId(session.getServerId());
	        id.setSessionId(session.getSessionId());
	        id.setVerb(getId().getVerb());
	        id.setInVerb(getId().getVerb());

	        XmlBuilder builder = XmlBuilder.create("Pkt");
	        id.writeXml(builder);
	        // statusCode 0 and success true are fixed values; a parse error surfaces as the
	        // wrapped exception rather than in the payload.
	        builder.element("Response").element("PlayerRegulatedInfo").attribute("statusCode", 0).attribute("success", true);

            String regulatedMarketData = session.getPlayerSession().getRegulatedMarketData();
            SMInputCursor rootCursor = StaxInputUtil.createRootElementCursor(regulatedMarketData);
            try
            {

            builder.element(rootCursor.getLocalName()).copyAttributes(rootCursor);
            SMInputCursor childCursor = rootCursor.childElementCursor();
            while (childCursor.getNext() != null)
            {
            	// Client children get field rewriting; every other child is copied whole, and up()
            	// returns the builder to the root level.
            	if (childCursor.getLocalName().equals(ELEMENT_CLIENT))
            	{
                    copyClientElement(childCursor, builder);
            	}
            	else
            	{
                    builder.copyElement(childCursor).up();
            	}
            }

            }
            finally
            {
                // Closing completely releases the reader and its input even when copying throws.
                rootCursor.getStreamReader().closeCompletely();
            }
            return builder.toXmlString();	    
	    }
	    catch (XMLStreamException e)
	    {
	        throw new IllegalArgumentException("Could build XManLoginResponse.", e);
	    }
    }
}
