/*
 * Drives player login against the Raptor session and reports progress through three Rx subjects:
 * login events, user-session updates and connection state. doInitialize starts the Raptor service,
 * caches its session and client, publishes LoggedOut and Disconnected, then subscribes to the
 * connection, login, balance, error and redirect streams; those callbacks update mUserSession, the
 * stored settings and the subjects. Each login call (credentials, token, practice, launch token)
 * emits LoggingIn, sends the request and arms a 30-second Timer. Any response or error cancels
 * that Timer, and if it fires it reports a general login error. After a disconnect a retry is
 * flagged so that the next connect logs the same user type back in.
 */
package com.valsavio.android.login;

import com.valsavio.android.StartableService;
import com.valsavio.android.games.progressives.IProgressiveService;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.raptor.ConnectedEvent;
import com.valsavio.android.raptor.ConnectionEvent;
import com.valsavio.android.raptor.ConnectionFailedEvent;
import com.valsavio.android.raptor.ConnectionState;
import com.valsavio.android.raptor.DisconnectedEvent;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.RaptorSession;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.disco.login.DisconnectedPlayerSession;
import com.valsavio.android.raptor.error.ErrorResponse;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.login.ILoginTypeLoginContextBuilder;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.login.LoginContext;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.settings.ILoginSettings;
import com.valsavio.android.settings.IRaptorSettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.util.Guard;

import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class LoginManager extends StartableService implements ILoginManager
{
	//------------------------------------------------------------------------
	// Constants.
	//------------------------------------------------------------------------
	
	private static final Logger LOG = LoggerFactory.getLogger(LoginManager.class);

	/**
	 * Error ids are language-string keys: a server error becomes this prefix plus its numeric
	 * code, and ERROR_GENERAL_LOGIN is the fallback key when a built key has no string.
	 */
	private static final String ERROR_PREFIX              = "ERRORSTR";
	private static final String ERROR_GENERAL             = ERROR_PREFIX + "1";
	private static final String ERROR_GENERAL_LOGIN       = ERROR_PREFIX + "3";
	private static final String ERROR_INVALID_CREDENTIALS = "INVALID_USERNAME_PASSWORD";

	/**
	 * 30000 ms, so a login or launch-token request that gets no response within 30 seconds is
	 * reported as a general error by LoginTimeoutTask.
	 */
	private static final long LOGIN_TIME_OUT_MS = 30000L;
	
	//------------------------------------------------------------------------
	// Members.
	//------------------------------------------------------------------------
	
	private boolean mAutoLogin  = false;
	/**
	 * Set by handleDisconnect when a user session existed; handleConnect reads it and resets it so
	 * that one login is sent for the previous user type.
	 */
	private boolean mRetryLogin = false;
	/**
	 * Last state pushed to mConnectionStatus, used to suppress repeated emissions; it is null
	 * until the first update.
	 */
	private ConnectionState mConnectionState;
	/**
	 * BehaviorSubjects replay their latest value, so late subscribers immediately see the current
	 * login event, session and connection state.
	 */
	private BehaviorSubject<LoginEvent>           mLoginStatus      = BehaviorSubject.create();
	private BehaviorSubject<IUserSession>         mBalanceUpdated   = BehaviorSubject.create();
	private BehaviorSubject<ConnectionState>      mConnectionStatus = BehaviorSubject.create();
	/**
	 * Set to EMPTY by doInitialize and logout, and replaced on each successful login response and
	 * each balance update.
	 */
	private IUserSession                          mUserSession;
	private RaptorSession                         mRaptorSession;
	private IRaptorClient                         mRaptorClient;
	private ISettingsWrapper                      mSettings;
	/**
	 * Each request made by processLoginRequest or redeemLaunchToken creates a new Timer, because a
	 * cancelled Timer cannot be scheduled again.
	 */
	private Timer                                 mTimeOut;

	private final ILanguageService                mLanguageService;
	private final IDeviceInfo                     mDeviceInfo;
	private final IRaptorService                  mRaptorService;
	private final IProgressiveService             mProgressiveService;
	
	//------------------------------------------------------------------------
	// Constructor.
	//------------------------------------------------------------------------
	
	@Inject
	public LoginManager(@Nonnull ISettingsService            settingsService,
						@Nonnull ILanguageService            languageService,
	                    @Nonnull IRaptorService              raptorService,
	                    @Nonnull IDeviceInfo                 deviceInfo,
	                    @Nonnull IProgressiveService         progressiveService)
	{	
		//initialize references.
		mSettings           = Settings.unwrap(settingsService);
		mLanguageService    = Guard.againstNull(languageService   , "languageService");
		mRaptorService      = Guard.againstNull(raptorService        , "raptorService");
		mDeviceInfo         = Guard.againstNull(deviceInfo           , "deviceInformation");
		mProgressiveService = Guard.againstNull(progressiveService   , "progressiveService");
	}
	
	//------------------------------------------------------------------------
	// Private Methods.
	//------------------------------------------------------------------------

	/////
	////  Cancel the login time out.
	/////
	private void clearTimer() 
	{
		// Timer.cancel may be called repeatedly, so the field is left set after cancelling; it is
		// null only before the first request.
		if(mTimeOut != null)
		{
			mTimeOut.cancel();
		}
	}
	
	/////
	////  Convenience method to retrieve the Lobby settings section.
	/////
	private ILobbySettings getLobbySettings() 
	{
		return mSettings.getLobby();
	}
	
    /////
    ////  Convenience method to retrieve the Login settings section.
    /////
    private ILoginSettings getLoginSettings() 
    {
 	   return mSettings.getLogin();
    }
 	
 	/////
 	////  Convenience method to retrieve the Raptor settings section.
 	/////
 	private IRaptorSettings getRaptorSettings() 
 	{
 		return mSettings.getRaptor();
 	}
		
	/////
	////  Process connection changes.
	/////
	private void handleConnect() 
	{
		// With the user API enabled, the retry flag is recomputed, and only an expired
		// disconnected player session triggers a relogin, overriding the flag that
		// handleDisconnect set.
		if ((getRaptorSettings().userAPIEnabled()))
		{
			mRetryLogin = retryWithUserApi();
		}
		
		if (mRetryLogin)
		{
			mRetryLogin = false;
		
			// The retry reuses the user type of the session held before the disconnect: guests get
			// a practice login, and real users get the stored credentials when both username and
			// password are non-blank.
			if (mUserSession.getUserType().equals(UserType.GUEST))
			{
				practice();
			}
			else if (mUserSession.getUserType().equals(UserType.REAL))
			{
				Credentials credentials = getLoginSettings().getRealCredentials();
				
				if (validateCredentials(credentials)) 
				{
					login(credentials, getLoginSettings().getAutoLoginEnabled());	
				}
			}
		}		
		
		// Connected is emitted only after any retry request has been sent.
		updateConnectionState(ConnectionState.Connected);
	}

	/////
	////  Convenience method to handle disconnection.
	/////
	private void handleDisconnect()
	{
		// VANGUARD token logins get no automatic retry and are reported LoggedOut; for other login
		// types a retry is flagged only when a user session existed.
		if (getLoginType().equals(LoginType.VANGUARD))
		{
			mLoginStatus.onNext(new LoginEvent(LoginState.LoggedOut));
		}
		else if (!mUserSession.equals(UserSession.EMPTY))
		{
			mRetryLogin = true;
			mLoginStatus.onNext(new LoginEvent(LoginState.LoginRetry));
		}
				
		updateConnectionState(ConnectionState.Disconnected);
	}
	
	/////
	////  Convenience method to handle returned errors.
	/////
	private void handleError(int moduleId, String errorId, String defaultId)
	{
		// The timer is cancelled for every module, but only LOGIN-module errors produce an event.
		clearTimer();

		if (ModuleIdentifier.of(moduleId).equals(ModuleIdentifier.LOGIN))
		{
			LOG.warn("Received Error [" + errorId + "]");

			// Falls back to the default key when the language service has no text for the error
			// id, for example an unknown server code; the original id is still kept in the
			// message.
			String id = (mLanguageService.hasString(errorId)) ? errorId : defaultId;

			LoginEvent event = new LoginEvent(LoginState.LoginError);
			event.setData(new LoginMessage(mLanguageService.getString(id), errorId));
			
			ILoginSettings settings = getLoginSettings();

			// A failed real login drops the stored password and clears the real-user-logged-in
			// flag before LoginError is emitted.
			if (settings.hasRealAccount()) 
			{
				settings.clearRealPassword();
				settings.commit();
			}

			getLobbySettings().setRealUserLoggedIn(false);

			mLoginStatus.onNext(event);
		}
	}

	/////
	////  Convenience method to handle SelfExclusion.
	/////
	private boolean isSelfExclusion()
	{
		boolean error = false;
		// account status 7 marks a self-excluded player
		if(getUserSession().getInfo().accountStatus() == 7)
		{
			LOG.debug("Player is self excluded.");
			// Self-exclusion stops the login flow: the timer is cleared and LoginError is emitted
			// instead of LoggedIn, and processLoginResponse skips the region and balance updates
			// when this returns true.
			clearTimer();
			LoginEvent event = new LoginEvent(LoginState.LoginError);
			event.setData(new LoginMessage(mLanguageService.getString("ACCOUNT_SELF_EXCLUSION"),"test"));
			mLoginStatus.onNext(event);
			error = true;
		}
		return error;
	}
	
    /////
    ////  Process Balance updates.
    /////
	private void observeBalance()
	{
		// Every balance push rebuilds the IUserSession from the player session and the lobby
		// settings and republishes it; updateBalance asks the client for these pushes.
		mRaptorSession.balance().subscribe(new Action1<IPlayerSession>()
		{
			public void onBalanceUpdated(IPlayerSession session)
			{	
				UserSessionContext context = new UserSessionContext(session, getLobbySettings());
				mUserSession = UserSession.create(context);		
				mBalanceUpdated.onNext(mUserSession);
			}

			public void call(IPlayerSession session) { onBalanceUpdated(session); }			
		});
	}

	/////
	////  Convenience method to observe and handle connection events.
	/////
	private void observeConnection() 
	{
		mRaptorService.connectionManagerConnection().subscribe(new Action1<ConnectionEvent>()
		{
			public void onConnectionEvent(ConnectionEvent event)
			{
				// Dispatches by event class; other ConnectionEvent subclasses are ignored.
				if(event instanceof DisconnectedEvent)
				{
					handleDisconnect();
				}
				
				else if(event instanceof ConnectedEvent)
				{
					handleConnect();
				}
				
				else if(event instanceof ConnectionFailedEvent)
				{
					updateConnectionState(ConnectionState.ConnectionFailed);
				}
			}

			public void call(ConnectionEvent event) { onConnectionEvent(event); }			
		});
	}

	/////
	////  Convenience method to handle Login Errors.
	/////	
	private void observeErrors()
	{
		// Only errors for the LOGIN module reach handleError; for example, error code 5 becomes
		// the key "ERRORSTR5", and ERROR_GENERAL_LOGIN is used if that key has no string.
		mRaptorSession.errors().filter(new Func1<ErrorResponse, Boolean>()
		{
			public Boolean isLoginError(ErrorResponse response)
			{
				return response.isForModule(ModuleIdentifier.LOGIN.getModuleId());
			}

			public Boolean call(ErrorResponse errorResponse){ return isLoginError(errorResponse); }			
		}).subscribe(new Action1<ErrorResponse>()
		{
			public void onError(ErrorResponse response)
			{
				String errorId = ERROR_PREFIX + response.getErrorCode().getValue();
				handleError(ModuleIdentifier.LOGIN.getModuleId(), errorId, ERROR_GENERAL_LOGIN);
			}

			public void call(ErrorResponse errorResponse) { onError(errorResponse); }			
		});
		
		// Module-not-available notices for LOGIN are reported with the general error key.
		mRaptorSession.notAvailable().filter(new Func1<Integer, Boolean>()
		{
			public Boolean isLoginModule(Integer moduleId) { return ModuleIdentifier.LOGIN.equals(ModuleIdentifier.of(moduleId)); }

			public Boolean call(Integer module) { return isLoginModule(module); }			
		}).subscribe(new Action1<Integer>()
		{
			public void onNotAvailable(Integer module)
			{
				handleError(module, ERROR_GENERAL, ERROR_GENERAL_LOGIN);
			}

			public void call(Integer module) { onNotAvailable(module); }			
		});
	}
	

	/////
    ////  Process Log In responses.
    /////
	private void observeLogin()
	{
		mRaptorSession.login().subscribe(new Action1<IPlayerSession>()
		{
			public void onLoginSession(IPlayerSession session)
			{
				// Pushes without a logged-in session are dropped; only successful responses cancel
				// the timer and update state.
				if(session.isLoggedIn())
				{
					processLoginResponse(session);
				}
			}

			public void call(IPlayerSession playerSession) { onLoginSession(playerSession); }			
		});
	}
	
	/////
    ////  Convenience method to observe redirection requests from Raptor.
    /////
	private void observeRedirected()
	{
		mRaptorSession.redirected().subscribe(new Action1<IRedirectResponse>()
		{
			public void onRedirected(IRedirectResponse response)
			{
				handleRedirected(response);
			}

			public void call(IRedirectResponse response) { onRedirected(response); }			
		});
	}
	
	/////
	////  Process Login requests.
	/////
	private void processLoginRequest(ILoginTypeLoginContextBuilder builder) 
	{
		// ensureInitialized from the base class is called before mRaptorClient is used.
		ensureInitialized();
		
		LOG.info("Sending Login Request.");
		// LoggingIn is emitted before the request is sent, so observers see it ahead of any
		// response or error.
		mLoginStatus.onNext(new LoginEvent(LoginState.LoggingIn));
		
		// The login type is read from the Raptor settings at send time, so a change to the setting
		// applies to the next request.
		ILoginContext context = builder.loginType(LoginType.parse(getRaptorSettings().getLoginType()))
									   .deviceInfo(mDeviceInfo)
									   .build();

		mRaptorClient.login(context);
		
		// The timer is armed after the send; a response, an error or a new request cancels it
		// through clearTimer.
		mTimeOut = new Timer("LoginRequestTimer");
		mTimeOut.schedule(new LoginTimeoutTask(), LOGIN_TIME_OUT_MS);
	}
	
    /////
	////  Process login responses from server.
	/////
	private void processLoginResponse(IPlayerSession session)
	{
		clearTimer();
		LOG.info("Received Login Response.");

		// Settings are persisted first, so the credentials and the auto-login flag are stored even
		// if self-exclusion then rejects the login.
		updateLoginSettings(session);

		mUserSession = UserSession.create(new UserSessionContext(session, getLobbySettings()));
		
		if(!isSelfExclusion())
		{	
			if(getLobbySettings().useSessionRegion())
			{
				// The session country is lowercased before it is stored, for example "GB" becomes
				// "gb".
				String region = mUserSession.getInfo().sessionCountry().toLowerCase();
	
				LOG.info("Login setting region to [" + region  + "].");
	
				getLobbySettings().setRegion(region);
				getLobbySettings().commit();
			}
	
			// LoggedIn is emitted before the first balance publication of the new session.
			mLoginStatus.onNext(new LoginEvent(LoginState.LoggedIn));
			mBalanceUpdated.onNext(mUserSession);
		}
	}
	
	/////
	////  Convenience method to determine if the log in request must be sent again to the server.
	/////
	private boolean retryWithUserApi()
	{
		// Trace: an expired DisconnectedPlayerSession gives true; otherwise an enabled user API
		// gives false; otherwise the current mRetryLogin is returned. handleConnect calls this
		// only with the user API enabled, so there it yields true only for an expired session.
		boolean retry = (mUserSession.getPlayerSession() instanceof DisconnectedPlayerSession &&
				   		((DisconnectedPlayerSession)mUserSession.getPlayerSession()).sessionExpired()) ? true : (getRaptorSettings().userAPIEnabled()) ? false : mRetryLogin ;
		      
        return retry;		
	}
	
	/////
	////  Convenience method to update the Connection Status.
	/////
	private void updateConnectionState(ConnectionState state) 
	{
		// Emits only on a change, and the first call always emits; for example, Disconnected,
		// Disconnected, Connected emits twice.
		if((mConnectionState == null) || (mConnectionState != state))
		{
			mConnectionState = state;
			mConnectionStatus.onNext(mConnectionState);
		}
	}
	
	/////
	////  Convenience method to update relevant settings on login.
	/////
	private void updateLoginSettings(IPlayerSession session) 
	{
		ILoginSettings settings = getLoginSettings();
		
		// Both credential sets are overwritten from the session on every successful login, guest
		// logins included.
		settings.setRealCredentials(session.getRealCredentials());
		settings.setGuestCredentials(session.getPracticeCredentials());

		if (session.getUserType() == UserType.REAL) 
		{
			settings.setHasRealAccount();

			// mAutoLogin was captured by login(creds, autoLogin) when the request was sent, and it
			// is stored only for real users.
			settings.setAutoLoginEnabled(mAutoLogin);
			
			getLobbySettings().setRealUserLoggedIn(true);
		}
		
		settings.commit();
	}
	
	/////
	////  Convenience method to validate credentials
	/////
	private boolean validateCredentials(Credentials creds) 
	{
		// A whitespace-only username or password counts as empty; for example, "  " fails.
		return ((!creds.getUsername().trim().isEmpty()) && (!creds.getPassword().trim().isEmpty()));
	}
	
	/////
	////  Convenience method to validate tokens
	/////
	private boolean validateToken(String token) 
	{
		return (!token.trim().isEmpty());
	}

    ///////////////////////////////////////////////////
    //ILoginManager Methods                          //
    ///////////////////////////////////////////////////
	
	@Override
	public Observable<IUserSession> balanceStatus() { return mBalanceUpdated; }

	@Override
	public boolean canAutoLogin() 
	{
		ILoginSettings settings = getLoginSettings();
		
		// All three must hold: a real account was recorded, auto-login is enabled, and the stored
		// real credentials have a value.
		return (settings.hasRealAccount() &&
				settings.getAutoLoginEnabled() &&
				settings.getRealCredentials().hasValue());
	}

	@Override
	public Observable<ConnectionState> connectionStatus() { return mConnectionStatus; }

	@Override
	public void doInitialize()
	{
		// Order matters: the service is started before its session and client are read, and the
		// initial LoggedOut and Disconnected values are published before any stream callback can
		// emit.
		mRaptorService.start();
		
		mRaptorSession  = mRaptorService.getRaptorSession();
		mRaptorClient   = mRaptorSession.getRaptorClient();
		
		mUserSession = UserSession.EMPTY;

		mLoginStatus.onNext(new LoginEvent(LoginState.LoggedOut));

		updateConnectionState(ConnectionState.Disconnected);

		observeConnection();
		observeLogin();
		observeBalance();
		observeErrors();
		observeRedirected();
	}

	@Override
	public boolean getAutoLoginEnabled() 
	{
		return getLoginSettings().getAutoLoginEnabled();
	}

	@Override
	public LoginType getLoginType() 
	{
		return LoginType.parse(getRaptorSettings().getLoginType());
	}
	
    @Override
    public Credentials getStoredCredentials()
    {
        Credentials credentials = getLoginSettings().getRealCredentials();
        return credentials;
    }
	
	@Override
	public IUserSession getUserSession()
	{
		return mUserSession;
	}
	
        public void handleRedirected(IRedirectResponse response)
        {
            // The region comes from the Raptor settings, not from the response; an empty redirect
            // region leaves the redirect unhandled.
            String region = mSettings.getRaptor().getRedirectRegion();
            if(!region.isEmpty())
            {
                LOG.info("Login redirected setting region to [" + region + "].");
               
                getLobbySettings().setRegion(region);
                getLobbySettings().commit();
            
                // After the region switch the connection is reset and the login is resent with the
                // user type and credentials carried by the redirect.
                mRaptorService.disconnect();
                mRaptorService.connect();
                		              
                if ((response.getUserType().equals(UserType.REAL)))
                {
                     login(response.getCredentials(), getLoginSettings().getAutoLoginEnabled());
                }
               
                else if (response.getUserType().equals(UserType.GUEST))
                {
                   practice();
                }
            }
         }

	@Override
	public boolean hasRealAccount() 
	{
		return getLoginSettings().hasRealAccount();
	}

	@Override
	public boolean isLoggedIn() 
	{
		// Returns false before doInitialize, while no client is cached.
		return ((mRaptorClient != null) && (mRaptorClient.isLoggedIn())); 
	}
	
	@Override
	public void login(Credentials creds, boolean autoLogin) 
	{
		clearTimer();

		if (!validateCredentials(creds))
		{
			// Invalid credentials are reported as a login error without contacting the server,
			// using the invalid-credentials key when the language service has it.
			handleError(ModuleIdentifier.LOGIN.getModuleId(), ERROR_INVALID_CREDENTIALS, ERROR_GENERAL_LOGIN);
		}
		
		else
		{
			mAutoLogin = autoLogin;
			Credentials practiceCredentials = getLoginSettings().getGuestCredentials();
			// The stored guest credentials are sent along with the real login request.
			processLoginRequest(LoginContext.forReal(creds).practice(practiceCredentials));
			// Progressive history is cleared once the request has been sent.
			mProgressiveService.clearHistory();
		}
	}
	
	@Override
	public void login(String token)
	{
		ensureInitialized();
		
		clearTimer();

		if (!validateToken(token))
		{
			// A blank token is reported with the general login key.
			handleError(ModuleIdentifier.LOGIN.getModuleId(), ERROR_GENERAL_LOGIN, ERROR_GENERAL_LOGIN);
		}
		
		else
		{
			mAutoLogin = false;
		
			// The request is skipped only when the client is connected, logged in, and its current
			// session already holds this token.
			if ((!mRaptorClient.isConnected())                                       || 
				(!mRaptorClient.isLoggedIn())                                        || 
				(!mRaptorClient.getCurrentSession().getLoginToken().equals(token)))
			{
				processLoginRequest(LoginContext.forVanguard(token));
			}	
		}
	}
	
	@Override
	public Observable<LoginEvent> loginStatus() 
	{
		return mLoginStatus.asObservable();
	}
	
	@Override
	public void logout() 
	{
		LOG.info("Attempting to log player out.");
		
		// Local state is reset right after the logout call; clearing mRetryLogin stops a later
		// reconnect from logging back in.
		mRaptorClient.logout();

		mRetryLogin = false;
		mUserSession = UserSession.EMPTY;
			
		ILoginSettings settings = getLoginSettings();
		
		// The stored password is cleared for every login type except VANGUARD.
		if (!(LoginType.VANGUARD.equals(getLoginType()))) 
		{
			settings.clearRealPassword();
			settings.commit();
		}
		
		getLobbySettings().setRealUserLoggedIn(false);
		
        mLoginStatus.onNext(new LoginEvent(LoginState.LoggedOut));
	}

	@Override
	public void practice() 
	{
		clearTimer();

		// A guest login reuses the guest credentials stored by the last successful login.
		processLoginRequest(LoginContext.forPractice(getLoginSettings().getGuestCredentials()));
	}

	@Override
	public void redeemLaunchToken(String token) 
	{
		ensureInitialized();
		
		clearTimer();

		// Follows the same flow as processLoginRequest, but sends a redeem call instead of a login
		// context; the response arrives through the login stream.
		if (!validateToken(token))
		{
			handleError(ModuleIdentifier.LOGIN.getModuleId(), ERROR_GENERAL_LOGIN, ERROR_GENERAL_LOGIN);
		}
		else
		{
			mAutoLogin = false;
		
			LOG.info("Sending Redeem Token Request.");
			mLoginStatus.onNext(new LoginEvent(LoginState.LoggingIn));
			mRaptorClient.redeemLaunchToken(token);
			
			mTimeOut = new Timer("LoginRequestTimer");
			mTimeOut.schedule(new LoginTimeoutTask(), LOGIN_TIME_OUT_MS);
		}	
	}
	
	@Override
	public void setAutoLoginEnabled(boolean enable) 
	{
		// The setting is persisted immediately through commit.
		getLoginSettings().setAutoLoginEnabled(enable);
		getLoginSettings().commit();
	}

	@Override
	public void updateBalance() 
	{
		// The new balance arrives through the balance stream handled in observeBalance.
		if (isLoggedIn())
		{
			mRaptorClient.getBalance();
		}
	}
	
	//------------------------------------------------------------------------
	// LoginTimeoutTask.
	//------------------------------------------------------------------------
	
	private class LoginTimeoutTask extends TimerTask
	{
		@Override
		public void run() 
		{
			// Runs on the Timer's own thread 30 s after it is armed; cancelling here ends that
			// thread, then the timeout is reported as a general error for the LOGIN module.
			mTimeOut.cancel();
			handleError(ModuleIdentifier.LOGIN.getModuleId(), ERROR_GENERAL, ERROR_GENERAL_LOGIN);
		}	
	}

}
