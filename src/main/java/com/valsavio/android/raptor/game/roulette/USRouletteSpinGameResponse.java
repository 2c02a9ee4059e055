package com.valsavio.android.raptor.game.roulette;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.USRoulettePacketType;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.joou.UInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The response for {@link USRouletteSpinRequest}.
 */
public class USRouletteSpinGameResponse extends USRouletteGameResponse {
    /**
     * Logs XML build failures before they are rethrown as IOException from parse.
     */
    private static final Logger LOG = LoggerFactory.getLogger(USRouletteSpinGameResponse.class);

    // Constructors
    //region Constructors

    /**
     * Initializes a new instance of this class.
     *
     * @param responseXml the response XML.
     */
    public USRouletteSpinGameResponse(@Nonnull String responseXml) {
        // The packet type is always USR_Spin, so the inherited response is tagged as a spin
        // result.
        super(USRoulettePacketType.USR_Spin, responseXml);
    }

    //endregion

    // Parse payload
    //region Parse payload

    /**
     * Parses the response from the server and builds a {@link USRouletteSpinGameResponse} instance
     * from it.
     *
     * @param source the {@link BufferedSource} containing the response data.
     * @return the built object.
     * @throws IOException if the data cannot be read or translated.
     */
    public static USRouletteSpinGameResponse parse(BufferedSource source) throws IOException {
        // The wire layout below is fixed, so every field is read in this exact order.
        Guard.againstNull(source, "source");

        // Ensure that USRouletteSpinGameResponse.sizeOf() bytes are readable.
        source.require(sizeOf());

        // U1 	Winning position
        // U4 	Win Amount
        // U4 	Financial Balance
        // 161 	Winning bet areas
        USRoulettePacketType requestType = USRoulettePacketType.USR_Spin;
        byte statusCode = source.readByte();
        // The little-endian int is reinterpreted as unsigned, so the bytes FF FF FF FF become
        // 4294967295 rather than -1.
        UInteger winAmount = UInteger.valueOf(source.readIntLe());
        UInteger financialBalance = UInteger.valueOf(source.readIntLe());
        // One byte per bet area, joined below as a comma-separated list of 161 values.
        List<Byte> winningBetAreaCoords = asList(source.readByteArray(161));

        // Create result.
        try {
            XmlBuilder xml = XmlBuilder.create("Pkt");
            xml.element("Id").attribute("verb", requestType.getVerb()).up();
            xml.element("Response");
            xml.element("Financial")
                    .attribute("Balance", financialBalance.toString())
                    .attribute("WinAmt", winAmount.toString())
                    .up();
            xml.element("Spin")
                    .attribute("WinPos", statusCode)
                    .attribute("WinBetArea", StringUtils.join(",", winningBetAreaCoords))
                    .up();

            String responseXml = xml.toXmlString();
            return new USRouletteSpinGameResponse(responseXml);
        } catch (XMLStreamException e) {
            // Logged here and rethrown so callers only need to handle IOException.
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    /**
     * Gets the size (in bytes) of this response.
     *
     * @return the size (in bytes) of this response.
     */
    public static int sizeOf() {
        // 1 + 4 + 4 + 161 = 170 bytes. This must stay in step with the reads in parse.
        return 0
            + 1     // Winning position
            + 4     // Win Amount
            + 4     // Financial Balance
            + 161   // Winning bet areas
        ;
    }

    //endregion
}
