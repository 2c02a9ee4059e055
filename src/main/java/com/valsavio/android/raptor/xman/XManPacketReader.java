/*
 * Turns an XMan XML packet string into an XManRequest. read takes the version from the root
 * element and builds an IdElement from the first child's attributes. It then moves to the next
 * element and passes version, id and cursor to a parser chain filled once in the constructor. The
 * stream reader is closed whatever happens. A packet that no parser handles is logged by verb and
 * rejected with IllegalArgumentException.
 */
package com.valsavio.android.raptor.xman;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;
import com.valsavio.android.raptor.xman.parsers.AdvSlotRequestParser;
import com.valsavio.android.raptor.xman.parsers.GenericAuthLoginRequestParser;
import com.valsavio.android.raptor.xman.parsers.GenericRequestParser;
import com.valsavio.android.raptor.xman.parsers.GetBalanceRequestParser;
import com.valsavio.android.raptor.xman.parsers.MHBlackjackRequestParser;
import com.valsavio.android.raptor.xman.parsers.MachineInformationRequestParser;
import com.valsavio.android.raptor.xman.parsers.PingRequestParser;
import com.valsavio.android.raptor.xman.parsers.PlayerInformationRequestParser;
import com.valsavio.android.raptor.xman.parsers.RegulatedPlayerRequestParser;
import com.valsavio.android.raptor.xman.parsers.SingleSignOnLoginRequestParser;
import com.valsavio.android.raptor.xman.parsers.USRouletteRequestParser;
import com.valsavio.android.raptor.xman.parsers.VPBRequestParser;
import com.valsavio.android.raptor.xman.parsers.XmanRequestParserChain;
import com.valsavio.android.xml.StaxInputUtil;

import org.codehaus.staxmate.in.SMInputCursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XManPacketReader {
  private static final Logger LOG = LoggerFactory.getLogger(XManPacketReader.class);

  /**
   * Passed as the namespace argument of every attribute lookup in this class.
   */
  public static final String XMAN_PACKET_NS = null;

  /**
   * Built per reader, so each instance has its own parser objects.
   */
  private final XmanRequestParserChain mParserChain = new XmanRequestParserChain();

  public XManPacketReader() {
    mParserChain.add(new MHBlackjackRequestParser());
    mParserChain.add(new PlayerInformationRequestParser());
    mParserChain.add(new RegulatedPlayerRequestParser());
    mParserChain.add(new AdvSlotRequestParser());
    mParserChain.add(new USRouletteRequestParser());
    mParserChain.add(new SingleSignOnLoginRequestParser());
    mParserChain.add(new GenericAuthLoginRequestParser());
    mParserChain.add(new VPBRequestParser());
    mParserChain.add(new GenericRequestParser());
    mParserChain.add(new PingRequestParser());
    mParserChain.add(new MachineInformationRequestParser());
    mParserChain.add(new GetBalanceRequestParser());
  }

  /**
   * Reads the id attributes off the element under the cursor. mid, cid and sid are found by index
   * and converted to int, and the rest are read as text.
   */
  private IdElement parseIdElement(SMInputCursor xCursor) throws XMLStreamException {
    String verb = xCursor.getAttrValue(XMAN_PACKET_NS, "verb");
    int mid = xCursor.getAttrIntValue(xCursor.findAttrIndex(XMAN_PACKET_NS, "mid"));
    int cid = xCursor.getAttrIntValue(xCursor.findAttrIndex(XMAN_PACKET_NS, "cid"));
    int sid = xCursor.getAttrIntValue(xCursor.findAttrIndex(XMAN_PACKET_NS, "sid"));
    String sessionId = xCursor.getAttrValue(XMAN_PACKET_NS, "sessionid");
    String clientLang = xCursor.getAttrValue(XMAN_PACKET_NS, "clientLang");

    IdElement idElement = new IdElement();
    idElement.setVerb(verb);
    idElement.setVerb(verb);
    // mid and cid combine into one module identifier, while sid is kept apart as the server id.
    idElement.setModuleIdentifier(ModuleIdentifier.of(mid, cid));
    idElement.setServerId(sid);
    idElement.setSessionId(sessionId);
    idElement.setClientLanguage(clientLang);

    return idElement;
  }

  private String parsePacketVersion(SMInputCursor xCursor) throws XMLStreamException {
    int index = xCursor.findAttrIndex(XMAN_PACKET_NS, "version");

    // If the version attribute is missing, default to version 3
    if (index == -1) {
      return "3";
    }

    // The attribute text is returned as is, e.g. version="4" yields "4", with no numeric check.
    return xCursor.getAttrValue(index);
  }

  public XManRequest read(String packet) throws XMLStreamException {
    SMInputCursor rootCursor = StaxInputUtil.createRootElementCursor(packet);
    // The version is taken from the root cursor before any child cursor is opened.
    String version = parsePacketVersion(rootCursor);

    // Declared outside the try so both remain usable after the finally block closes the reader.
    IdElement idElement;
    XManRequest xmanRequest;
    try {
      // advance to the first child element
      SMInputCursor packetCursor = rootCursor.childElementCursor().advance();

      // The first child must be the id element.
      idElement = parseIdElement(packetCursor);

      // advance to the next element
      packetCursor.advance();

      // The chain receives the cursor already past the id element, on the packet's second child.
      xmanRequest = mParserChain.parse(version, idElement, packetCursor);
    } finally {
      // Closed before the null check, so the failure path also releases the reader; an exception
      // from parse releases it as well.
      rootCursor.getStreamReader().closeCompletely();
    }

    // Null means no parser in the chain handled the packet
    if (xmanRequest == null) {
      // idElement is always set here, since reaching this line means the try block finished
      // without throwing.
      LOG.warn("Unable to parse xman packet (verb: " + idElement.getVerb() + ")");
      // The exception carries no message; only the log line names the verb.
      throw new IllegalArgumentException();
    }

    return xmanRequest;
  }
}
