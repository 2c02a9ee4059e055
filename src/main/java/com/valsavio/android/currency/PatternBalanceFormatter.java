/*
 * Formats a balance held in hundredths by hand, using a digit pattern such as "#,###.##". The
 * constructor normalizes the pattern, and parsePattern splits it once into prefix, suffix,
 * separators and group sizes. format reuses those fields on every call. A pattern with two kinds
 * of separator treats the second as the fraction separator; with only one kind, the balance is
 * divided by 100 and only grouped.
 */
package com.valsavio.android.currency;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

class PatternBalanceFormatter extends BalanceFormatter {

    /**
     * The default display format to use, when none is specified.
     */
    public static final String DEFAULT_PATTERN = "#,###.##";

    private final String pattern;
    private String prefix;
    private String suffix;
    private Character groupSeparator;
    private int groupSize;
    private boolean hasSecondaryGrouping = false;
    private Character secondaryGroupSeparator;
    private int secondaryGroupSize;

    PatternBalanceFormatter() {
        this(DEFAULT_PATTERN);
    }

    /**
     * Constructs a new instance for the given pattern.
     * @param pattern the display pattern; '0' is treated like '#'
     */
    PatternBalanceFormatter(String pattern) {
        // Zeros become '#' so that both count as digit positions.
        this.pattern = pattern.trim().replace('0', '#');
        parsePattern();
    }

    /**
     * Quick and dirty left-pad routine.
     */
    private String padLeft(String input, int length) {
        Guard.againstNull(input, "text");
        if (input.length() < length) {
            StringBuilder buf = new StringBuilder(length);
            for(int i = input.length(); i < length; i++) {
                buf.append('0');
            }
            buf.append(input);
            return buf.toString();
        }
        return input;
    }

    /**
     * Parses the pattern
     */
    private void parsePattern() {
        // Text before the first '#' becomes the prefix and text after the last '#' becomes the
        // suffix, so "$#,###" gives the prefix "$".
        int firstDigit = pattern.indexOf("#");
        int lastDigit = pattern.lastIndexOf("#") + 1;
        String subPattern = pattern.substring(firstDigit, lastDigit);

        this.prefix = pattern.substring(0, firstDigit);
        this.suffix = pattern.substring(Math.min(lastDigit, pattern.length()));

        String noDigitsSubPattern = subPattern.replace("#", "");
        this.hasSecondaryGrouping = noDigitsSubPattern.length() > 1;

        this.groupSeparator = noDigitsSubPattern.charAt(0);
        // For "#,###.##", groupSize starts at 8 - 2 = 6 and secondaryGroupSize is 8 - 5 - 1 = 2;
        // taking away 2 + 1 leaves a primary group of 3.
        this.groupSize = subPattern.length() - (subPattern.lastIndexOf(this.groupSeparator) + 1);
        if (this.hasSecondaryGrouping) {
            this.secondaryGroupSeparator = noDigitsSubPattern.charAt(1);
            this.secondaryGroupSize = subPattern.length() - subPattern.lastIndexOf(this.secondaryGroupSeparator) - 1;
            this.groupSize -= secondaryGroupSize + 1;
        }
    }

    @Override
    public String format(long balance) {
        // With one separator kind the hundredths are dropped by integer division, so 123456 with
        // "#,###" gives "1,234".
        String balanceStr = String.valueOf(!this.hasSecondaryGrouping ? balance / 100 : balance);
        boolean isNegative = balance < 0;
        if (isNegative) {
            balanceStr = balanceStr.replace("-", "");
        }

        // Trace for 123456 with the default pattern: the count is 6 - 3 = 3, '.' goes in at index
        // 4 giving "1234.56", the count falls to 1, and ',' goes in at index 1 giving "1,234.56".
        int alreadyFormattedLength = balanceStr.length() - this.groupSize;
        if (this.hasSecondaryGrouping) {
            // Padding keeps a leading zero, so 5 becomes "005" and then "0.05".
            balanceStr = padLeft(balanceStr, this.secondaryGroupSize + 1);
            balanceStr = StringUtils.insertAt(balanceStr, this.secondaryGroupSeparator.toString(), balanceStr.length() - this.secondaryGroupSize);
            alreadyFormattedLength -= this.secondaryGroupSize;
        }
        while (alreadyFormattedLength > 0)
        {
            balanceStr = StringUtils.insertAt(balanceStr, this.groupSeparator.toString(), alreadyFormattedLength);
            alreadyFormattedLength -= this.groupSize;
        }

        String result = this.prefix.concat(balanceStr).concat(this.suffix);
        // The sign was removed so that separators count only digits; it is put back in front of
        // the prefix.
        return isNegative ? "-" + result : result;
    }
}
