/*
 * Wraps a login manager and a session model into login and logout tasks. Each login entry point
 * builds a Bolts task from the login-status stream, marks the model LoggingIn, then starts the
 * matching login call. The task succeeds with true on LoggedIn and fails with a LoginException on
 * LoginError. doInitialize must run before use: it starts both collaborators and turns broadcaster
 * logout requests into logoutAsync calls followed by a loggedOut broadcast. The model is shared
 * state, written by the filter, by every entry point and by saveLoginEvent.
 */
package com.valsavio.android.lobby.session;

import bolts.Task;
import bolts.Continuation;

import com.valsavio.android.Disposer;
import com.valsavio.android.StartableService;
import com.valsavio.android.lobby.enums.SessionStatus;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.LoginEvent;
import com.valsavio.android.login.LoginState;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.util.TaskObservable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Unit;
import rx.functions.Func1;

public class SessionService extends StartableService implements ISessionService {
	ISessionModel mSessionModel;
	SessionBroadcaster mSessionBroadcaster;
	private Subscriber<? super LoginEvent> mSubscriber;

	@Inject
	public SessionService(ILoginManager loginManager, ISessionModel ISessionModel, SessionBroadcaster SessionBroadcaster) {
		mLoginManager = loginManager;
		mSessionModel = ISessionModel;
		mSessionBroadcaster = SessionBroadcaster;
	}

	private static final Logger LOG = LoggerFactory.getLogger(SessionService.class.getSimpleName());
	private SubscriptionManager mSubscriptionManager = new SubscriptionManager();

	private ILoginManager mLoginManager;

	/**
	 * Only LoggedIn or LoginError events pass, and only while the model's session status is
	 * LOGGING_IN. LoggingIn events are written to the model as a side effect of filtering but
	 * never pass.
	 */
	private Task<Boolean> getReturnLoginEventTask() {
		final List<LoginState> allowedStates = Arrays.asList(new LoginState[]{LoginState.LoggedIn, LoginState.LoginError});
		final Observable<LoginEvent> loggingOnState = mLoginManager.loginStatus().
				filter(new Func1<LoginEvent, Boolean>() {
					@Override
					public Boolean call(LoginEvent loginEvent) {
						if (loginEvent.getState().equals(LoginState.LoggingIn)) {
							mSessionModel.setLoginState(loginEvent);
						}
						return allowedStates.contains(loginEvent.getState()) && mSessionModel.getSessionStatus().equals(SessionStatus.LOGGING_IN);
					}
				});


		// onSuccess skips this continuation if the stream task faults or is cancelled. For a
		// passing event the model is updated first, so even a LoginError is recorded before the
		// task fails with a LoginException carrying the event data's message.
		Task<Boolean> result = TaskObservable.toTask(loggingOnState).onSuccess(new Continuation<LoginEvent, Boolean>() {
			@Override
			public Boolean then(Task<LoginEvent> task) throws Exception {
				LoginEvent event = task.getResult();
				mSessionModel.setLoginState(event);
				if (!event.getState().equals(LoginState.LoggedIn)) {
					throw new LoginException(event.getData().getMessage());
				}
				return true;
			}
		});
		return result;
	}

	@Override
	public void dispose() {
		this.mSubscriptionManager = Disposer.dispose(this.mSubscriptionManager);
		this.mSessionBroadcaster = Disposer.dispose(this.mSessionBroadcaster);
		if (this.mSubscriber != null && !this.mSubscriber.isUnsubscribed()) {
			this.mSubscriber.unsubscribe();
			this.mSubscriber = null;
		}
	}

	@Override
	protected void doInitialize() {
		mLoginManager.start();
		mSessionModel.start();

		// The subscription is held by mSubscriptionManager, so dispose releases it. The loggedOut
		// broadcast is sent only if logoutAsync succeeds, and the model's hasRealAccount is read
		// at that moment.
		this.mSubscriptionManager.subscribe(this.mSessionBroadcaster.observeLogoutRequested(), new ActionOnlySubscriber<Unit>() {
			@Override
			public void call(Unit unit) {
				logoutAsync().onSuccess(new Continuation<Boolean, Void>() {
					@Override
					public Void then(Task<Boolean> task) throws Exception {
						mSessionBroadcaster.loggedOut(mSessionModel.hasRealAccount());
						return null;
					}
				});
			}
		});
	}

	@Override
	public Task<Boolean> doLogin(Credentials credentials, boolean rememberUN) {
		// The task is built before the model is set to LoggingIn and before the login call is
		// made; every login entry point below uses the same order.
		Task<Boolean> result = getReturnLoginEventTask();
		mSessionModel.setLoginState(new LoginEvent(LoginState.LoggingIn));
		mLoginManager.login(credentials, rememberUN);
		return result;
	}

	@Override
	public Task<Boolean> doLogin(String token) {
		Task<Boolean> result = getReturnLoginEventTask();
		mSessionModel.setLoginState(new LoginEvent(LoginState.LoggingIn));
		mLoginManager.login(token);
		return result;
	}

	@Override
	public Task<Boolean> doPracticeLogin() {
		Task<Boolean> result = getReturnLoginEventTask();
		mSessionModel.setLoginState(new LoginEvent(LoginState.LoggingIn));
		mLoginManager.practice();
		return result;
	}

	@Override
	public Task<Boolean> doRedeemLaunchToken(String token) {
		Task<Boolean> result = getReturnLoginEventTask();
		mSessionModel.setLoginState(new LoginEvent(LoginState.LoggingIn));
		mLoginManager.redeemLaunchToken(token);
		return result;
	}

	@Override
	public Task<Boolean> logoutAsync() {
		// Completes with true once the login status task yields.
		Task<Boolean> result = TaskObservable.toTask(mLoginManager.loginStatus()).onSuccess(new Continuation<LoginEvent, Boolean>() {
			@Override
			public Boolean then(Task<LoginEvent> task) throws Exception {
				return true;
			}
		});
		// The model is set to LoggedOut right after logout is requested, without waiting for the
		// returned task, and the emitted event is never inspected.
		mLoginManager.logout();
		mSessionModel.setLoginState(new LoginEvent(LoginState.LoggedOut));
		return result;
	}

	@Override
	public Observable<LoginEvent> observeLoginState() {
		return mLoginManager.loginStatus();
	}

	@Override
	public Observable<SessionStatus> observeSessionState() {
		return mSessionModel.onSessionStatus();
	}

	@Override
	public void saveLoginEvent(LoginEvent event) {
		this.mSessionModel.setLoginState(event);
	}
}
