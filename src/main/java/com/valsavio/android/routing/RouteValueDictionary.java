/*
 * Route parameter map from names to string values, kept in insertion order by LinkedHashMap. The
 * typed getters parse the stored strings on each read, and the put helpers store booleans and ints
 * as their text. mergeValues layers one map under another, so existing keys win unless overwriting
 * is asked for. The tryGet methods build credentials or a module identifier from fixed keys and
 * return absent when those are missing.
 */
package com.valsavio.android.routing;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.util.StringUtils;
import com.google.common.base.Optional;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteValueDictionary extends LinkedHashMap<String, String> {
    private static final Logger LOG = LoggerFactory.getLogger(RouteValueDictionary.class);
    public static final String PARAMETER_ACTION = "action";
    public static final String PARAMETER_CLIENT_ID = "clientId";
    public static final String PARAMETER_DEEPLINK = "deeplink";
    public static final String PARAMETER_GAME_NAME = "gameName";
    public static final String PARAMETER_MODULE_ID = "moduleId";
    public static final String PARAMETER_PASSWORD = "password";
    public static final String PARAMETER_USERNAME = "username";

    public RouteValueDictionary() {
    }

    public RouteValueDictionary(Map<String, String> map) {
        super(map);
    }

    /**
     * Fills in only the keys the target lacks.
     */
    public static void mergeValues(RouteValueDictionary target, Map<String, String> other) {
        mergeValues(target, other, false);
    }

    /**
     * A null target, or a null or empty source, leaves everything unchanged. With overwrite false
     * a key already present stays, even when its value is null: merging {a=2,b=3} into {a=1} gives
     * {a=1,b=3}, and with overwrite true it gives {a=2,b=3}.
     */
    public static void mergeValues(RouteValueDictionary target, Map<String, String> other, boolean overwrite) {
        if (other != null && other.size() != 0 && target != null) {
            for (Map.Entry<String, String> entry : other.entrySet()) {
                if (!target.containsKey(entry.getKey()) || overwrite) {
                    target.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * A missing key gives false; parseBoolean ignores case, so "TRUE" is true while any other
     * text, such as "yes", is false.
     */
    public boolean getAsBoolean(String key) {
        String value = get(key);
        return value != null && Boolean.parseBoolean(value);
    }

    /**
     * A missing key gives 0; a present value that is not a decimal int, such as "abc" or "",
     * throws NumberFormatException.
     */
    public int getAsInt(String key) {
        String value = get(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    public String getAsString(String key) {
        return get(key);
    }

    public boolean has(String key) {
        return containsKey(key);
    }

    /**
     * An empty key list gives false; otherwise the result is true only when every key is present,
     * and the loop stops at the first missing one.
     */
    public boolean hasAll(String... keys) {
        boolean result = false;
        int length = keys.length;
        if (length != 0) {
            for (int i = 0; i < length; i++) {
                if (!containsKey(keys[i])) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    public void putBoolean(String name, boolean value) {
        put(name, Boolean.toString(value));
    }

    public void putInt(String name, int value) {
        put(name, Integer.toString(value));
    }

    /**
     * Both username and password must have a value; otherwise the result is absent.
     */
    public Optional<Credentials> tryGetCredentials() {
        String username = get("username");
        String password = get("password");
        return (StringUtils.hasValue(username) && StringUtils.hasValue(password)) ? Optional.of(Credentials.of(username, password)) : Optional.absent();
    }

    /**
     * Both ids must be present; a value that does not parse as an int is logged and gives absent
     * instead of throwing.
     */
    public Optional<ModuleIdentifier> tryGetModuleIdentifier() {
        Optional<ModuleIdentifier> result = Optional.absent();
        if (!hasAll(PARAMETER_MODULE_ID, PARAMETER_CLIENT_ID)) {
            return result;
        }
        try {
            return Optional.of(ModuleIdentifier.of(getAsInt(PARAMETER_MODULE_ID), getAsInt(PARAMETER_CLIENT_ID)));
        } catch (NumberFormatException error) {
            LOG.warn("Error parsing gameId", error);
            return result;
        }
    }
}
