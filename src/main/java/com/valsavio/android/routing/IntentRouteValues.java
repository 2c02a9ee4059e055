/*
 * Static helpers that read optional values from an Intent's extras Bundle and return Guava
 * Optionals instead of null. tryGetString is the base read. The boolean and int readers parse its
 * string result, while the credential and module-identifier readers each pull two fixed string
 * keys and combine them. A null intent, missing extras, a missing key or an unparsable number each
 * yield absent.
 */
package com.valsavio.android.routing;

import android.content.Intent;
import android.os.Bundle;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class IntentRouteValues {

    private static final Logger LOG = LoggerFactory.getLogger(IntentRouteValues.class);

    /**
     * Together with the abstract modifier, the private constructor keeps the class from being
     * instantiated, so it is used only through its static methods.
     */
    private IntentRouteValues() {
        // nothing to do
    }

    public static Optional<Boolean> tryGetBoolean(Intent intent, @Nonnull String key) {
        Optional<String> valueOptional = tryGetString(intent, key);
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a present value
        // such as "yes" or "1" becomes Optional.of(false) rather than absent.
        return valueOptional.isPresent() ? Optional.of(Boolean.parseBoolean(valueOptional.get()))
                                         : Optional.<Boolean>absent();
    }

    public static Optional<Credentials> tryGetCredentials(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return Optional.absent();
        }

        Bundle intentBundle = intent.getExtras();

        String username = intentBundle.getString("username");
        String password = intentBundle.getString("password");

        // Both keys must pass StringUtils.hasValue; if either fails, the result is absent rather
        // than a half-filled Credentials.
        return StringUtils.hasValue(username) && StringUtils.hasValue(password)
               ? Optional.of(Credentials.of(username, password))
               : Optional.<Credentials>absent();
    }

    public static Optional<Integer> tryGetInt(Intent intent, @Nonnull String key) {
        Optional<String> valueOptional = tryGetString(intent, key);

        if (valueOptional.isPresent()) {
            try {
                // "42" gives Optional.of(42), while "4.2", "abc" or a number outside int range
                // throws NumberFormatException, which is logged before the method falls through to
                // absent.
                return Optional.of(Integer.parseInt(valueOptional.get()));
            } catch (NumberFormatException e) {
                LOG.warn("Unable to parse value of {} as integer. {}", key, valueOptional.get());
            }
        }
        return Optional.absent();
    }

    public static Optional<ModuleIdentifier> tryGetModuleIdentifier(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return Optional.absent();
        }

        Bundle intentBundle = intent.getExtras();
        // Bundle.getString returns null when an extra was stored as a non-String type, so these
        // ids are found only when passed as strings.
        String moduleId = intentBundle.getString("moduleId");
        String clientId = intentBundle.getString("clientId");

        if (StringUtils.hasValue(moduleId) && StringUtils.hasValue(clientId)) {
            try {
                // Both ids are parsed inside one try, so "3" and "7" yield ModuleIdentifier.of(3,
                // 7); if either fails to parse, the method logs and returns absent.
                return Optional.of(ModuleIdentifier.of(Integer.parseInt(moduleId),
                                                       Integer.parseInt(clientId)));
            } catch (NumberFormatException e) {
                LOG.warn("Unable to parse gameId from moduleId: {}, clientId: {}",
                         moduleId,
                         clientId);
            }
        }

        return Optional.absent();
    }

    public static Optional<String> tryGetString(Intent intent, @Nonnull String key) {
        // The key is checked before the intent, so this Guard check runs even when the intent is
        // null.
        Guard.againstNullOrEmpty(key, "key");

        return (intent == null || intent.getExtras() == null)
               ? Optional.<String>absent()
               : Optional.fromNullable(intent.getExtras().getString(key));
    }
}
