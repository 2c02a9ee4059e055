/*
 * Stand-in for Cordova Android's PluginEntry (no registry serves the Cordova Android framework):
 * one <feature> of a config.xml.
 */
package org.apache.cordova;

public class PluginEntry {
    /** The name the page calls the plugin by. */
    public final String service;
    public final String pluginClass;
    /** Created at start-up rather than at first use. */
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
