/*
 * Holds seven tri-state web view options, where an absent Optional means unset rather than false.
 * Each setter ignores an absent argument and returns this for chaining. merge therefore lays the
 * overrides' present values over this set and keeps its own values wherever the overrides are
 * unset. Readers decide what unset means, typically with or(default).
 */
package com.valsavio.android.web;

import com.valsavio.android.util.StringUtils;
import com.google.common.base.Optional;

import java.util.LinkedList;
import java.util.List;

public class WebViewOptionSet
{
    public static final Optional<Boolean> OPTION_TRUE = Optional.of( true );
    public static final Optional<Boolean> OPTION_FALSE = Optional.of( false );

    /**
     * The request builder treats unset default parameters as included, and the other unset include
     * flags as excluded.
     */
    private Optional<Boolean> mIncludeDefaultParameters = Optional.absent();
    private Optional<Boolean> mIncludeBannerTags = Optional.absent();
    private Optional<Boolean> mIncludeUsername = Optional.absent();
    private Optional<Boolean> mIncludePassword = Optional.absent();
    private Optional<Boolean> mIncludeEncryptedPassword = Optional.absent();

    /**
     * When a request is created, an unset useSecure keeps the base URL's scheme and an unset
     * usePost means GET.
     */
    private Optional<Boolean> mUseSecure = Optional.absent();
    private Optional<Boolean> mUsePost = Optional.absent();

    public WebViewOptionSet()
    {
    }

    /**
     * Copies every option; the Optional values are immutable, so both sets can share them and a
     * later setter on one never changes the other.
     */
    public WebViewOptionSet( WebViewOptionSet source )
    {
        mIncludeDefaultParameters = source.mIncludeDefaultParameters;
        mIncludeBannerTags = source.mIncludeBannerTags;
        mIncludeUsername = source.mIncludeUsername;
        mIncludePassword = source.mIncludePassword;
        mIncludeEncryptedPassword = source.mIncludeEncryptedPassword;
        mUseSecure = source.mUseSecure;
        mUsePost = source.mUsePost;
    }

    public Optional<Boolean> getIncludeBannerTags()
    {
        return mIncludeBannerTags;
    }

    public Optional<Boolean> getIncludeDefaultParameters()
    {
        return mIncludeDefaultParameters;
    }

    public Optional<Boolean> getIncludeEncryptedPassword()
    {
        return mIncludeEncryptedPassword;
    }

    public Optional<Boolean> getIncludePassword()
    {
        return mIncludePassword;
    }

    public Optional<Boolean> getIncludeUsername()
    {
        return mIncludeUsername;
    }

    public Optional<Boolean> getUsePost()
    {
        return mUsePost;
    }

    public Optional<Boolean> getUseSecure()
    {
        return mUseSecure;
    }

    /**
     * Example: this has useSecure true and usePost absent, and overrides has useSecure absent and
     * usePost true; afterwards both are true. Because absent never overwrites, merge cannot clear
     * an option back to unset.
     */
    public void merge( WebViewOptionSet overrides )
    {
        this.setIncludeDefaultParameters( overrides.getIncludeDefaultParameters() );
        this.setIncludeBannerTags( overrides.getIncludeBannerTags() );
        this.setIncludeUsername( overrides.getIncludeUsername() );
        this.setIncludePassword( overrides.getIncludePassword() );
        this.setIncludeEncryptedPassword( overrides.getIncludeEncryptedPassword() );
        this.setUseSecure( overrides.getUseSecure() );
        this.setUsePost( overrides.getUsePost() );
    }

    public WebViewOptionSet setIncludeBannerTags( Optional<Boolean> includeBannerTags )
    {
        if ( includeBannerTags.isPresent() )
            mIncludeBannerTags = includeBannerTags;

        return this;
    }

    public WebViewOptionSet setIncludeDefaultParameters( Optional<Boolean> includeDefaultParameters )
    {
        if ( includeDefaultParameters.isPresent() )
            mIncludeDefaultParameters = includeDefaultParameters;

        return this;
    }

    public WebViewOptionSet setIncludeEncryptedPassword( Optional<Boolean> includeEncryptedPassword )
    {
        if ( includeEncryptedPassword.isPresent() )
            mIncludeEncryptedPassword = includeEncryptedPassword;

        return this;
    }

    public WebViewOptionSet setIncludePassword( Optional<Boolean> includePassword )
    {
        if ( includePassword.isPresent() )
            mIncludePassword = includePassword;

        return this;
    }

    public WebViewOptionSet setIncludeUsername( Optional<Boolean> includeUsername )
    {
        if ( includeUsername.isPresent() )
            mIncludeUsername = includeUsername;

        return this;
    }

    public WebViewOptionSet setUsePost( Optional<Boolean> usePost )
    {
        if ( usePost.isPresent() )
            mUsePost = usePost;

        return this;
    }

    public WebViewOptionSet setUseSecure( Optional<Boolean> useSecure )
    {
        if ( useSecure.isPresent() )
            mUseSecure = useSecure;

        return this;
    }

    /**
     * Lists only options set to true, except security, which shows as secure or insecure whenever
     * it is present; default-parameter inclusion is never shown.
     */
    @Override
    public String toString()
    {
        List<String> flags = new LinkedList<>();
        if ( mUseSecure.isPresent() )
            flags.add( mUseSecure.get() ? "secure" : "insecure" );
        // An absent flag reads as false here, so unset and false print the same.
        if ( mUsePost.or( false ) )
            flags.add( "post" );
        if ( mIncludeBannerTags.or( false ) )
            flags.add( "includeBannerTags" );
        if ( mIncludeUsername.or( false ) )
            flags.add( "includeUsername" );
        // Encrypted password takes precedence over plain password in the listing, matching how the
        // request builder chooses between them.
        if ( mIncludeEncryptedPassword.or( false ) )
            flags.add( "includeEncryptedPassword" );
        else if ( mIncludePassword.or( false ) )
            flags.add( "includePassword" );

        return String.format( "WebParameterSet{ %s }", StringUtils.join( ", ", flags ) );
    }
}
