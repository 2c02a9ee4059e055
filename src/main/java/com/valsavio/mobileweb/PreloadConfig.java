package com.valsavio.mobileweb;

import com.samskivert.mustache.Mustache;

import java.util.HashMap;
import java.util.Map;

/**
 * A game's PreloadConfig.json: the style, splash image and markup shown while the game loads.
 * The values may name {{resolution}} and {{languageCode}}, which the getters fill in with the
 * values set for the launch.
 */
public class PreloadConfig {
    private String css;
    private String splashPath;
    private String html;
    private transient String resolution;
    private transient String languageCode;

    private String fill(String value) {
        if (value == null) {
            return null;
        }
        Map<String, String> values = new HashMap<>();
        values.put("resolution", resolution);
        values.put("languageCode", languageCode);
        return Mustache.compiler().escapeHTML(false).defaultValue("").compile(value).execute(values);
    }

    public String getCss() {
        return fill(css);
    }

    public String getSplashPath() {
        return fill(splashPath);
    }

    public String getHtml() {
        return fill(html);
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
