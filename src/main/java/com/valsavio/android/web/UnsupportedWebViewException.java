/*
 * Checked exception for an unavailable web view type; the type constructor appends the type's
 * string value to a fixed message.
 */
package com.valsavio.android.web;

@SuppressWarnings( "UnusedDeclaration" )
public class UnsupportedWebViewException extends Exception {
    public UnsupportedWebViewException( WebViewType type ) {
        this( "The web view of type does not exist. " + type.getValue() );
    }

    public UnsupportedWebViewException( String message ) {
        super( message );
    }
}
