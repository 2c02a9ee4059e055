/*
 * Holds the attributes of an XMan Id element and writes them as a single Id element through
 * IWriteXml. Module and client ids are read from the ModuleIdentifier each time they are needed.
 * setModuleIdentifier must therefore be called before writeXml, getModuleId or getClientId, which
 * otherwise throw NullPointerException.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

public class IdElement implements IWriteXml {

    private String mClientLanguage;
    private String mInVerb;
    private ModuleIdentifier mModuleIdentifier;
    /**
     * Defaults to 0 and is written as sid even if it is never set.
     */
    private int mServerId;
    private String mSessionId;
    private String mVerb;

    public int getClientId() {
        return mModuleIdentifier.getClientId();
    }

    public String getClientLanguage() {
        return mClientLanguage;
    }

    public int getModuleId() {
        return mModuleIdentifier.getModuleId();
    }

    public ModuleIdentifier getModuleIdentifier() {
        return mModuleIdentifier;
    }

    public int getServerId() {
        return mServerId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getVerb() {
        return mVerb;
    }

    public void setClientLanguage(String clientLanguage) {
        mClientLanguage = clientLanguage;
    }

    public void setInVerb(String inVerb) {
        mInVerb = inVerb;
    }

    public void setModuleIdentifier(ModuleIdentifier moduleIdentifier) {
        mModuleIdentifier = moduleIdentifier;
    }

    public void setServerId(int serverId) {
        mServerId = serverId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setVerb(String verb) {
        mVerb = verb;
    }

    @Override
    public String toString() {
        return String.format("Id{verb=%s, %s, serverId=%d, clientLanguage=%s, sessionId=%s}", mVerb, mModuleIdentifier, mServerId, mClientLanguage, mSessionId);
    }

    @Override
    public void writeXml(final XmlBuilder builder) throws XMLStreamException {
        builder.element("Id")
                .attribute("mid", getModuleId())
                .attribute("cid", getClientId())
                .attribute("sid", mServerId)
                .attribute("sessionid", mSessionId)
                .attribute("verb", mVerb);
        // If the Client Language is set to a nonempty value, include the clientLang attribute.
        if (mClientLanguage != null && mClientLanguage.length() > 0) {
            builder.attribute("clientLang", mClientLanguage);
        }
        // If the In Verb is set to a nonempty value, include the Inverb attribute.
        if (mInVerb != null && mInVerb.length() > 0) {
            builder.attribute("Inverb", mInVerb);
        }

        builder.up();
    }
}
