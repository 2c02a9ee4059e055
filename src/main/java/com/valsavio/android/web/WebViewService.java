/*
 * Builds the request a web view loads for a given type. getRequest looks up the type's configured
 * target. buildWebRequest then creates a UrlWebRequest with the target's method and scheme and
 * adds parameters in a fixed order: default parameters, banner tags, then session values when a
 * user is logged in. The target's option set controls which groups are added, and the request
 * skips null or empty values. Settings, brand name and providers are captured at construction,
 * while login state and the player session are read anew on each call.
 */
package com.valsavio.android.web;

import com.valsavio.android.StartableService;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.crypto.CryptoEx;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.disco.login.LaunchTokenNotPresentException;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.IPlayerInformation;
import com.valsavio.android.settings.BannerTag;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.IRaptorSettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.IWebViewSettings;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.settings.WebViewTarget;
import com.valsavio.android.util.StringUtils;

import java.security.GeneralSecurityException;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebViewService extends StartableService implements IWebViewService
{
    public static final String BRAND_NAME_PARAMETER = "lobbyName";
    public static final String CLIENT_TYPE_PARAMETER = "clientTypeID";
    public static final String LAUNCH_TOKEN_PARAMETER = "launchToken";
    public static final String PASSWORD_PARAMETER = "password";
    public static final String REGISTERED_CASINO_ID = "registeredCasinoID";
    public static final String SERVER_ID_PARAMETER = "serverID";
    public static final String TOKEN_PARAMETER = "token";
    public static final String USERNAME_PARAMETER = "loginname";
    public static final String USER_LANGUAGE_PARAMETER = "languageCode";
    public static final String USER_TYPE_PARAMETER = "userType";
    private static final Logger LOG = LoggerFactory.getLogger( WebViewService.class );
    private final String mBrandName;
    private final ILanguageService mLanguage;
    private final ILoginManager mLoginManager;
    private final ISettingsWrapper mSettings;
    /**
     * A provider rather than an instance, so CryptoEx is only obtained when an encrypted password
     * is actually requested.
     */
    private Provider<CryptoEx> mCryptoProvider;

    @Inject
    public WebViewService(
            ISettingsService settings,
            ILoginManager loginManager,
            ICoreSettings coreSettings,
            ILanguageService language,
            Provider<CryptoEx> cryptoProvider )
    {
        mSettings = Settings.unwrap( settings );
        mLoginManager = loginManager;
        mLanguage = language;
        mBrandName = coreSettings.getBrandName();
        mCryptoProvider = cryptoProvider;
    }

    private IWebRequest buildWebRequest( WebViewTarget target )
            throws LaunchTokenNotPresentException
    {
        UrlWebRequest request = UrlWebRequest.create( target );
        WebViewOptionSet parameters = target.getOptions();

        // Default parameters are included unless the target explicitly sets the option to false;
        // the same flag also gates userType and registeredCasinoID below.
        final Boolean includeDefaultParameters = parameters.getIncludeDefaultParameters().or( true );
        if ( includeDefaultParameters )
        {
            request.addParameter( BRAND_NAME_PARAMETER, mBrandName );
            request.addParameter( USER_LANGUAGE_PARAMETER, mLanguage.getCurrentLanguage() );
            request.addParameter( CLIENT_TYPE_PARAMETER, getRaptorSettings().getClientType() );
            request.addParameter( SERVER_ID_PARAMETER, getRaptorSettings().getServerId() );
        }

        if ( parameters.getIncludeBannerTags().or( false ) )
        {
            // Tag keys go into the same parameter map, so a tag whose key matches a default
            // parameter replaces that value, and a later session parameter with the same key
            // replaces the tag.
            for ( BannerTag tag : mSettings.bannerTags().getTags() )
                request.addParameter( tag.getKey(), tag.getValue() );
        }

        // When no user is logged in, no session parameter (user type, casino ID, tokens,
        // credentials) is added, whatever the options say.
        if ( mLoginManager.isLoggedIn() )
        {
            IPlayerSession player = getPlayerSession();
            UserType userType = player.getUserType();
            if ( includeDefaultParameters ) {
                request.addParameter( USER_TYPE_PARAMETER, userType.value() );
            }

            // registeredCasinoID is added only for non-guest users with a nonzero ID; for example,
            // a real user with ID 0 sends no such parameter.
            if (includeDefaultParameters && includeRegisteredCasinoId()) {
                request.addParameter( REGISTERED_CASINO_ID, playerInformation().registeredCasinoID() );
            }

            String token = player.getLoginToken();
            boolean hasToken = StringUtils.hasValue( token );
            if ( hasToken )
                request.addParameter( TOKEN_PARAMETER, token );

            Credentials credentials;
            // Every user type other than REAL, guests included, uses the practice credentials.
            if ( UserType.REAL == userType )
                credentials = player.getRealCredentials();
            else
                credentials = player.getPracticeCredentials();

            if ( parameters.getIncludeUsername().or( false ) )
                request.addParameter( USERNAME_PARAMETER, credentials.getUsername() );

            boolean includePassword = parameters.getIncludePassword().or( false );
            boolean includeEncrypted = parameters.getIncludeEncryptedPassword().or( false );
            // When both flags are set, the encrypted form wins; the plain password is never sent
            // as a fallback.
            if ( includePassword || includeEncrypted )
            {
                String password = credentials.getPassword();
                if ( includeEncrypted )
                {
                    try
                    {
                        request.addParameter( PASSWORD_PARAMETER, mCryptoProvider.get().encrypt( password ) );
                    } catch ( GeneralSecurityException e )
                    {
                        // On an encryption failure the request is still returned, just without a
                        // password parameter.
                        CrashDetection.sendWarning( e );
                        LOG.warn( "Error encrypting password.", e );
                    }
                }
                else
                {
                    request.addParameter( PASSWORD_PARAMETER, password );
                }
            }

            // The launch token is only sent when there is no login token.
            String launchToken = player.getLaunchToken();
            // hasToken was computed from the login token above, so an empty login token also lets
            // the launch token through.
            if ( !hasToken && StringUtils.hasValue( launchToken ) )
                request.addParameter( LAUNCH_TOKEN_PARAMETER, launchToken );
        }

        return request;
    }

    private IPlayerSession getPlayerSession()
    {
        return mLoginManager.getUserSession().getPlayerSession();
    }

    private IRaptorSettings getRaptorSettings()
    {
        return mSettings.getRaptor();
    }

    private IWebViewSettings getUrls()
    {
        return mSettings.getUrls();
    }

    private boolean includeRegisteredCasinoId()
    {
        // Reads the session and player information afresh on each call rather than caching them.
        return getPlayerSession().getUserType() != UserType.GUEST
               && playerInformation().registeredCasinoID() != 0;
    }

    private IPlayerInformation playerInformation()
    {
        return mLoginManager.getUserSession().getInfo();
    }

    @Override
    protected void doInitialize()
    {
        // Starting the service also starts the login manager, whose logged-in state
        // buildWebRequest depends on.
        mLoginManager.start();
    }

    @Override
    public IWebRequest getRequest( @Nonnull WebViewType target )
            throws UnsupportedWebViewException, LaunchTokenNotPresentException
    {
        WebViewTarget request = getUrls().getUrl( target );
        return buildWebRequest( request );
    }
}
