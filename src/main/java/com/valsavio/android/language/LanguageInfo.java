package com.valsavio.android.language;

import com.valsavio.android.util.Guard;

import java.util.Comparator;

import javax.annotation.Nonnull;

/**
 * Represents a language code together with the text displayed to the user for it.
 */
public final class LanguageInfo {

    /**
     * {@link LanguageInfo#getDisplayText()} comparer.
     * <p>
     * If both values given are null, they are considered equal.
     */
    public static final Comparator<LanguageInfo> DISPLAY_TEXT_COMPARATOR = new Comparator<LanguageInfo>() {
        @SuppressWarnings("SimplifiableIfStatement")
        @Override
        public int compare(LanguageInfo lhs, LanguageInfo rhs) {
            // Nulls sort before any value, and two nulls are equal. The extreme values only signal
            // the sign, so callers must test the sign and never negate the result, since negating
            // Integer.MIN_VALUE overflows back to itself.
            if (lhs == null) {
                return rhs == null ? 0 : Integer.MIN_VALUE;
            }

            if (rhs == null) {
                return Integer.MAX_VALUE;
            }

            return lhs.getDisplayText().compareTo(rhs.getDisplayText());
        }
    };

    /**
     * {@link LanguageInfo#getLanguageCode()} comparer.
     * <p>
     * If both values given are null, they are considered equal.
     */
    public static final Comparator<LanguageInfo> CODE_COMPARATOR = new Comparator<LanguageInfo>() {
        @SuppressWarnings("SimplifiableIfStatement")
        @Override
        public int compare(LanguageInfo lhs, LanguageInfo rhs) {
            if (lhs == null) {
                return rhs == null ? 0 : Integer.MIN_VALUE;
            }

            if (rhs == null) {
                return Integer.MAX_VALUE;
            }

            // Ignores case, so "en-US" and "en-us" compare as equal here.
            return lhs.getLanguageCode().compareToIgnoreCase(rhs.getLanguageCode());
        }
    };

    private final String mLanguageCode;
    private final String mDisplayText;

    /**
     * @param languageCode Identification of the language (e.g. "en" or "en-US").
     * @param displayText  Text to display to the user to represent this language.
     */
    public LanguageInfo(@Nonnull String languageCode, @Nonnull String displayText) {
        // Whatever Guard returns is stored. An empty label name is passed, so its failures carry
        // no argument name.
        mLanguageCode = Guard.againstNullOrEmpty(languageCode, "");
        mDisplayText = Guard.againstNullOrEmpty(displayText, "");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        LanguageInfo that = (LanguageInfo) obj;

        // Only the code decides equality. Two entries with the same code and different display
        // text are equal, and hashCode matches this.
        return mLanguageCode.equals(that.mLanguageCode);
    }

    /**
     * @return Text to display to the user to represent this language.
     */
    public String getDisplayText() {
        return mDisplayText;
    }

    /**
     * @return Identification of the language (e.g. "en" or "en-US").
     */
    public String getLanguageCode() {
        return mLanguageCode;
    }

    @Override
    public int hashCode() {
        return mLanguageCode.hashCode();
    }

    @Override
    public String toString() {
        return String.format("%s - %s", mLanguageCode, mDisplayText);
    }
}
