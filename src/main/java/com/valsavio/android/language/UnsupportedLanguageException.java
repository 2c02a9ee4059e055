/*
 * Checked exception for a language that cannot be handled.
 */
package com.valsavio.android.language;

public class UnsupportedLanguageException extends Exception {
    
    public UnsupportedLanguageException() {
    }
    
    public UnsupportedLanguageException(Throwable throwable) {
        super(throwable);
    }
    
    public UnsupportedLanguageException(String detailMessage) {
        // Prefixes the detail with a fixed sentence, while the two-argument constructor passes its
        // message through without that prefix.
        super("The language is not supported. " + detailMessage);
    }
    
    public UnsupportedLanguageException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
