package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;

/**
 * An XML Request Model
 */
public class XmlRequest extends Request {
    /**
     * The default empty XML gives a 1-byte payload holding only the terminator.
     */
    private String mXml = "";

    /**
     * Initializes a new instance of the <c>XmlRequest</c> class using the specified {@link ModuleIdentifier}
     * and packet type.
     * @param moduleIdentifier The {@link ModuleIdentifier} that identifies the module for which to request the specified XML.
     * @param packetType The packet type of this request.
     */
    public XmlRequest(ModuleIdentifier moduleIdentifier, int packetType) {
        super (moduleIdentifier, packetType);
    }

    /**
     * Initializes a new instance of the <c>XmlRequest</c> class using the specified {@link ModuleIdentifier}
     * and packet type.
     * @param moduleIdentifier The {@link ModuleIdentifier} that identifies the module for which to request the specified XML.
     * @param packetType The packet type of this request.
     * @param xml The payload to attach to this request.
     */
    public XmlRequest(ModuleIdentifier moduleIdentifier, int packetType, String xml) {
        this(moduleIdentifier, packetType);
        setXml(xml);
    }

    /**
     * Initializes a new instance of the <c>XmlRequest</c> class using the specified {@link ModuleIdentifier}
     * and the XML request packet type.
     * @param moduleIdentifier The {@link ModuleIdentifier} that identifies the module for which to request the specified XML.
     * @param xml The payload to attach to this request.
     */
    public XmlRequest(ModuleIdentifier moduleIdentifier, String xml) {
        this(moduleIdentifier, CommonPacketTypes.XmlRequest, xml);
    }

    @Override
    public byte[] getPayload() {
        // The payload is rebuilt from mXml on every call, so anything set through setPayload() or
        // payloadWriter() is ignored. Request.build() appends one more zero: "<a/>" gives a 5-byte
        // payload, a data size of 5, and two zero bytes on the wire.
        return convertToUtf8Bytes(mXml);
    }

    public String getXml() {
        return mXml;
    }

    public void setXml(String value) {
        mXml = Guard.againstNull(value, "value");
    }
}
