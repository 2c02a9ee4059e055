package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.module.Module;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.XmlResponse;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.util.CurrencyISOCodeFormatMap;

import java.io.IOException;

/**
 * The {@link PlayerInformationModule} class handles responses related to the
 * player information module.
 * 
 */
public class PlayerInformationModule extends Module<IPlayerInformationListener> {
    public PlayerInformationModule(IRaptorSocket socket) {
        super(ModuleIdentifier.PLAYER_INFORMATION, socket);
    }

    /**
     * Gets the player's currency ISO code
     * 
     * @param xml
     *            xml made by the player information packet
     * @return the xml value of the currency iso code, or empty string if it
     *         doesn't exist
     */
    private String getCurrencyISOCode(String xml) {
        return getXmlTextValue(xml, "CurrencyISOCode");
    }

    /**
     * Gets the xml text value of a node, <node>value</node>
     * 
     * @param xml
     *            the xml
     * @param node
     *            the node we want (note that if you have duplicate nodes this
     *            will return the first one)
     * @return the value of the node
     */
    private String getXmlTextValue(String xml, String node) {
        String returnVal = "";

        // take the text between the closing tag and the nearest preceding '>'
        String closeTag = "</" + node + ">";
        int closingLocation = xml.indexOf(closeTag);
        if (closingLocation >= 0) {
            String openTagTest = xml.substring(0, closingLocation);
            int beginLocation = openTagTest.lastIndexOf(">") + 1;
            returnVal = openTagTest.substring(beginLocation);
        }

        return returnVal;
    }

    /**
     * Handles the machine information response packet.
     * 
     * @param response
     *            the response that was received
     * @throws IOException
     */
    private void handleMachineInformationResponse(IResponse response) throws IOException {
        MachineInfoResponse miResponse = new MachineInfoResponse();
        miResponse.read(response);

        if (hasModuleListener()) {
            getModuleListener().onMachineInformation(miResponse.getSuccess());
        }
    }

    /**
     * Handles the user information response packet
     * 
     * @param response
     *            the response that was received
     * @throws IOException
     */
    private void handlePlayerInformationResponse(IResponse response) throws IOException {
        XmlResponse xmlResponse = new XmlResponse();
        xmlResponse.read(response);

        String xml = xmlResponse.getXmlString();
        String currencyISOCode = getCurrencyISOCode(xml);

        String formattedXml = xml;
        if (!currencyISOCode.isEmpty()) {
            // if we had a currency iso code, then we want to get the formatting
            // for it
            // so replace the original code with it
            String currencyFormat = CurrencyISOCodeFormatMap.getFormat(currencyISOCode);
            formattedXml = replaceCurrencyFormat(xml, currencyFormat);
        }

        if (hasModuleListener()) {
            getModuleListener().onPlayerInformation(formattedXml);
        }
    }

    /**
     * Handles the regulated market response packet
     * 
     * @param response
     *            the response that was received
     * @throws IOException
     */
    private void handleRegulatedMarketResponse(IResponse response) throws IOException {

        RegulatedInformationResponse parsedResponse = new RegulatedInformationResponse();
        parsedResponse.read(response);

        if (hasModuleListener()) {
            getModuleListener().onRegulatedMarket(parsedResponse.getStatusCode(), parsedResponse.getSuccess(), parsedResponse.getXmlString());
        }
    }

    /**
     * Replaces the currency display format in the xml
     * 
     * @param xml
     *            the original xml
     * @param currencyFormat
     *            the new currency format string
     * @return the modified xml
     */
    private String replaceCurrencyFormat(String xml, String currencyFormat) {
        String originalFormat = getXmlTextValue(xml, "CurrencyDisplayFormat");
        if (originalFormat.isEmpty()) {
            return xml;
        }
        int closingLocation = xml.indexOf("</CurrencyDisplayFormat>");
        int beginLocation = closingLocation - originalFormat.length();
        return xml.substring(0, beginLocation) + currencyFormat + xml.substring(closingLocation);
    }

    /**
     * Sends the client a notification that player information is not available.
     */
    private void sendNotAvailable() {
        if (hasModuleListener()) {
            getModuleListener().onPlayerInformationNotAvailable();
        }
    }

    @Override
    protected void doHandleError(IErrorResponse error) {
        sendNotAvailable();
    }

    @Override
    protected void doHandleNotAvailable(IResponse response) {
        sendNotAvailable();
    }

    @Override
    protected void doHandleResponse(IResponse response) throws IOException {
        switch (response.getPacketType()) {
        case PlayerInformationPacketTypes.PlayerInformationResponse:
            handlePlayerInformationResponse(response);
            break;
        case PlayerInformationPacketTypes.RegulatedInfoResponse:
            handleRegulatedMarketResponse(response);
            break;
        case PlayerInformationPacketTypes.PlayerMachineInfoResponse:
            handleMachineInformationResponse(response);
            break;
        default:
            throw new UnsupportedOperationException();
        }
    }
}
