/*
 * Resolves double-brace tokens in strings against one process-wide table of names and values that
 * add and remove maintain. resolve finds each {{...}} match, splits it on slashes and substitutes
 * each named part, so with a=x and b=y the text {{a/b}} becomes x/y.
 */
package com.valsavio.android.raptor.disco;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTokenResolver {
    private static Map<String, String> sValues = new ConcurrentHashMap<>();

    private StringTokenResolver() {
    }

    public static void add(String name, int value) {
        StringTokenResolver.add(name, String.valueOf(value));
    }

    public static void add(String name, String value) {
        sValues.put(name, value);
    }

    public static void remove(String name) {
        sValues.remove(name);
    }

    /**
     * Braces are stripped only to find the name. The text replaced is the segment as found, such
     * as {{a, and every occurrence of it changes. An unknown name leaves the target unchanged.
     */
    private static String replace(String target, String key) {
        String cleansedKey = key.replace("{", "").replace("}", "");
        return sValues.containsKey(cleansedKey) ? target.replace(key, sValues.get(cleansedKey)) : target;
    }

    public static String resolve(String target) {
        Pattern pattern = Pattern.compile("\\{\\{.+?\\}\\}");
        Matcher matcher = pattern.matcher(target);
        while (matcher.find()) {
            String matched = matcher.group();
            String[] segments = matched.split("/");
            for (String segment : segments) {
                target = StringTokenResolver.replace(target, segment);
            }
        }

        return target;
    }
}
