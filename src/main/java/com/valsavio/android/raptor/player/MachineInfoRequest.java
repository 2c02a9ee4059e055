/*
 * Builds a machine information request for the player information module. The constructor tags the
 * packet with the module and request type, then stores an XML body with one entry per device
 * detail plus an interactive flag.
 */
package com.valsavio.android.raptor.player;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.XmlRequest;
import com.valsavio.android.xml.XmlBuilder;

/**
 * A request to set the client's machine's information on the server.
 * 
 */
public class MachineInfoRequest extends XmlRequest {

    public MachineInfoRequest(String brandName, String marketName, String modelName, String dos, String dosVersion, boolean isInteractive) {

        super(ModuleIdentifier.PLAYER_INFORMATION, PlayerInformationPacketTypes.PlayerMachineInfoRequest);

        setXml(buildXmlPacket(brandName, marketName, modelName, dos, dosVersion, isInteractive));
    }

    private String buildXmlPacket(String brandName, String marketName, String modelName, String dos, String dosVersion, boolean isInteractive) {
        try {

            // Each entry is an E element whose n attribute carries the key as it stands and whose
            // v attribute carries the value. up() climbs back to MachineInfo, so all eight entries
            // are siblings under the root.
            String xml = XmlBuilder.create("MachineInfo")
                .element("E").attribute("n", "bn").attribute("v", brandName).up()
                .element("E").attribute("n", "mktn").attribute("v", marketName).up()
                .element("E").attribute("n", "mdln").attribute("v", modelName).up()
                .element("E").attribute("n", "dos").attribute("v", dos).up()
                .element("E").attribute("n", "dosv").attribute("v", dosVersion).up()
                .element("E").attribute("n", "mbb").attribute("v", "").up()
                .element("E").attribute("n", "mbbv").attribute("v", "").up()
                .element("E").attribute("n", "it").attribute("v", isInteractive).up()
                .toXmlString();

            return xml;
        } catch (XMLStreamException e) {
            // XMLStreamException is checked, so it is wrapped in an unchecked exception here and
            // the constructor declares no throws clause.
            throw new RuntimeException("Xml Format Error", e);
        }
    }
}
