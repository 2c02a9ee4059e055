package com.valsavio.android.currency;

import com.valsavio.android.util.Guard;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Quick and dirty facility to allow client code to easily obtain a BalanceFormatter instance,
 * based on a given context.
 */
public class Currencies {

    private Currencies() {
    }

    /**
     * Keyed by BalanceFormatContext.toString(); entries are never removed.
     */
    private static Map<String, BalanceFormatter> sFormatters = new HashMap<>();

    /**
     * Compares case-insensitively against every currency code the JVM knows.
     */
    private static boolean isCurrencyAvailable(String isoCode) {
        final Set<Currency> available = Currency.getAvailableCurrencies();
        for (Currency c : available) {
            if (c.getCurrencyCode().equalsIgnoreCase(isoCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a BalanceFormatter which is appropriate for the given context.
     * @param context The BalanceFormatContext which identifies the formatting requirements.
     * @return The BalanceFormatter which should be used to format balances for the given context.
     */
    public static BalanceFormatter with(@Nonnull BalanceFormatContext context) {
        Guard.againstNull(context, "context");
        String isoCode = context.currencyISOCode();

        // The first formatter cached for a code and flag is reused, even for a later context with
        // a different display format.
        if (sFormatters.containsKey(context.toString())) {
            return sFormatters.get(context.toString());
        }

        BalanceFormatter newFormatter;
        // Unknown codes and displayAsCurrency == false both fall back to the shared default
        // pattern formatter.
        if (context.displayAsCurrency() && isCurrencyAvailable(isoCode)) {
            newFormatter = new PatternBalanceFormatter(context.currencyDisplayFormat());
        } else {
            newFormatter = BalanceFormatter.DEFAULT;
        }

        sFormatters.put(context.toString(), newFormatter);
        return sFormatters.get(context.toString());
    }
}
