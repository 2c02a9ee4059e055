/*
 * Enumerates the web view types, each with a string value used for lookup and error messages;
 * parse maps a string to its type case-insensitively.
 */
package com.valsavio.android.web;

import com.valsavio.android.util.StringUtils;

public enum WebViewType
{
    Banking( "banking" ),
    ContactUs( "contactUs" ),
    Help( "help" ),
    Promotions( "promos" ),
    Registration( "registration" ),
    Login( "login" ),
    AccountHistory( "accountHistory" ),
    ResponsibleGaming( "responsibleGaming" ),
    Lobby( "lobby" ),
    Licensing( "licensing" ),
    Vpb( "vpb" ),
    Homepage( "homepage" );

    private String mValue;

    WebViewType( String value )
    {
        mValue = value;
    }

    public static WebViewType parse( String value )
    {
        WebViewType type = null;
        // Null or empty input, and any string matching no value, returns null.
        if ( StringUtils.hasValue( value ) )
        {
            for ( WebViewType webViewType : WebViewType.values() )
            {
                // Matching is on the value, not the constant name, so "promos" finds Promotions
                // but "Promotions" returns null.
                if ( webViewType.mValue.equalsIgnoreCase( value ) )
                {
                    type = webViewType;
                    break;
                }
            }
        }
        return type;
    }

    public String getValue()
    {
        return mValue;
    }
}
