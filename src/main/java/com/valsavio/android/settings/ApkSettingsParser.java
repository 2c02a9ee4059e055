/*
 * Turns apk settings XML into a Typesafe Config. Each child element of the root named username,
 * trackingguid or region contributes its value attribute under a fixed config path, and any other
 * element is skipped. Null or empty input yields an empty config. A streaming error is logged and
 * also yields an empty config instead of being thrown to the caller.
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

public class ApkSettingsParser {

    private static final Logger LOG = LoggerFactory.getLogger(ApkSettingsParser.class);

    /**
     * Parses apksettings.xml into a Config object.
     * Current entries:<br>
     *  - username<br>
     *  - trackingguid<br>
     *  - region
     *
     * @param source the apk settings xml data
     * @return Config object with the converted configuration data
     */
    public Config parse(String source) {
        Config result;

        if (StringUtils.isNullOrEmpty(source)) {
            result = ConfigFactory.empty("apksettings.xml");
        } else {
            try {
                Map<String, String> dict = new LinkedHashMap<>();
                // Iterates only the direct children of the root element; nested elements below
                // them are not visited.
                SMInputCursor elements = StaxInputUtil.createRootElementCursor(source).childElementCursor();
                try {

                while (elements.getNext() != null) {
                    // The value attribute's position is looked up for every element, even one
                    // whose name matches no case.
                    final int idxValue = elements.findAttrIndex(null, "value");
                    switch (elements.getLocalName()) {
                        case "username":
                            dict.put("username.value", elements.getAttrValue(idxValue));
                            break;
                        case "trackingguid":
                            // The tracking id is stored under Pcm.trackingGuid, not under a path
                            // built from the element name, so readers must look it up there.
                            dict.put("Pcm.trackingGuid", elements.getAttrValue(idxValue));
                            break;
                        case "region":
                            dict.put("region.value", elements.getAttrValue(idxValue));
                            break;
                    }
                }
                } finally {
                    // Runs whether the loop finishes or throws, so the underlying reader and its
                    // input are closed before any exception reaches the catch below.
                    elements.getStreamReader().closeCompletely();
                }
                // A repeated element overwrites the earlier entry in the map. parseMap treats
                // dotted keys as paths, so username.value becomes a value field nested under
                // username.
                result = ConfigFactory.parseMap(dict, "apksettings.xml");
            } catch (XMLStreamException e) {
                LOG.error("Error parsing apksettings.xml", e);
                // Unlike the empty-input case, this empty config is created without the
                // apksettings.xml origin description.
                result = ConfigFactory.empty();
            }
        }

        return result;
    }
}
