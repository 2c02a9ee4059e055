package com.valsavio.android.settings;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Turns XML into a nested map for Config. Child elements become keys by tag name, attributes
 * become string entries, and element text goes under "value".
 */
@Deprecated
public final class XmlConfig {

  private XmlConfig() {
  }

  private static void addSettingsValues(Map<String, Object> dict, Node node, Map<String, Object> values) {

    // Text nodes and empty elements read as empty maps, so they never become keys.
    if (values.size() > 0) {

      String nodeName = node.getNodeName();
      if (dict.containsKey(nodeName)) {
        toList(dict, values, nodeName);
      } else {
        dict.put(nodeName, values);
      }
    }
  }

  private static Map<String, Object> getAttributeValues(Node node) {

    Map<String, Object> attributeValues = new HashMap<String, Object>();

    if (node.hasAttributes()) {

      NamedNodeMap attributes = node.getAttributes();
      int len = attributes.getLength();
      for (int i = 0; i < len; i++) {
        Node attribute = attributes.item(i);
        attributeValues.put(attribute.getNodeName(), attribute.getNodeValue());
      }
    }

    return attributeValues;
  }

  /**
   * Places the text between the tags into a "value" field
   *
   * @param parent
   * @param values
   * @param child
   */
  private static void handleTextElement(Node parent, Map<String, Object> values, Node child) {

    if (child.getNodeType() == Node.TEXT_NODE) {

      // Only this child's own text is used. It is re-put after each non-empty text child, so
      // the last one sets the value.
      if (!child.getNodeValue().isEmpty()) {
        values.put(WebViewSettings.URL_ADDRESS_KEY, child.getNodeValue());
      }
    }
  }

  /**
   * Loads the XML string into a Config object
   *
   * @param xml
   * @return Config object
   */
  public static Config load(String xml) {

    // A null string or any parse error yields an empty Config rather than an exception.
    Map<String, Object> values;

    try {

      if (xml == null) xml = "";
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setIgnoringComments(true);
      dbf.setIgnoringElementContentWhitespace(true);

      // Keep external entities from being resolved where the parser allows it
      try {
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (ParserConfigurationException ignored) {
        // The parser does not support these features
      }

      DocumentBuilder db = dbf.newDocumentBuilder();
      Document doc = db.parse(new InputSource(new StringReader(xml)));

      // The root element's name is dropped, and its children and attributes become the top-level
      // keys.
      values = read(doc.getDocumentElement());

    } catch (SAXException | ParserConfigurationException | IOException e) {

      // Simply swallow the exception and return a configuration in case of error.

      values = new HashMap<String, Object>();
    }

    return ConfigFactory.parseMap(values);
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> read(Node node) {

    if (node.getNodeType() == Node.TEXT_NODE) {
      // Trimmed in place, so handleTextElement sees the trimmed text and skips whitespace-only nodes.
      node.setNodeValue(node.getNodeValue().trim());
    }

    Map<String, Object> values = new HashMap<String, Object>();

    if (node.hasChildNodes()) {

      NodeList list = node.getChildNodes();
      int len = list.getLength();

      for (int i = 0; i < len; i++) {

        Node child = list.item(i);
        Map<String, Object> nodeValues = read(child);
        addSettingsValues(values, child, nodeValues);
        handleTextElement(node, values, child);
      }
    }

    // Attributes are put after children, so an attribute replaces a child element or "value" of
    // the same name.
    Map<String, Object> attributeValues = getAttributeValues(node);
    if (attributeValues.size() > 0) {
      values.putAll(attributeValues);
    }

    return values;
  }

  /**
   * A second sibling with the same name turns the entry into a list of both, and later ones are
   * appended. For example, three url elements give "url" -> [a, b, c].
   */
  @SuppressWarnings("unchecked")
  private static void toList(Map<String, Object> dict, Map<String, Object> values, String nodeName) {

    // Only lists made by this method are ArrayList, so anything else is the first map.
    if (dict.get(nodeName) instanceof ArrayList) {
      ((ArrayList<Object>)dict.get(nodeName)).add(values);
    } else {
      Map<String, Object> temp = (Map<String, Object>)dict.get(nodeName);
      List<Object> list = new ArrayList<>();
      list.add(temp);
      list.add(values);
      dict.put(nodeName, list);
    }
  }
}
