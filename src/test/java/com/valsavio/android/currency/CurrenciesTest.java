/*
 * Checks that Currencies.with builds a BalanceFormatter from a currency code and pattern that
 * formats amounts in minor units, and returns BalanceFormatter.DEFAULT for an unknown code or a
 * false flag.
 */
package com.valsavio.android.currency;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CurrenciesTest {

    @Test
    public void formatsMinorUnitsWithTheCurrencyPattern() {
        BalanceFormatter dollars = Currencies.with(new BalanceFormatContext("USD", "$#,###.##", true));
        // 123456789 minor units are 1234567.89, grouped by the pattern's commas.
        assertEquals("$1,234,567.89", dollars.format(123456789L));

        BalanceFormatter euros = Currencies.with(new BalanceFormatContext("EUR", "€ #.###,##", true));
        assertEquals("€ 1.234,05", euros.format(123405L));
    }

    @Test
    public void unknownCodeOrNoCurrencyFallsBackToTheDefaultPattern() {
        assertEquals(BalanceFormatter.DEFAULT, Currencies.with(new BalanceFormatContext("XYZ", "¤#,###.##", true)));
        assertEquals(BalanceFormatter.DEFAULT, Currencies.with(new BalanceFormatContext("GBP", "£#,###.##", false)));
    }
}
