/*
 * Converts btags XML into a Typesafe Config with one BTags.<id> entry for each child element of
 * the root. The id comes from the element's first attribute, read as an integer, and the value
 * comes from its text content. Null or empty input gives an empty config, and an
 * XMLStreamException is logged and also gives an empty config.
 */
package com.valsavio.android.settings;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.StaxInputUtil;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.staxmate.in.SMInputCursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BannerTagParser {

    private static final Logger LOG = LoggerFactory.getLogger(BannerTagParser.class);

    /**
     * Parses btags.xml into a Config object.
     *
     * @param source the btags xml data
     * @return Config object with the converted configuration data
     */
    public Config parse(String source) {
        Config result;

        if (StringUtils.isNullOrEmpty(source)) {
            result = ConfigFactory.empty("btags.xml");
        } else {
            try {
                Map<String, String> dict = new LinkedHashMap<>();
                SMInputCursor tags = StaxInputUtil.createRootElementCursor(source).childElementCursor();
                try {

                while (tags.getNext() != null) {
                    // Attribute index 0 is read whatever its name, so the id must be the element's
                    // first attribute.
                    int id = tags.getAttrIntValue(0);
                    String val = tags.getElemStringValue();
                    // A repeated id overwrites the earlier value. For example, an element whose
                    // first attribute is 2 and whose text is abc becomes BTags.2 = abc.
                    dict.put("BTags." + id, val);
                }
                } finally {
                    // Closes the underlying reader even if reading an attribute or the text
                    // content throws.
                    tags.getStreamReader().closeCompletely();
                }
                result = ConfigFactory.parseMap(dict, "btags.xml");
            } catch (XMLStreamException e) {
                LOG.error("Error parsing btags.xml", e);
                result = ConfigFactory.empty();
            }
        }

        return result;
    }
}
