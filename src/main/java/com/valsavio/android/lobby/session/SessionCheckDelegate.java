/*
 * Decides whether a usable session exists and shows dialogs along the way. The public
 * checkForSession cancels any earlier run, makes a new token source and waits for the first login
 * event that is not LoggingIn. checkLoginState saves the event and clears dialogs on LoggedIn,
 * then gives true. It gives false after an error dialog on LoginError, and throws for any other
 * state. That fault starts a race between a reconnecting dialog and waitForSession. Every stage
 * takes the same token, so a new check or dispose cancels the whole chain.
 */
package com.valsavio.android.lobby.session;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.dialogs.ErrorDialog;
import com.valsavio.android.lobby.dialogs.ProgressDialog;
import com.valsavio.android.login.LoginEvent;
import com.valsavio.android.login.LoginState;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.util.TaskObservable;

import java.util.Arrays;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Func1;

public class SessionCheckDelegate implements IDisposable
{
	private static final Logger LOG = LoggerFactory.getLogger(SessionCheckDelegate.class.getSimpleName());

	/**
	 * Owned by the public checkForSession: replaced on every call, and cancelled when a call
	 * succeeds or the delegate is disposed.
	 */
	CancellationTokenSource mCancellationTokenSource;
	private ISessionService mSessionService;
	private DialogDelegate mDialogDelegate;

	@Inject
	public SessionCheckDelegate(ISessionService sessionService, DialogDelegate dialogDelegate)
	{
		mSessionService = sessionService;
		mDialogDelegate = dialogDelegate;
	}

	/**
	 * The first stage waits for the first login event that is not LoggingIn and checks it. In the
	 * second stage, when task.isFaulted() holds, showReconnecting and waitForSession start together;
	 * otherwise the first result passes through unchanged.
	 */
	private Task<Boolean> checkForSession(final CancellationToken cancellationToken)
	{
		return TaskObservable
				.toTask(mSessionService.observeLoginState().filter(new Func1<LoginEvent, Boolean>()
				{
					@Override
					public Boolean call(LoginEvent loginEvent)
					{
						// Only LoggingIn is dropped; every other state reaches checkLoginState.
						return !loginEvent.getState().equals(LoginState.LoggingIn);
					}
				}))
				.onSuccessTask(new Continuation<LoginEvent, Task<Boolean>>()
				{
					@Override
					public Task<Boolean> then(Task<LoginEvent> task) throws Exception
					{
						return checkLoginState(task.getResult(), cancellationToken);
					}
				}, cancellationToken)
				.continueWithTask(new Continuation<Boolean, Task<Boolean>>()
				{
					@Override
					public Task<Boolean> then(final Task<Boolean> task) throws Exception
					{
						// Only a faulted task takes the race, for example the exception
						// checkLoginState throws for an unsettled state; success and cancellation
						// pass through unchanged. In the race, the reconnecting dialog gives false
						// when it completes, and waitForSession gives the result of the next
						// LoggedIn or LoginError. Whichever finishes first decides.
						return task.isFaulted() ?
								Task
										.whenAny(
												Arrays.<Task<?>>asList(
														showReconnecting(cancellationToken),
														waitForSession(cancellationToken)))
										.onSuccessTask(new Continuation<Task<?>, Task<Boolean>>()
										{
											@Override
											public Task<Boolean> then(Task<Task<?>> task) throws Exception
											{
												// getResult is the winning task; both racers are
												// Task<Boolean>, so cast only restores the type.
												return task.getResult().cast();
											}
										}, cancellationToken) :
								task;
					}
				}, cancellationToken);
	}

	public Task<Boolean> checkForSession()
	{
		// Cancels the previous run's token, so its dialogs and waits stop before the field is
		// replaced.
		BoltsUtils.cancel(mCancellationTokenSource);
		mCancellationTokenSource = new CancellationTokenSource();
		return checkForSession(mCancellationTokenSource.getToken())
				.onSuccess(new Continuation<Boolean, Boolean>()
				{
					@Override
					public Boolean then(Task<Boolean> task) throws Exception
					{
						// Cancelling on success stops the loser of the race, such as a
						// reconnecting dialog that is still open or a wait that is still pending.
						BoltsUtils.cancel(mCancellationTokenSource);
						return task.getResult();
					}
				});
	}
	public Task<Boolean> checkLoginState(LoginEvent loginEvent, CancellationToken cancellationToken) throws Exception
	{
		if (loginEvent.getState().equals(LoginState.LoggedIn))
		{
			// The event is saved before dialogs are cleared, and true is produced only after
			// clearAllDialogs succeeds.
			mSessionService.saveLoginEvent(loginEvent);
			return mDialogDelegate.clearAllDialogs().onSuccessTask(new Continuation<Void, Task<Boolean>>()
			{
				@Override
				public Task<Boolean> then(Task<Void> task) throws Exception
				{
					return Task.forResult(true);
				}
			}, cancellationToken);
		}
		else if (loginEvent.getState().equals(LoginState.LoginError))
		{
			return showLoginError(loginEvent.getData().getMessage(), cancellationToken);
		}
		else
		{
			// Shows no dialog: the throw faults the task, so checkForSession turns to the
			// reconnect branch. waitForSession never reaches this, because its filter passes only
			// LoggedIn and LoginError.
			throw new Exception("wait for session");
		}
	}

	@Override
	public void dispose()
	{
		BoltsUtils.cancel(mCancellationTokenSource);
		mSessionService = null;
		mCancellationTokenSource = null;
	}
	public Task<Boolean> showLoginError(String message, CancellationToken cancellationToken)
	{
		return mDialogDelegate
				.showNormalDialog(new ErrorDialog(message), cancellationToken)
				.onSuccess(new Continuation<DialogResult, Boolean>()
				{
					@Override
					public Boolean then(Task<DialogResult> task) throws Exception
					{
	                    // Completion of the error dialog always gives false, whatever DialogResult
	                    // it carries.
	                    return false;
					}
				}, cancellationToken);
	}
	public Task<Boolean> showReconnecting(CancellationToken cancellationToken)
	{
		return mDialogDelegate
				.showCustomDialog(new ProgressDialog("error_title", "logging_in_progress_message", true), cancellationToken)
				.onSuccess(new Continuation<DialogResult, Boolean>()
				{
					@Override
					public Boolean then(Task<DialogResult> task) throws Exception
					{
						// A finished progress dialog also means no session, so the result is
						// false.
						return false;
					}
				}, cancellationToken);
	}

	Task<Boolean> waitForSession(final CancellationToken cancellationToken)
	{
		return TaskObservable
				.toTask(mSessionService
						.observeLoginState()
						.filter(new Func1<LoginEvent, Boolean>()
						{
							public Boolean call(LoginEvent event)
							{
								return event.getState().equals(LoginState.LoggedIn) ||
										event.getState().equals(LoginState.LoginError);
							}
						})
						.distinctUntilChanged()
				)
				.onSuccessTask(new Continuation<LoginEvent, Task<Boolean>>()
				{
					@Override
					public Task<Boolean> then(Task<LoginEvent> task) throws Exception
					{
						return checkLoginState(task.getResult(), cancellationToken);
					}
				}, cancellationToken);
	}
}
