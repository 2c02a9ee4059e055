package com.valsavio.android.metrics;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills {@code ${name}} placeholders of a format with the values of the named nodes. A placeholder
 * without a node is left as it is.
 */
public final class NamedFormatter {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

    private NamedFormatter() {
    }

    public static String format(String format, Map<String, Object> nodes) {
        final Matcher matcher = PLACEHOLDER.matcher(format);
        final StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            final String name = matcher.group(1);
            final String value = nodes != null && nodes.containsKey(name)
                    ? String.valueOf(nodes.get(name))
                    : matcher.group();
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
