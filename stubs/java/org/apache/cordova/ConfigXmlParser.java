/*
 * Stand-in for Cordova Android's ConfigXmlParser (no registry serves the Cordova Android
 * framework): reads the plugins (<feature> with "android-package" and "onload" params) and the
 * <preference> values of a config.xml resource. Only the members this project calls.
 */
package org.apache.cordova;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps the open <feature>'s name, class and onload flag until its end tag, which adds a
 * PluginEntry only if an android-package param came; preferences are stored when met.
 */
public class ConfigXmlParser {
    private final CordovaPreferences mPreferences = new CordovaPreferences();
    private final ArrayList<PluginEntry> mPluginEntries = new ArrayList<>();

    public CordovaPreferences getPreferences() {
        return mPreferences;
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return mPluginEntries;
    }

    public void parse(XmlPullParser xml) {
        String service = null;
        String pluginClass = null;
        boolean onload = false;
        try {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = xml.getName();
                    if ("feature".equals(name)) {
                        service = xml.getAttributeValue(null, "name");
                        pluginClass = null;
                        onload = false;
                    } else if ("param".equals(name) && service != null) {
                        String paramName = xml.getAttributeValue(null, "name");
                        String value = xml.getAttributeValue(null, "value");
                        if ("android-package".equals(paramName)) {
                            pluginClass = value;
                        } else if ("onload".equals(paramName)) {
                            onload = "true".equals(value);
                        }
                    } else if ("preference".equals(name)) {
                        mPreferences.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    if (pluginClass != null) {
                        mPluginEntries.add(new PluginEntry(service, pluginClass, onload));
                    }
                    service = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Cordova's own parser logs such errors and reads on.
            throw new IllegalStateException("Cannot read the Cordova configuration.", e);
        }
    }
}
