/*
 * Holds a fixed table that maps three-letter currency codes to display pattern strings, and
 * answers lookups against it. Codes not in the table fall back to one shared default pattern. The
 * table is filled once when the class loads, and nothing in the shown code changes it afterwards.
 * getFormat is the only way to read it, and the private constructor prevents instances.
 */
package com.valsavio.android.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of currency formats by ISO 4217 currency code
 */
public class CurrencyISOCodeFormatMap {

    /**
     * Written only by the static block below, then read by getFormat. The same code put twice
     * would keep only the later pattern.
     */
    private static Map<String, String> sValues = new HashMap<>();

    static {
        // In this pattern style a comma separates thousands groups and a dot comes before two
        // fractional digits. The currency marker is written before the digits.
        sValues.put("USD", "$#,###.##");
        sValues.put("IEP", "\u00a3#,###.##");
        // Here the separators are swapped: a dot separates thousands groups, a comma comes before
        // the fraction, and the marker follows the digits after a space.
        sValues.put("BEF", "#.###,## \u20a3");
        sValues.put("ZAR", "R #,###.##");
        // No fractional part, so amounts under this code show whole units only.
        sValues.put("JPY", "\u00a5#,###");
        sValues.put("AUD", "$#,###.##");
        sValues.put("CAD", "$#,###.##");
        sValues.put("DKK", "kr #.###,##");
        sValues.put("DEM", "#.###,## DM");
        sValues.put("GBP", "\u00a3#,###.##");
        sValues.put("ITL", "\u20a4 #.###,##");
        // The grouping separator is an escaped character rather than a plain space, and the
        // decimal mark is a comma.
        sValues.put("NOK", "kr #\u00a0###,##");
        sValues.put("ATS", "S #.###,##");
        // The escaped quote puts a literal apostrophe in the pattern, used as the thousands
        // separator.
        sValues.put("CHF", "SFr. #\'###.##");
        sValues.put("SEK", "#.###,## kr");
        sValues.put("ESP", "#.###,## Pts");
        // A plain space separates thousands groups and a comma marks the fraction, with the marker
        // at the end.
        sValues.put("FIM", "# ###,## mk");
        sValues.put("FRF", "# ###,## \u20a3");
        sValues.put("GRD", "#.###,## \u20af");
        sValues.put("HKD", "HK$#,###.##");
        sValues.put("MYR", "RM#,###.##");
        sValues.put("NLG", "\u0192 #.###,##");
        sValues.put("NZD", "$#,###.##");
        sValues.put("PHP", "Php#,###.##");
        sValues.put("PKR", "Rs#,###.##");
        sValues.put("PTE", "#.###,## $");
        sValues.put("EUR", "\u20ac #.###,##");
        sValues.put("SGD", "$#,###.##");
        sValues.put("THB", "\u0e3f#,###.##");
        sValues.put("CNY", "\uffe5#,###.##");
        sValues.put("TWD", "NT$#,###.##");
        sValues.put("CZK", "# ###,## K\u010d");
        sValues.put("HUF", "# ###,## Ft");
        sValues.put("ILS", "\u20aa #,###.##");
        sValues.put("SKK", "# ###,## Sk");
        sValues.put("ISK", "#.###,## kr.");
        sValues.put("KRW", "\u20a9#,###");
        // This and many entries below carry no marker and match the default from getFormat.
        // Mapping them gives the same result as leaving them out.
        sValues.put("UAH", "#,###.##");
        sValues.put("TRL", "#,###.##");
        sValues.put("MOP", "#,###.##");
        sValues.put("PLN", "# ###,## z\u0142");
        sValues.put("LVL", "#,###.##");
        sValues.put("EEK", "# ###.## kr");
        sValues.put("RUB", "# ###,##\u0440.");
        sValues.put("MXN", "$#,###.##");
        sValues.put("COP", "$ #.###,##");
        sValues.put("PEN", "S/. #,###.##");
        sValues.put("TRY", "#,###.##");
        sValues.put("CLP", "#,###.##");
        sValues.put("IDR", "#,###.##");
        sValues.put("ARS", "#,###.##");
        sValues.put("XOF", "#,###.##");
        sValues.put("VEF", "#,###.##");
        sValues.put("GEL", "#,###.##");
        sValues.put("XAF", "#,###.##");
        sValues.put("BRL", "#,###.##");
        sValues.put("AMD", "#,###.##");
        sValues.put("VND", "#,###.##");
        sValues.put("INR", "#,###.##");
        sValues.put("UYU", "#,###.##");
        sValues.put("KZT", "#,###.##");
        sValues.put("KGS", "#,###.##");
        sValues.put("BGN", "#,###.##");
        sValues.put("HRK", "#,###.##");
        sValues.put("LTL", "#,###.##");
        sValues.put("AED", "#,###.##");
        sValues.put("RON", "#,###.##");
        sValues.put("XCD", "#,###.##");
        sValues.put("ALL", "#,###.##");
        sValues.put("RSD", "#,###.##");
        // Several codes here share the same pattern string, with an escaped marker and a space
        // before the digits.
        sValues.put("GHC", "\u20a1 #,###.##");
        sValues.put("GHS", "\u20a1 #,###.##");
        sValues.put("BOB", "\u20a1 #,###.##");
        sValues.put("NGN", "#,###.##");
        sValues.put("MDL", "#,###.##");
        sValues.put("NAD", "#,###.##");
        // From here on many entries have a prefix and no fractional part.
        sValues.put("MUR", "\u20a8#,###");
        sValues.put("CRC", "\u20a1#,###");
        // The trailing space is part of the stored string, so getFormat returns it as is.
        sValues.put("AOA", "Kz#,### ");
        sValues.put("BWP", "P#,###");
        sValues.put("CDF", "FC#,### ");
        sValues.put("CVE", "$#,###");
        sValues.put("DJF", "Fdj#,###");
        sValues.put("DZD", "DA#,### ");
        sValues.put("EGP", "E?#,### ");
        sValues.put("ERN", "Nfk#,###");
        sValues.put("ETB", "Br#,### ");
        sValues.put("GMD", "D#,###");
        sValues.put("GNF", "FG#,### ");
        sValues.put("KES", "KSh#,###");
        sValues.put("KMF", "CF#,### ");
        sValues.put("LRD", "L$#,### ");
        sValues.put("LSL", "L#,###");
        sValues.put("LYD", "LD#,### ");
        // Another entry equal to the default pattern, between entries that have prefixes.
        sValues.put("MAD", "#,###.##");
        sValues.put("MRO", "UM#,### ");
        sValues.put("MWK", "MK#,### ");
        sValues.put("MZN", "MT#,### ");
        sValues.put("RWF", "FRw#,###");
        sValues.put("SCR", "SR#,### ");
        sValues.put("SDG", "#,###.##");
        sValues.put("SZL", "L#,###");
        sValues.put("TND", "DT?#,###");
        sValues.put("TZS", "#,###.##");
        sValues.put("KHR", "\u17db#,###");
        sValues.put("MMK", "K#,###");
        sValues.put("LAK", "\u20ad#,###");
        sValues.put("UGX", "#,###.##");
        sValues.put("DOP", "#,###.##");
        sValues.put("BAM", "#,###.##");
        sValues.put("SRD", "#,###.##");
        sValues.put("AFN", "Afs#,###");
        sValues.put("AWG", "Afl#,###");
        sValues.put("AZN", "#,###.##");
        sValues.put("BBD", "$#,###");
        // The prefix is a run of escaped non-Latin characters, and the digits follow with no
        // space.
        sValues.put("BHD", ".\u062f.\u0628#,###");
        sValues.put("BIF", "FBu#,###");
        sValues.put("BMD", "$#,###");
        sValues.put("BND", "B$#,### ");
        sValues.put("BSD", "B$#,### ");
        sValues.put("BTN", "Nu#,### ");
        sValues.put("BYR", "Br#,### ");
        sValues.put("BZD", "BZ$#,###");
        sValues.put("CUP", "$#,###");
        sValues.put("FJD", "FJ$#,###");
        sValues.put("FKP", "\u00a3#,###");
        sValues.put("GIP", "\u00a3#,###");
        sValues.put("GTQ", "Q#,###");
        sValues.put("GYD", "$#,###");
        sValues.put("HTG", "G#,###");
        sValues.put("IQD", "\u0639.\u062f#,###");
        sValues.put("IRR", "\u0631\u06cc\u0627\u0644#,###");
        sValues.put("JMD", "$#,###");
        sValues.put("JOD", "\u062f\u064a\u0646\u0627\u0631#,###");
        sValues.put("KPW", "\u20a9#,###");
        sValues.put("KWD", "\u062f\u064a\u0646\u0627\u0631#,###");
        sValues.put("KYD", "$#,###");
        sValues.put("LBP", "\u0644.\u0644#,###");
        sValues.put("MGA", "Ar#,### ");
        sValues.put("MKD", "\u0434\u0435\u043d#,###");
        sValues.put("MNT", "\u20ae#,###");
        sValues.put("MVR", "Rf#,### ");
        sValues.put("NIO", "C$#,### ");
        sValues.put("OMR", "\u0631.\u0639.#,###");
        sValues.put("PAB", "B/#,### ");
        sValues.put("PGK", "K#,###");
        sValues.put("QAR", "\u0631.\u0642#,###");
        // The stored pattern holds two escaped characters before the digits and a trailing space.
        sValues.put("SAR", "\ufdfc\u200e#,### ");
        sValues.put("SBD", "SI$#,###");
        sValues.put("SHP", "\u00a3#,###");
        sValues.put("SLL", "Le#,### ");
        sValues.put("SOS", "Sh.So.#,###");
        sValues.put("STD", "Db#,### ");
        sValues.put("SYP", "\u00a3S#,### ");
        sValues.put("TJS", "#,###.##");
        sValues.put("TMT", "T#,###");
        sValues.put("TOP", "T$#,### ");
        sValues.put("TTD", "TT$#,###");
        sValues.put("UZS", "#,###.##");
        sValues.put("VUV", "#,###.##");
        sValues.put("WST", "ST#,### ");
        sValues.put("XPF", "#,###.##");
        sValues.put("YER", "#,###.##");
        // Last entry. Any code added after this line is included once the class loads.
        sValues.put("ZMW", "ZK#,### ");
    }


        /**
         * Private constructor - no instances allowed
         */
        private CurrencyISOCodeFormatMap() {}


    /**
     * Get format of a currency by its ISO 4217 currency code
     *
     * @param currencyCode currency's ISO 4217 currency code
     * @return format of the specified currency. If format for that currency is not found, return same default value for
     *         all currencies.
     */
    public static String getFormat(String currencyCode) {
        // A code counts as mapped only if it matches a key exactly, including case. "JPY" gets its
        // whole-unit pattern, while "jpy", "XYZ" or null (HashMap allows null lookups) all get
        // "#,###.##".
        return sValues.containsKey(currencyCode) ? sValues.get(currencyCode) : "#,###.##";
    }
}
