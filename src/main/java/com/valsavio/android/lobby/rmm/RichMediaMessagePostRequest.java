package com.valsavio.android.lobby.rmm;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.XmlBuilder;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the hidden form that the rich media page posts to its base URL.
 */
public class RichMediaMessagePostRequest {
    private static final Logger LOG = LoggerFactory.getLogger(RichMediaMessageActivity.class);

    /**
     * Builds an HTML form that posts the given parameters as hidden inputs to the base URL.
     *
     * @param baseUrl
     *            The base URL of the RMM
     * @param postParameters
     *            the map of parameters, consisting of key/value pair
     * @return String of HTML form. Empty string in case of error.
     */
    public static String buildPostRequestForm(final String baseUrl, final Map<String, String> postParameters) {
        // Stays empty if building fails, so callers always get a string, never null.
        String inputForm = "";

        try {
            XmlBuilder xmlBuilder = XmlBuilder.create("form")
                .attribute("id", "rmmform")
                .attribute("method", "post")
                .attribute("action", baseUrl);

            // Each entry becomes one hidden input, in the map's iteration order. An empty map
            // gives a form with no inputs.
            for (Map.Entry<String, String> entry : postParameters.entrySet()) {
                xmlBuilder.element("input")
                    .attribute("type", "hidden")
                    .attribute("name", entry.getKey())
                    .attribute("value", entry.getValue())
                    .up();

            }

            inputForm = xmlBuilder.toXmlString();
        } catch (XMLStreamException e) {
            LOG.warn("Error generating post form.", e);
        }

        return inputForm;
    }
}
