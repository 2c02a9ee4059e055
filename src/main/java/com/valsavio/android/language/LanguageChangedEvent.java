package com.valsavio.android.language;

/**
 * Event that is raised when the current language (ISO 639-1) has been changed.
 */
public class LanguageChangedEvent {
    /**
     * Both fields are set once in the constructor and have no setters. Nothing rejects null, so
     * either value may be null.
     */
    private String mPreviousLanguage;
    private String mCurrentLanguage;

    /**
     * Initializes a new instance of the {@link LanguageChangedEvent} class.
     *
     * @param previousLanguage Previous language of the current culture.
     * @param currentLanguage Current language of the current culture.
     */
    public LanguageChangedEvent(String previousLanguage, String currentLanguage) {
        mPreviousLanguage = previousLanguage;
        mCurrentLanguage = currentLanguage;
    }

    /**
     * Gets the current language of the current culture.
     *
     * @return Current language of the current culture.
     */
    public String getCurrent() {
        return mCurrentLanguage;
    }

    /**
     * Gets the previous language of the current culture.
     *
     * @return Previous language of the current culture.
     */
    public String getPrevious() {
        return mPreviousLanguage;
    }
}
