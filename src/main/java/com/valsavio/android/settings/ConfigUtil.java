package com.valsavio.android.settings;

import com.google.common.base.Optional;
import com.typesafe.config.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains static methods for interacting with the configuration classes,
 * (not the configuration settings).
 */
public final class ConfigUtil {

    /**
     * Ensures this class cannot be instantiated.
     * Only static members.
     */
    protected ConfigUtil() { }

    /**
     * Gets the value of the specified path from the configuration
     * object as a string, using [getStringOrDefault], and converts it to a
     * boolean where "1" is true. If the path does not exist, the default value
     * is used.
     *
     * @param config the configuration object to read from
     * @param path the path to search for a integer string
     * @param defaultVal the default value if [path] does not exist
     * @return true if value at [path] is a 1. If the path does not exist, then the [defaultVal]
     * is returned. Otherwise, false.
     */
    public static boolean getBooleanFromIntString(Config config, String path, Boolean defaultVal) {
        // Only the exact string "1" is true, so "true", "01" and " 1" are false. The default is
        // turned into "1" or "0" so it passes the same test. A null defaultVal is unboxed here and
        // throws NullPointerException even when the path exists.
        String str = getStringOrDefault(config, path, defaultVal ? "1" : "0");
        return str.equals("1");
    }

    /**
     * Gets the value of the specified path from the configuration
     * object. If the path exists, the path's value will be used. Otherwise
     * the default value will be used.
     *
     * @param config the configuration object to read from
     * @param path the path to search for a boolean
     * @param defaultVal the default value if [path] does not exist
     * @return the path value. If the path does not exist, then the [defaultVal]
     * is returned. The default value could be set to True or False.
     */
    public static boolean getBooleanOrDefault(Config config, String path, Boolean defaultVal) {
        // Unboxing a null defaultVal throws NullPointerException when the path is missing.
        return config.hasPath(path) ? config.getBoolean(path) : defaultVal;
    }

    /**
     * Gets the value of the specified path from the configuration
     * object as a list of integers. If the path does not exist, the default
     * value will be returned.
     *
     * @param config the configuration object to read from
     * @param path the path to search for a list of integers
     * @param defaultVal the default value if [path] does not exist
     * @return the path value. If the path does not exist, then the [defaultVal]
     * is returned.
     */
    public static List<Integer> getIntListOrDefault(Config config, String path, List<Integer> defaultVal) {
        // The default list instance itself is returned, not a copy.
        return config.hasPath(path) ? config.getIntList(path) : defaultVal;

    }

    /**
     * Gets the value of the specified path from the configuration
     * object as an integer. If the path does not exist, the default value
     * will be returned.
     *
     * @param config the configuration object to read from
     * @param path the path to search for a integer
     * @param defaultVal the default value if [path] does not exist
     * @return the integer at path; otherwise [defaultVal]
     */
    public static int getIntOrDefault(Config config, String path, int defaultVal) {
        // Typesafe hasPath is false for a null value, so a null entry also yields defaultVal.
        return config.hasPath(path) ? config.getInt(path) : defaultVal;
    }

    /**
     * Gets the value of the specified path from the configuration
     * object as an Optional Boolean.
     *
     * If [path] does not exist, Optional.absent() will be returned.
     * Otherwise the value at [path] is returned as an Optional Boolean.
     *
     * @param config the configuration object to read from.
     * @param path the configuration path to search for.
     * @return Optional.absent() if [path] does not exist.
     *   Otherwise, the configuration value held by [path] as an Optional Boolean
     */
    public static Optional<Boolean> getOptionalBoolean(Config config, String path) {
        // Typesafe getBoolean also accepts the strings "yes", "no", "on" and "off". Other types
        // throw ConfigException.
        return config.hasPath(path) ? Optional.of(config.getBoolean(path)) : Optional.<Boolean>absent();
    }

    /**
     * Gets the value of the specified path from the configuration
     * object as an Optional Float.
     *
     * If [path] does not exist, Optional.absent() will be returned.
     * Otherwise the value at [path] is returned as an Optional Float.
     *
     * @param config the configuration object to read from.
     * @param path the configuration path to search for.
     * @return Optional.absent() if [path] does not exist.
     *   Otherwise, the configuration value held by [path] as an Optional Float
     */
    public static Optional<Float> getOptionalFloat(Config config, String path) {
        // Narrowing to float may lose precision, so 8.1 becomes the nearest float.
        return config.hasPath(path) ? Optional.of((float)config.getDouble(path)) : Optional.<Float>absent();
    }

    /**
     * Gets the value of the specified path from the configuration
     * object as an Optional Integer.
     *
     * If [path] does not exist, Optional.absent() will be returned.
     * Otherwise the value at [path] is returned as an Optional Integer.
     *
     * @param config the configuration object to read from.
     * @param path the configuration path to search for.
     * @return Optional.absent() if [path] does not exist.
     *   Otherwise, the configuration value held by [path] as an Optional Integer
     */
    public static Optional<Integer> getOptionalInt(Config config, String path) {
        // Throws ConfigException when the value is not a number or does not fit in an int.
        return config.hasPath(path) ? Optional.of(config.getInt(path)) : Optional.<Integer>absent();
    }

    /**
     * Gets the value of the specified path from the configuration
     * object as an Optional List&lt;Integer&gt;.
     *
     * If [path] does not exist, Optional.absent() will be returned.
     * Otherwise the value at [path] is returned as an Optional List&lt;Integer&gt;.
     *
     * @param config the configuration object to read from.
     * @param path the configuration path to search for.
     * @return Optional.absent() if [path] does not exist.
     *   Otherwise, the configuration value held by [path] as an Optional List&lt;Integer&gt;
     */
    public static Optional<List<Integer>> getOptionalIntList(Config config, String path) {
        return config.hasPath(path) ? Optional.fromNullable(config.getIntList(path)) : Optional.<List<Integer>>absent();
    }

    /**
     * Gets the value of the specified path from the configuration
     * object as an Optional String.
     *
     * If [path] does not exist, Optional.absent() will be returned.
     * Otherwise the value at [path] is returned as an Optional String.
     *
     * @param config the configuration object to read from.
     * @param path the configuration path to search for.
     * @return Optional.absent() if [path] does not exist.
     *   Otherwise, the configuration value held by [path] as an Optional String
     */
    public static Optional<String> getOptionalString(Config config, String path) {
        // Typesafe getString also converts numbers and booleans, so 5 becomes "5".
        return config.hasPath(path) ? Optional.fromNullable(config.getString(path)) : Optional.<String>absent();
    }

    /**
     * Gets the value of the specified path from the configuration
     * object as a string. If the path does not exist, the default value
     * will be returned.
     *
     * @param config the configuration object to read from.
     * @param path the path to search for a string.
     * @param defaultVal the default value if [path] does not exist.
     * @return the string value for [path], if it exists. Otherwise [defaultVal].
     */
    public static String getStringOrDefault(Config config, String path, String defaultVal) {
        return config.hasPath(path) ? config.getString(path) : defaultVal;
    }

    /**
     * Converts the configuration list of dictionaries [list], into a simple
     * HashMap, using [keyName] as the unique name used as the HashMap key, and
     * [valueName] to set the value for the HashMap node.
     *
     * @param list the list to convert
     * @param keyName the unique key used for the HashMap key
     * @param valueName the key used for the value used for the HashMap key
     * @return HashMap of unique keys against their values
     */
    public static Map<String,String> toMap(List list, String keyName, String valueName) {
        // Keys and values are cast to String, and a non-String entry throws ClassCastException. A
        // missing keyName gives a null key, and later duplicate keys overwrite earlier ones.
        Map<String, String> result = new HashMap<>();

        for (Object obj :list.toArray()) {
            // Elements that are not HashMap instances, including other Map types, are skipped
            // without notice.
            if (obj instanceof HashMap) {
                HashMap dict = (HashMap)obj;
                String key = (String)dict.get(keyName);
                String value = (String)dict.get(valueName);
                result.put(key, value);
            }
        }

        return result;
    }

}
